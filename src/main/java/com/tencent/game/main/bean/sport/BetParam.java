/*
 * Amounts are floats; betItems is an array and stays null until assigned.
 */
package com.tencent.game.main.bean.sport;

/**
 * 体育下注：金额、可赢金额和各注项
 */
public class BetParam {
    public float money;
    public float canWin;
    public BetItemParam[] betItems;
}
