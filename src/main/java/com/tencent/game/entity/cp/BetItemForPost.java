/*
 * Mutable public-field record for one bet: odds, multiple and totalMoney are strings, while money
 * and rebate are doubles.
 */
package com.tencent.game.entity.cp;

/**
 * 提交到服务器的一条注单
 */
public class BetItemForPost {
    public String code;
    public String betInfo;
    public String odds;
    public String multiple;
    public double money;
    public double rebate;
    public int betModel;
    public int totalNums;
    public String totalMoney;
    public String cateName;
}
