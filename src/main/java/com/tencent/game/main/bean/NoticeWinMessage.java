/*
 * Three public strings; the win amount stays text, not a number.
 */
package com.tencent.game.main.bean;

/**
 * 中奖播报：谁在哪个彩种中了多少
 */
public class NoticeWinMessage {
    public String name;
    public String gameName;
    public String winMoney;
}
