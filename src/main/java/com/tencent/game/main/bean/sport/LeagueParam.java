/*
 * A header row built with a name and a show flag; random stays null until a caller sets it.
 */
package com.tencent.game.main.bean.sport;

/**
 * 赛事列表中的联赛表头行：isShowItem 为该联赛的比赛是否展开
 */
public class LeagueParam {
    public String leagueName;
    public boolean isShowItem;
    public String random;

    public LeagueParam(String leagueName, boolean isShowItem) {
        this.leagueName = leagueName;
        this.isShowItem = isShowItem;
    }
}
