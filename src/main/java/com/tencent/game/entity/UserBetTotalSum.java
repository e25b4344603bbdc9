/*
 * Pairs two SumBean totals of the same shape, each holding money, reward and draw money as
 * doubles.
 */
package com.tencent.game.entity;

/**
 * 投注记录的合计：全部注单合计和有效注单合计
 */
public class UserBetTotalSum {
    private SumBean totalSum;
    private SumBean validSum;

    public SumBean getTotalSum() {
        return totalSum;
    }

    public SumBean getValidSum() {
        return validSum;
    }

    /**
     * Static nested, so instances need no enclosing UserBetTotalSum; its primitive fields read 0.0
     * when absent.
     */
    public static class SumBean {
        private double totalMoney;
        private double reward;
        private double drawMoney;

        public double getTotalMoney() {
            return totalMoney;
        }

        public double getReward() {
            return reward;
        }

        public double getDrawMoney() {
            return drawMoney;
        }
    }
}
