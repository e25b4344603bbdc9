/*
 * Read-only pair of a lobby menu's display name and type; no setter is declared.
 */
package com.tencent.game.main.bean;

/**
 * 游戏大厅的一级菜单：type 为大厅类型（如 LOTTERY、CHESS、ELE、LIVE、SPORT）
 */
public class GameLobbyBean {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
