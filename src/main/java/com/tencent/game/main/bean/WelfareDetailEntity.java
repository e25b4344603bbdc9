/*
 * Read-only pair of an account and an amount, both kept as strings.
 */
package com.tencent.game.main.bean;

/**
 * 红包领取播报的一条：账号与金额
 */
public class WelfareDetailEntity {
    private String account;
    private String money;

    public String getAccount() {
        return account;
    }

    public String getMoney() {
        return money;
    }
}
