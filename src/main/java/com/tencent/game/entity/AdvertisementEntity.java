/*
 * Read-only advertisement data: an image string, an int showTime, a link and a boolean flag.
 * Getters return the values as stored, with no checks.
 */
package com.tencent.game.entity;

public class AdvertisementEntity {
    private String image;
    private int showTime;
    private String href;
    private boolean type;

    public String getImage() {
        return image;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getHref() {
        return href;
    }

    public boolean isType() {
        return type;
    }
}
