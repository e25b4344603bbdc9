/*
 * Groups competitions under one match result, round and competition type; equals and hashCode use
 * only those three, so beans that differ in matchId or list still count as duplicates in sets and
 * maps.
 */
package com.tencent.game.main.bean.sport.wzry;

import java.util.ArrayList;
import java.util.List;

public class MergeEsportItemBean {
    public int matchId;
    public int matchResultId;
    public int competitionType;
    public int round;
    public List<EsportsCompetition> esportsCompetitions = new ArrayList<>();

    @Override
    public int hashCode() {
        // Digits are joined without separators, so result 1 with round 23 and result 12 with round
        // 3 share a hash; equals still tells them apart.
        return ("" + matchResultId + round + competitionType).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj.getClass() != getClass())
            return false;
        MergeEsportItemBean o = (MergeEsportItemBean) obj;
        return matchResultId == o.matchResultId && round == o.round && competitionType == o.competitionType;
    }
}
