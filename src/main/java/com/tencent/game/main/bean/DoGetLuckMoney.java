/*
 * Request body with a single id field, read and written through its getter and setter.
 */
package com.tencent.game.main.bean;

/**
 * 领取周末红包的请求体：所选红包档位的 id
 */
public class DoGetLuckMoney {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
