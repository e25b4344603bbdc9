/*
 * Read-only bet row: bet and valid amounts as doubles, win amount and bet time as strings, and an
 * int settle code.
 */
package com.tencent.game.entity;

public class UserBetRealEntity {
    private String billNo;
    private String gameType;
    private String gameKind;
    private double betAmount;
    private double validAmount;
    /**
     * Unlike the two amounts above, winAmount is text, so any sum over rows must parse it first.
     */
    private String winAmount;
    private String gmtBetTime;
    /**
     * settle is a primitive int, so an absent value reads as 0.
     */
    private int settle;

    public String getBillNo() {
        return billNo;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGameKind() {
        return gameKind;
    }

    public double getBetAmount() {
        return betAmount;
    }

    public double getValidAmount() {
        return validAmount;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public String getGmtBetTime() {
        return gmtBetTime;
    }

    public int getSettle() {
        return settle;
    }
}
