/*
 * Per-game bet summary: code, name and first kind as text, with bet, valid and win amounts as
 * doubles.
 */
package com.tencent.game.entity;

public class UserBetType {
    private String gameCode;
    private String gameName;
    private String firstKind;
    private double betAmount;
    private double validAmount;
    private double winAmount;

    public String getGameCode() {
        return gameCode;
    }

    public String getGameName() {
        return gameName;
    }

    public String getFirstKind() {
        return firstKind;
    }

    public double getBetAmount() {
        return betAmount;
    }

    public double getValidAmount() {
        return validAmount;
    }

    public double getWinAmount() {
        return winAmount;
    }

    /**
     * gameName is the only field with a setter, so a caller can replace the display name after the
     * row is filled while the amounts stay as read.
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
