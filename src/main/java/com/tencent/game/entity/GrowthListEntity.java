/*
 * One page of growth history: a list of DataBean rows and an int totalCount. The two are set
 * independently, so nothing here keeps totalCount equal to the list size.
 */
package com.tencent.game.entity;

import java.util.List;

public class GrowthListEntity {
    private List<DataBean> data;
    private int totalCount;
    /**
     * Each row stores level, value, added amount and time as strings, and only addType as an int,
     * so numeric use needs parsing first.
     */
    public static class DataBean {
        private String growthLevel;
        private String growthValue;
        private int addType;
        private String addGrowth;
        private String addDesc;
        private String addTime;

        public String getGrowthLevel() {
            return growthLevel;
        }

        public String getGrowthValue() {
            return growthValue;
        }

        public int getAddType() {
            return addType;
        }

        public String getAddGrowth() {
            return addGrowth;
        }

        public String getAddDesc() {
            return addDesc;
        }

        public String getAddTime() {
            return addTime;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
