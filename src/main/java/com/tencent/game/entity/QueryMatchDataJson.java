/*
 * Pairs a list of QueryMatchData results with a list of TypesBean entries, each linking an int
 * round to a betData string.
 */
package com.tencent.game.entity;

import java.util.List;

public class QueryMatchDataJson {
    private List<QueryMatchData> matchResult;
    private List<TypesBean> types;

    public List<QueryMatchData> getMatchResult() {
        return matchResult;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    /**
     * round here can be matched against QueryMatchData.getRound, but nothing in this class joins
     * the two lists.
     */
    public static class TypesBean {
        private int round;
        private String betData;

        public int getRound() {
            return round;
        }

        public String getBetData() {
            return betData;
        }
    }
}
