/*
 * Extends SportEntityBase with a boxed gidm, four odds strings and three ratio strings; gidm is
 * null when never set.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 篮球综合过关：让球与大小玩法赔率；gidm 为同一场比赛各盘口共用的编号
 */
public class BtP3 extends SportEntityBase {
    public Long gidm;

    public String ior_PRH;
    public String ior_PRC;
    public String ior_POUH;
    public String ior_POUC;
    public String ratio;
    public String ratio_o;
    public String ratio_u;
}
