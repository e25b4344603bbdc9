/*
 * Flat read-only row carrying the same fields as GameLmclEntity.LmclBean plus gameName, so a row
 * needs no parent entity to show its game.
 */
package com.tencent.game.entity.cp;

public class LmclRankEntity {
    private String gameName;
    private String openValue;
    private String repeatCount;
    private String name;
    private int gameId;
    private String code;

    public String getGameName() {
        return gameName;
    }

    public String getOpenValue() {
        return openValue;
    }

    public String getRepeatCount() {
        return repeatCount;
    }

    public String getName() {
        return name;
    }

    public int getGameId() {
        return gameId;
    }

    public String getCode() {
        return code;
    }
}
