/*
 * Read-only loan record: the amount is a double, the time stays an unparsed string, and the status
 * is a raw int.
 */
package com.tencent.game.main.bean;

/**
 * 一条借款记录：金额、时间和状态（1 为未结清）
 */
public class LoanRecordBean {
    private double loanMoney;
    private String addTime;
    private int status;

    public double getLoanMoney() {
        return loanMoney;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getStatus() {
        return status;
    }
}
