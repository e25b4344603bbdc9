/*
 * Public-field bet content; the no-argument constructor leaves every field at its default, and the
 * one-argument form sets only betInfo.
 */
package com.tencent.game.entity.cp;

/**
 * 官方玩法的一条投注内容
 */
public class OfficialBetContent {
    public String code;
    public String cateName;
    public String betInfo;
    public int totalNums;
    public String poschoose;
    public String poschooseName;
    public int posLen;
    public boolean isIncludeDraw;
    public double money;
    public int multiple;
    public String odds;
    public double rebate;
    public int betModel;
    /**
     * totalMoney here is a double, unlike the string totalMoney in BetItemForPost.
     */
    public double totalMoney;

    public OfficialBetContent() {
    }

    public OfficialBetContent(String betInfo) {
        this.betInfo = betInfo;
    }
}
