/*
 * Read-only pair of an image string and a web URL string, exposed through getters.
 */
package com.tencent.game.entity;

public class AppHengfuJson {
    private String hfImage;
    private String webUrl;

    public String getHfImage() {
        return hfImage;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
