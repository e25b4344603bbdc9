/*
 * Read-only description of one game kind: two int switches, isOpen and testOpen, and four strings,
 * exposed by getters only. The ints are returned as stored, with no mapping to booleans here.
 */
package com.tencent.game.entity;

public class AllFirstKind {
    private int isOpen;
    private String firstKind;
    private String game;
    private String name;
    private int testOpen;
    private String gameType;

    public int getIsOpen() {
        return isOpen;
    }

    public String getFirstKind() {
        return firstKind;
    }

    public String getGame() {
        return game;
    }

    public String getName() {
        return name;
    }

    public int getTestOpen() {
        return testOpen;
    }

    public String getGameType() {
        return gameType;
    }
}
