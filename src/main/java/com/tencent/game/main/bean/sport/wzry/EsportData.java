/*
 * Pairs one esports match with its competitions; the merged item list and play list are not set by
 * the constructor and stay null until assigned.
 */
package com.tencent.game.main.bean.sport.wzry;

import java.util.List;

public class EsportData {
    public EsportsMatch esportsMatch;

    public List<EsportsCompetition> esportsCompetitions;

    public List<MergeEsportItemBean> mergeEsportItemBeans;// 混排以后的数据

    public List<WzryPlayBean> wzryPlayBeans;

    public EsportData(EsportsMatch esportsMatche, List<EsportsCompetition> esportsCompetitions) {
        this.esportsMatch = esportsMatche;
        this.esportsCompetitions = esportsCompetitions;
    }
}
