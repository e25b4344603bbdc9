/*
 * Wraps each Play in a new ShowPlay tagged with the item name, and keeps per-row layBalls plus a
 * betContentChangeListener consumer field.
 */
package com.tencent.game.entity.cp;

import com.tencent.game.util.stream.Stream;

/**
 * 多位置选球玩法：type 固定为 MULTIPLE_BALL，ballType 是每一位的选球样式。
 */
public class ShowPlayItemMultiple extends ShowPlayItem {
    public ShowPlayItemType ballType;
    public ShowPlay[] plays;
    public LayBall[] layBalls;
    public Stream.Consumer<ShowPlayItemMultiple> betContentChangeListener;

    /**
     * Assigns fields directly after the implicit no-argument super call, which leaves showPlays
     * null; the wrapped plays go into plays instead.
     */
    public ShowPlayItemMultiple(String code, String name, Play[] plays, ShowPlayItemType ballType, LayBall[] layBalls) {
        this.code = code;
        this.name = name;
        this.ballType = ballType;
        this.layBalls = layBalls;
        super.type = ShowPlayItemType.MULTIPLE_BALL;
        // A null plays argument gives an empty array rather than throwing: null yields length 0,
        // so the loop runs no times. A null element inside a non-null array is still passed to
        // ShowPlay as is.
        this.plays = new ShowPlay[plays == null ? 0 : plays.length];
        for (int i = 0; i < this.plays.length; i++) {
            this.plays[i] = new ShowPlay(plays[i], name);
        }
    }

    public static class LayBall {
        public String name;
        public ShowPlay[] plays;

        public LayBall(String name, ShowPlay[] plays) {
            this.name = name;
            this.plays = plays;
        }
    }
}
