/*
 * A BasePayEntity for a payment channel with a risk-control type and value, an Integer viewType
 * that is null when unset, and per-order minimum and maximum amounts. Only riskControlValue can be
 * changed after construction.
 */
package com.tencent.game.entity.pay;

public class TpPayChannelVO extends BasePayEntity {
    private String riskControlValue;
    private Integer viewType;
    private int riskControlType;
    private double minAmountPerOrder;
    private double maxAmountPerOrder;

    public String getRiskControlValue() {
        return riskControlValue;
    }

    public void setRiskControlValue(String riskControlValue) {
        this.riskControlValue = riskControlValue;
    }

    public Integer getViewType() {
        return viewType;
    }

    public int getRiskControlType() {
        return riskControlType;
    }

    public double getMinAmountPerOrder() {
        return minAmountPerOrder;
    }

    public double getMaxAmountPerOrder() {
        return maxAmountPerOrder;
    }
}
