/*
 * Read-only menu entry with a display name, an icon reference and a target URL, with no setters or
 * constructor.
 */
package com.tencent.game.chat.entity;

/**
 * 聊天侧栏菜单的一项
 */
public class ChatMenuEntity {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
