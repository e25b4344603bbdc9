/*
 * Holds recharge page settings: tip and input-tip text, a remark color, a scan remark, int flags
 * for the validate code and bank binding, and overall minimum and maximum amounts. All fields are
 * read-only here. Implementing Serializable lets the object go through Java serialization, such as
 * an Intent extra.
 */
package com.tencent.game.entity.pay;

import java.io.Serializable;

public class RechargeConfig implements Serializable {
    private String rechargeTip;
    private String rechargeRemarkColor;
    private int validateCodeEnabled;
    private String rechargeInputTip;
    private int isBindingBank;
    private String scanRemark;
    private double maxAmount;
    private double minAmount;

    public String getRechargeTip() {
        return rechargeTip;
    }

    public String getRechargeRemarkColor() {
        return rechargeRemarkColor;
    }

    public int getValidateCodeEnabled() {
        return validateCodeEnabled;
    }

    public String getRechargeInputTip() {
        return rechargeInputTip;
    }

    public int getIsBindingBank() {
        return isBindingBank;
    }

    public String getScanRemark() {
        return scanRemark;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }
}
