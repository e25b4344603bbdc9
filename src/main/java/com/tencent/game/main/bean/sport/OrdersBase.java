/*
 * One order record with public fields. betType, isHalf and the four score fields are boxed and may
 * be null. odds, money, canWin, result and status are primitives that default to zero. listChuan
 * stays null until assigned.
 */
package com.tencent.game.main.bean.sport;

import java.util.List;

/**
 * 一张体育注单；串关注单的各场比赛在 listChuan 中
 */
public class OrdersBase {
    public String orderID;
    public String orderDate;
    public String league;
    public String team_h;
    public String team_c;
    public String typeSport;
    public String typeOdds;
    public String optionInfo;
    public Integer betType;
    public boolean strong;
    public String ratio;
    public double odds;
    public double money;
    public double canWin;
    public double result;
    public int status;
    public String fkey;
    public Integer isHalf;
    public String retimeset;
    public Integer score_h;
    public Integer score_c;
    public Integer rscore_h;
    public Integer rscore_c;
    public List<OrdersChuan> listChuan;
}
