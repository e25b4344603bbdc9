/*
 * Read-only entry pairing a firstKind string with a game string and an int isOpen flag.
 */
package com.tencent.game.entity;

public class LiveGameFirstKindBean {
    private String firstKind;
    private String game;
    private int isOpen;

    public String getFirstKind() {
        return firstKind;
    }

    public String getGame() {
        return game;
    }

    public int getIsOpen() {
        return isOpen;
    }
}
