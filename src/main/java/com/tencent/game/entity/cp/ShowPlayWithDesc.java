/*
 * ShowPlay with an extra desc text; minOdds, maxOdds and rebate stay at 0.
 */
package com.tencent.game.entity.cp;

public class ShowPlayWithDesc extends ShowPlay {
    public String desc;

    public ShowPlayWithDesc(String code, String name, String odds, String desc) {
        super(code, name, odds);
        this.desc = desc;
    }
}
