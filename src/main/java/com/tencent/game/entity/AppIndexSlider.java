/*
 * Read-only pair of icon and url strings for one slider entry.
 */
package com.tencent.game.entity;

public class AppIndexSlider {
    private String icon;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
