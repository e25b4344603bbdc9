/*
 * Extends SportEntityBase with live fields kept as strings: the clock, two scores, the session and
 * its remaining time, handicap, over-under and odd-even odds, and three ratio strings.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 篮球今日/滚球：让球、大小、单双赔率；nowSession 为当前节次，lastTime 为本节剩余时间
 */
public class BkRbRe extends SportEntityBase {
    public String retimeset;
    public String scoreH;
    public String scoreC;
    public String nowSession;
    public String lastTime;

    public String ior_RH;
    public String ior_RC;
    public String ior_OUH;
    public String ior_OUC;
    public String ior_EOO;
    public String ior_EOE;
    public String ratio;
    public String ratio_o;
    public String ratio_u;
}
