/*
 * Carries one payment account as a BasePayEntity: account, bank and owner strings, a QR code
 * string, per-order minimum and maximum amounts, an order-remark status and text, a risk-control
 * type and value, a currency type and a bank flag. Only riskControlValue has a setter, so code
 * outside the class can read every other field but not assign it.
 */
package com.tencent.game.entity.pay;

public class PayAccountVO extends BasePayEntity {
    private String account;
    private String bankAddress;
    private String owner;
    private String qrCode;
    private double maxAmountPerOrder;
    private double minAmountPerOrder;
    /**
     * Integer rather than int, so it is null when never set, while the int fields default to 0.
     */
    private Integer orderRemarkStatus;
    private String orderRemark;
    private String riskControlValue;
    private String bankName;
    private int riskControlType;
    private String currencyType;
    private int bankFlag;

    public String getAccount() {
        return account;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getOwner() {
        return owner;
    }

    public String getQrCode() {
        return qrCode;
    }

    public double getMaxAmountPerOrder() {
        return maxAmountPerOrder;
    }

    public double getMinAmountPerOrder() {
        return minAmountPerOrder;
    }

    public Integer getOrderRemarkStatus() {
        return orderRemarkStatus;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getRiskControlValue() {
        return riskControlValue;
    }

    public void setRiskControlValue(String riskControlValue) {
        this.riskControlValue = riskControlValue;
    }

    public String getBankName() {
        return bankName;
    }

    public int getRiskControlType() {
        return riskControlType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public int getBankFlag() {
        return bankFlag;
    }
}
