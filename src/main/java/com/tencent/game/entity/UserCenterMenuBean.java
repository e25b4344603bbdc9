/*
 * One menu entry with a display name, a url and an icon string, all read-only.
 */
package com.tencent.game.entity;

public class UserCenterMenuBean {
    private String name;
    private String url;
    private String icon;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
