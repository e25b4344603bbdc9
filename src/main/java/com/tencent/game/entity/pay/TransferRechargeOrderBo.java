/*
 * Collects the fields of a transfer recharge order: yzmNum, recharge time and person, remark,
 * currency rate, count and currencyTranceId, amount and pay account id. It has setters but no
 * getters, so callers fill it in but cannot read it back through this class. The numeric fields
 * are Double, so an unset value stays null instead of becoming 0.
 */
package com.tencent.game.entity.pay;

public class TransferRechargeOrderBo {
    private String yzmNum;
    private String rechargeTime;
    private String rechargePerson;
    private String remark;
    private Double currencyRate;
    private Double currencyCount;
    private String currencyTranceId;
    private Double amount;
    private String payAccountId;

    public void setYzmNum(String yzmNum) {
        this.yzmNum = yzmNum;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setRechargePerson(String rechargePerson) {
        this.rechargePerson = rechargePerson;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCurrencyRate(Double currencyRate) {
        this.currencyRate = currencyRate;
    }

    public void setCurrencyCount(Double currencyCount) {
        this.currencyCount = currencyCount;
    }

    public void setCurrencyTranceId(String currencyTranceId) {
        this.currencyTranceId = currencyTranceId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }
}
