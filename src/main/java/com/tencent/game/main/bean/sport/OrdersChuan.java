package com.tencent.game.main.bean.sport;

/**
 * 串关注单中的一场比赛
 */
public class OrdersChuan extends OrdersBase {
}
