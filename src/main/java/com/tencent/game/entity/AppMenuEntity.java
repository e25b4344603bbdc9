/*
 * Menu entry whose three strings are fixed by the constructor; no setter changes them later.
 */
package com.tencent.game.entity;

public class AppMenuEntity {
    private String menuName;
    private String menuLink;
    private String status;

    /**
     * Arguments are stored as given, including nulls.
     */
    public AppMenuEntity(String menuName, String menuLink, String status) {
        this.menuName = menuName;
        this.menuLink = menuLink;
        this.status = status;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuLink() {
        return menuLink;
    }
}
