/*
 * Models the red-envelope activity config as a type string and a list of rules, each holding a raw
 * block string. Nothing in these classes turns block into BlockListBean tiers. A tier keeps its
 * amounts and count as strings, and its used flag is the only value that can be rewritten, through
 * setIsUsed and read back through checkIsUsed.
 */
package com.tencent.game.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包活动类型："0" 为周末红包列表，"1" 为运气红包；列表档位以 JSON 字符串放在第一条规则的 block 中
 */
public class RedEnvelopeType {
    private String type;
    private List<RuleListBean> ruleList;

    public String getType() {
        return type;
    }

    public List<RuleListBean> getRuleList() {
        return ruleList;
    }

    public static class RuleListBean implements Serializable {
        private String block;

        public String getBlock() {
            return block;
        }

        /**
         * 一个红包档位：money 为领取门槛，minMoney 至 maxMoney 为红包金额，count 为个数；isUsed 为 "1" 表示已领
         */
        public static class BlockListBean implements Serializable {
            private int id;
            private String money;
            private String minMoney;
            private String maxMoney;
            private String count;
            private String isUsed;

            public int getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getMinMoney() {
                return minMoney;
            }

            public String getMaxMoney() {
                return maxMoney;
            }

            public String getCount() {
                return count;
            }

            public String getIsUsed() {
                return isUsed;
            }

            /**
             * This is the only mutable field of a tier; checkIsUsed reads whatever value was last
             * set here.
             */
            public void setIsUsed(String isUsed) {
                this.isUsed = isUsed;
            }

            /**
             * True only for the exact string "1"; null, "0" and any other value all count as
             * unused.
             */
            public boolean checkIsUsed() {
                return "1".equals(isUsed);
            }
        }
    }
}
