/*
 * Read-only account summary with the base and active interest rates, activeDml, total interest and
 * money as doubles, plus a list of InterestBean rows, each with a date, an interest money string
 * and a rate.
 */
package com.tencent.game.entity;

import java.util.List;

public class YuEBaoInfoEntity {
    private double interestBaseRate;
    /**
     * interest may be null when absent, so check it before iterating.
     */
    private List<YuEBaoInfoEntity.InterestBean> interest;
    private double activeDml;
    private double totalInterest;
    private double interestActiveRate;
    private double money;
    /**
     * In each row, date and interestMoney are strings while interestRate is a double, so any total
     * over rows needs interestMoney parsed first.
     */
    public static class InterestBean {
        private String date;
        private String interestMoney;
        private double interestRate;

        public String getDate() {
            return date;
        }

        public String getInterestMoney() {
            return interestMoney;
        }

        public double getInterestRate() {
            return interestRate;
        }
    }

    public double getInterestBaseRate() {
        return interestBaseRate;
    }

    public List<YuEBaoInfoEntity.InterestBean> getInterest() {
        return interest;
    }

    public double getActiveDml() {
        return activeDml;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public double getInterestActiveRate() {
        return interestActiveRate;
    }

    public double getMoney() {
        return money;
    }
}
