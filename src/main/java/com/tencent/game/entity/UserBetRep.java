/*
 * Serializable bet order record that mixes values read from outside with two flags, canCacel and
 * checked, which are the only fields with setters. The other fields hold dates as Date, money and
 * reward as strings, and status, model and result as int codes.
 */
package com.tencent.game.entity;

import java.io.Serializable;
import java.util.Date;

public class UserBetRep implements Serializable {
    /**
     * The spelling canCacel appears in the field and in both accessors, so a rename must change
     * all three together.
     */
    private boolean canCacel;
    /**
     * checked is selection state toggled through setChecked and is not tied to any other field.
     */
    private boolean checked;
    private String orderNo;
    private int status;
    private Date betEndTime;
    private String turnNum;
    private String totalMoney;
    private String cateName;
    private String reward;
    /**
     * gameId is boxed, so it reads null when absent, while the int codes status, model and result
     * read 0.
     */
    private Integer gameId;
    private int model;
    private Date addTime;
    private String trackOrderNo;
    private int result;
    private String account;
    private String openNum;
    private String betInfo;
    private String poschooseName;

    public boolean isCanCacel() {
        return canCacel;
    }

    public void setCanCacel(boolean canCacel) {
        this.canCacel = canCacel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public Date getBetEndTime() {
        return betEndTime;
    }

    public String getTurnNum() {
        return turnNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getCateName() {
        return cateName;
    }

    public String getReward() {
        return reward;
    }

    public Integer getGameId() {
        return gameId;
    }

    public int getModel() {
        return model;
    }

    public Date getAddTime() {
        return addTime;
    }

    public String getTrackOrderNo() {
        return trackOrderNo;
    }

    public int getResult() {
        return result;
    }

    public String getAccount() {
        return account;
    }

    public String getOpenNum() {
        return openNum;
    }

    public String getBetInfo() {
        return betInfo;
    }

    public String getPoschooseName() {
        return poschooseName;
    }
}
