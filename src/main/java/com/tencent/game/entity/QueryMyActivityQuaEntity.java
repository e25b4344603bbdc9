/*
 * Wraps a list of DataBean rows, each describing one activity record by its status, name, title,
 * count, creation time, audit info, audit date and kind.
 */
package com.tencent.game.entity;

import java.util.List;

public class QueryMyActivityQuaEntity {
    private List<DataBean> data;
    /**
     * Every row field is a String, including count and both dates, so numeric or date handling
     * needs parsing first. All fields default to null when absent, so callers must check auditInfo
     * and auditDate before use.
     */
    public static class DataBean {
        private String status;
        private String activityRecordName;
        private String activityRecordTitle;
        private String count;
        private String createDatetime;
        private String auditInfo;
        private String auditDate;
        private String activityKind;

        public String getStatus() {
            return status;
        }

        public String getActivityRecordName() {
            return activityRecordName;
        }

        public String getActivityRecordTitle() {
            return activityRecordTitle;
        }

        public String getCount() {
            return count;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public String getAuditInfo() {
            return auditInfo;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public String getActivityKind() {
            return activityKind;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
