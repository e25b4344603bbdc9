/*
 * Holds one activity record together with its list of rules. The fields are private and have
 * getters only, so nothing in this class writes them after creation. Dates, status and rule blocks
 * are all kept as raw strings.
 */
package com.tencent.game.entity;

import java.util.List;

/**
 * 活动大厅的活动信息和规则
 */
public class ActivityRecord {
    private ActivityRecordBean activityRecord;
    private List<RuleBean> ruleList;

    public ActivityRecordBean getActivityRecord() {
        return activityRecord;
    }

    public List<RuleBean> getRuleList() {
        return ruleList;
    }

    public static class ActivityRecordBean {
        /**
         * Status and both datetimes stay as unparsed strings; no format is checked here.
         */
        private String activityRecordStatus;
        private String beginDatetime;
        private String endDatetime;

        public String getActivityRecordStatus() {
            return activityRecordStatus;
        }

        public String getBeginDatetime() {
            return beginDatetime;
        }

        public String getEndDatetime() {
            return endDatetime;
        }
    }

    public static class RuleBean {
        /**
         * Each rule carries a single block string, returned as stored.
         */
        private String block;

        public String getBlock() {
            return block;
        }
    }
}
