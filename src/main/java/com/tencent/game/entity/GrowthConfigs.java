/*
 * Growth-level configuration made of a ConfigBean of check-in settings and a list of LevelsBean,
 * each pairing a level number with a growth value and a creditMoney.
 */
package com.tencent.game.entity;

import java.util.List;

public class GrowthConfigs {
    private ConfigBean config;
    private List<LevelsBean> levels;
    /**
     * The types are mixed: checkInMaxGrowth is a String while checkInOneDayGrowth is an int, so
     * callers must parse the former before comparing the two.
     */
    public static class ConfigBean {
        private int checkInOneDayGrowth;
        private String checkInMaxGrowth;
        private int isShowGrowthLevel;

        public int getCheckInOneDayGrowth() {
            return checkInOneDayGrowth;
        }

        public String getCheckInMaxGrowth() {
            return checkInMaxGrowth;
        }

        public int getIsShowGrowthLevel() {
            return isShowGrowthLevel;
        }
    }

    public static class LevelsBean {
        private int level;
        /**
         * creditMoney is a boxed Double and can be null, unlike the int fields, so unboxing it
         * without a null check throws a NullPointerException.
         */
        private Double creditMoney;
        private int growth;

        public int getLevel() {
            return level;
        }

        public Double getCreditMoney() {
            return creditMoney;
        }

        public int getGrowth() {
            return growth;
        }

        /**
         * growth is the only writable field, so callers can adjust a level's growth value in
         * place.
         */
        public void setGrowth(int growth) {
            this.growth = growth;
        }
    }

    public ConfigBean getConfig() {
        return config;
    }

    public List<LevelsBean> getLevels() {
        return levels;
    }
}
