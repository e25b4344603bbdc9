/*
 * Holds a list of DataBean rows, each pairing a date string with an interestMoney double. The
 * outer list is returned directly, not copied.
 */
package com.tencent.game.entity;

import java.util.List;

public class InterestHistory {
    private List<DataBean> data;
    public static class DataBean {
        private double interestMoney;
        private String date;

        public double getInterestMoney() {
            return interestMoney;
        }

        public String getDate() {
            return date;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
