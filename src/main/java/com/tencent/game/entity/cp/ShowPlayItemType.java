/*
 * Layout kinds for show items, each carrying a numeric id from 101 to 114 in declaration order.
 */
package com.tencent.game.entity.cp;

import com.tencent.game.util.stream.Stream;

public enum ShowPlayItemType {
    NORMAL(101),

    BALL(102),

    LHC_BALL(103),

    TAB(104),

    TEXT_DESC(105),

    PK10_BALL(106),

    MULTIPLE_BALL(107),

    BALL_NO_ODDS(108),

    SMALL_RED_BALL(109),

    TAB_MULTIPLE(110),

    PCDD_BALL(111),

    PCDD_BALL_NO_ODDS(112),

    K3_SZ(113),

    K3_FZ(114);

    public int id;

    ShowPlayItemType(int id) {
        this.id = id;
    }

    public static ShowPlayItemType getById(int id) {
        // Linear scan of values(); ids are unique, so getById(104) yields TAB.
        return Stream.of(values()).filter(item -> item.id == id).findFirst();
    }
}
