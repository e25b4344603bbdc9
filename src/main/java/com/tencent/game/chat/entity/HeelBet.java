/*
 * Immutable follow-bet request whose five fields are set once in the constructor and have no
 * getters; roomId is a String here.
 */
package com.tencent.game.chat.entity;

/**
 * 跟投聊天室中分享的注单：原注单号、玩法、跟投金额、分享人和房间
 */
public class HeelBet {
    private String orderNo;
    private String playCode;
    private double money;
    private String userId;
    private String roomId;

    public HeelBet(String orderNo, String playCode, double money, String userId, String roomId) {
        this.orderNo = orderNo;
        this.playCode = playCode;
        this.money = money;
        this.userId = userId;
        this.roomId = roomId;
    }
}
