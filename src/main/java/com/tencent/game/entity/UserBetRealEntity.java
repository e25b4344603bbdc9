package com.tencent.game.entity;

public class UserBetRealEntity {
    private String billNo;
    private String gameType;
    private String gameKind;
    private String betAmount;
    private String validAmount;
    private String winAmount;
    private String gmtBetTime;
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

    public String getBetAmount() {
        return betAmount;
    }

    public String getValidAmount() {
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
