/*
 * Holds the result of an activity application as two flags, a double amount and a message. With no
 * setters or constructor, the four private fields keep their defaults (false, false, 0.0, null)
 * unless set by reflection.
 */
package com.tencent.game.entity;

/**
 * 申请优惠活动的结果
 */
public class ApplyActivityResult {
    private boolean succeed;
    private boolean approved;
    private double amount;
    private String message;

    public boolean isSucceed() {
        return succeed;
    }

    public boolean isApproved() {
        return approved;
    }

    public double getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }
}
