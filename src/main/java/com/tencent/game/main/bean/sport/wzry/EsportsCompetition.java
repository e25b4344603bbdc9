/*
 * Public fields only. The ids, round, type and couple id are boxed Integers and odds is a boxed
 * Float, so any of them may be null and must be checked before unboxing.
 */
package com.tencent.game.main.bean.sport.wzry;

/**
 * 电竞一场比赛中的一个投注项：玩法类型、投注内容与赔率
 */
public class EsportsCompetition {
    public Integer id;
    public Integer matchId;
    public Integer matchResultId;
    public Integer round;
    public Integer competitionType;
    public String competitionTypeDesc;
    public String competitionTeam;
    public Integer coupleId;
    public String title;
    public String betData;
    public String strong;
    public Float odds;
    public String team_h;
    public String team_c;
    public String rfDesc;
}
