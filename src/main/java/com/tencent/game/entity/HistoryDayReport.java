/*
 * Read-only daily summary keyed by a statTime string. The betting, win-or-lose and valid amounts
 * are doubles, so sums of them can show binary rounding.
 */
package com.tencent.game.entity;

public class HistoryDayReport {
    private String statTime;
    private double bettingMoney;
    private double winOrcloseMoney;
    private double validMoney;

    public String getStatTime() {
        return statTime;
    }

    public double getBettingMoney() {
        return bettingMoney;
    }

    public double getWinOrcloseMoney() {
        return winOrcloseMoney;
    }

    public double getValidMoney() {
        return validMoney;
    }
}
