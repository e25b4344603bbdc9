/*
 * Display copy of a play, built either from a Play with its odds formatted to a string or directly
 * from code, name and odds strings. bet starts false and betEnable starts true.
 */
package com.tencent.game.entity.cp;

import com.tencent.game.util.MathUtil;

public class ShowPlay {
    public String name;
    public String code;
    public String value;
    public String odds;
    public double minOdds;
    public double maxOdds;
    public double rebate;
    public boolean betEnable = true;
    public boolean bet;
    public String cateName;

    public ShowPlay() {

    }

    public ShowPlay(Play play, String cateName) {
        this.name = play.name;
        this.code = play.code;
        this.value = play.value;
        // odds is unboxed through floatValue before formatting, so a null odds throws here and the
        // value is narrowed to float precision.
        this.odds = MathUtil.oddFix(play.odds.floatValue());
        this.minOdds = play.minOdds;
        this.maxOdds = play.maxOdds;
        this.rebate = play.rebate;
        this.bet = false;
        this.cateName = cateName;
    }

    public ShowPlay(String code, String name, String odds) {
        this.code = code;
        this.name = name;
        this.odds = odds;
    }
}
