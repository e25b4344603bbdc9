/*
 * Public list of OrdersBase with an int curPage and totalPage, none of them validated.
 */
package com.tencent.game.entity;

import com.tencent.game.main.bean.sport.OrdersBase;

import java.util.List;

public class SportBetOrders {
    public List<OrdersBase> ordersBases;
    public int curPage;
    public int totalPage;
}
