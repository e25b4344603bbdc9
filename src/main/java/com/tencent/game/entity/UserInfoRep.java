/*
 * Read-only user row in which userId and money are strings, rebate is a primitive float, loginTime
 * is a Date, state is an int and dlLevel is a string.
 */
package com.tencent.game.entity;

import java.util.Date;

public class UserInfoRep {
    private String userId;
    private String account;
    /**
     * Unlike UserInfo, getRebate here returns the primitive float, so no boxing takes place and an
     * absent value reads 0.0f.
     */
    private float rebate;
    private boolean dl;
    private String fullName;
    private Date loginTime;
    private String money;
    private int state;
    private String dlLevel;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public float getRebate() {
        return rebate;
    }

    public boolean isDl() {
        return dl;
    }

    public String getFullName() {
        return fullName;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public String getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }

    public String getDlLevel() {
        return dlLevel;
    }
}
