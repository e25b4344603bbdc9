/*
 * Read-only ledger row with a Date, an account, boxed money and balance, and boxed tranType and
 * gameId codes.
 */
package com.tencent.game.entity;

import java.util.Date;

public class UserBill {
    private Date addTime;
    private String account;
    /**
     * money and balance are Double, so an absent value reads null, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double money;
    private Double balance;
    private Integer tranType;
    private Integer gameId;
    private String content;

    public Date getAddTime() {
        return addTime;
    }

    public String getAccount() {
        return account;
    }

    public Double getMoney() {
        return money;
    }

    public Double getBalance() {
        return balance;
    }

    public Integer getTranType() {
        return tranType;
    }

    public Integer getGameId() {
        return gameId;
    }

    public String getContent() {
        return content;
    }
}
