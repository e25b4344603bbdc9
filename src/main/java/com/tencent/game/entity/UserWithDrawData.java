/*
 * One page of withdrawal records: totalCount is an int, and data holds DrawItem rows, each with an
 * order number, times, status and mode codes, money strings, an approve reason, and the bank card
 * and bank name.
 */
package com.tencent.game.entity;

import java.util.List;

public class UserWithDrawData {
    /**
     * totalCount is read independently of data, so code must not assume it equals data.size(), and
     * data itself may be null.
     */
    private int totalCount;
    private List<DrawItem> data;
    /**
     * Static nested row type; cashStatus and cashMode are int codes that read 0 when absent, while
     * every amount, including counterFee and approveMoney, is a string that must be parsed before
     * any arithmetic.
     */
    public static class DrawItem {
        private String cashOrderNo;
        private String addTime;
        private String operatorTime;
        private int cashStatus;
        private String cashMoney;
        private String counterFee;
        private String approveMoney;
        private int cashMode;
        private String approveReason;
        private String bankCard;
        private String bankName;

        public String getCashOrderNo() {
            return cashOrderNo;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getOperatorTime() {
            return operatorTime;
        }

        public int getCashStatus() {
            return cashStatus;
        }

        public String getCashMoney() {
            return cashMoney;
        }

        public String getCounterFee() {
            return counterFee;
        }

        public String getApproveMoney() {
            return approveMoney;
        }

        public int getCashMode() {
            return cashMode;
        }

        public String getApproveReason() {
            return approveReason;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankName() {
            return bankName;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DrawItem> getData() {
        return data;
    }
}
