/*
 * Generic page of matches typed by a SportEntityBase subclass, with page counters and league
 * names.
 */
package com.tencent.game.main.bean;

import java.util.List;

/**
 * 一页赛事：本页比赛、全部联赛名和分页
 */
public class MatchBean<T extends SportEntityBase> {
    public int curPage;
    public int totalPage;
    public List<T> matchList;
    public List<String> leagueList;
}
