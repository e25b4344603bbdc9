/*
 * Serializable extra account values: growth level and growth value as int, loan money and money as
 * boxed Double, and fundPwd as text.
 */
package com.tencent.game.entity;

import java.io.Serializable;

public class UserExtInfo implements Serializable {
    private int growthLevel;
    private Double loanMoney;
    private Double money;
    private String fundPwd;
    private int growthValue;

    public int getGrowthLevel() {
        return growthLevel;
    }

    public Double getLoanMoney() {
        return loanMoney;
    }

    public Double getMoney() {
        return money;
    }

    /**
     * money, growthValue and growthLevel have setters, so they can be updated in place on a held
     * instance; loanMoney and fundPwd cannot.
     */
    public void setMoney(Double money) {
        this.money = money;
    }

    public String getFundPwd() {
        return fundPwd;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }
}
