/*
 * id and both scores are boxed Integers and may be null if never set; the other fields are
 * strings.
 */
package com.tencent.game.main.bean.sport.wzry;

/**
 * 一场电竞比赛：双方队伍、队标、时间和比分
 */
public class EsportsMatch {
    public Integer id;
    public String matchName;
    public String matchDate;
    public String teamH;
    public String teamC;
    public String hLogo;
    public String cLogo;
    public Integer scoreH;
    public Integer scoreC;
}
