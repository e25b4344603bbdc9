/*
 * Wraps a list of DataBean rows, one per activity money record.
 */
package com.tencent.game.entity;

import java.util.List;

public class MyActivityMoneyEntity {
    private List<DataBean> data;
    /**
     * Every row field is a String, including money and both timestamps, so amounts and dates need
     * parsing before arithmetic or sorting. settlementCreatetime is separate from createDatetime
     * and may be null.
     */
    public static class DataBean {
        private String status;
        private String activityRecordName;
        private String money;
        private String createDatetime;
        private String settlementCreatetime;

        public String getStatus() {
            return status;
        }

        public String getActivityRecordName() {
            return activityRecordName;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public String getSettlementCreatetime() {
            return settlementCreatetime;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
