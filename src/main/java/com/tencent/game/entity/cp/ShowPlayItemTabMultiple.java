/*
 * Item of type TAB_MULTIPLE whose tabs each hold their own plays plus groups of plays (LayBall),
 * instead of one shared plays array. A listener, when given, receives the whole item.
 */
package com.tencent.game.entity.cp;

import com.tencent.game.util.stream.Stream;

public class ShowPlayItemTabMultiple extends ShowPlayItem {
    public Tab[] tabs;
    public ShowPlayItemType playType;
    public int tabIndex;
    public OnBetContentChangeListener onBetContentChangeListener;

    /**
     * Relies on ShowPlayItem's implicit no-argument constructor and sets the inherited fields
     * itself.
     */
    public ShowPlayItemTabMultiple(String name, String code, Tab[] tabs, ShowPlayItemType playType, boolean showOdds, OnBetContentChangeListener onBetContentChangeListener) {
        this.name = name;
        this.code = code;
        this.tabs = tabs;
        this.playType = playType;
        super.type = ShowPlayItemType.TAB_MULTIPLE;
        this.showOdds = showOdds;
        this.onBetContentChangeListener = onBetContentChangeListener;
    }

    /**
     * Stores the passed array itself, so later changes to that array show through here.
     */
    public static class LayBall {
        public String name;
        public ShowPlay[] plays;

        public LayBall(String name, ShowPlay[] plays) {
            this.name = name;
            this.plays = plays;
        }
    }

    public static class Tab {
        public String name;
        public ShowPlay[] play;
        public LayBall[] layBalls;
        public String odds;
        public boolean showOdds;

        public Tab(String name, boolean showOdds, Play[] play, LayBall[] layBalls) {
            this.name = name;
            this.layBalls = layBalls;
            this.play = new ShowPlay[play.length];
            // Each Play becomes a ShowPlay tagged with the tab name at the same index; odds stays
            // null because the constructor never sets it.
            Stream.of(play).forEach((play1, i) -> this.play[i] = new ShowPlay(play1, name));
            this.showOdds = showOdds;
        }
    }

    public interface OnBetContentChangeListener {
        void onBetContentChange(ShowPlayItemTabMultiple item);
    }
}
