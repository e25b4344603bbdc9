/*
 * Immutable holder for one image key string, returned by getImageKey.
 */
package com.tencent.game.rxevent;

public class ImageKeyEvent {
    String imageKey;

    public ImageKeyEvent(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageKey() {
        return imageKey;
    }
}
