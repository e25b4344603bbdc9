/*
 * Read-only leaderboard row that pairs a user's id, nickname and avatar with a winMoney amount
 * held as a double.
 */
package com.tencent.game.chat.entity;

/**
 * 聊天室盈利排行榜的一行
 */
public class LeadBoardEntity {
    private String userId;
    private String nickName;
    private String avatar;
    private double winMoney;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getWinMoney() {
        return winMoney;
    }
}
