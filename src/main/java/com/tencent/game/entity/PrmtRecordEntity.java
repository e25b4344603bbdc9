/*
 * Wraps a list of DataBean rows, each holding an orderNo, activity title, achievement value,
 * statistics time, bonus, status, creation time and rejectReason.
 */
package com.tencent.game.entity;

import java.util.List;

public class PrmtRecordEntity {
    private List<DataBean> data;
    public static class DataBean {
        private String orderNo;
        private String activityTitle;
        private String achievementValue;
        private String statisticsTime;
        /**
         * bonus is a double and status an int, so both default to zero when absent, while the
         * string fields default to null.
         */
        private double bonus;
        private int status;
        private String createdAt;
        /**
         * rejectReason is a plain string with no link to status in this class, so nothing here
         * ties its presence to any status value.
         */
        private String rejectReason;

        public String getOrderNo() {
            return orderNo;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getAchievementValue() {
            return achievementValue;
        }

        public String getStatisticsTime() {
            return statisticsTime;
        }

        public double getBonus() {
            return bonus;
        }

        public int getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getRejectReason() {
            return rejectReason;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
