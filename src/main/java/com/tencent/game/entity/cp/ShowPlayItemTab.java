/*
 * Item of type TAB that groups plays under named tabs, where each Tab turns its Play array into
 * ShowPlay objects tagged with the tab name. playType records the layout of the plays, separate
 * from the fixed TAB type. A listener, when set, is handed the whole item. The three constructors
 * differ only in whether showOdds is given and whether a listener is set.
 */
package com.tencent.game.entity.cp;

import com.tencent.game.util.stream.Stream;

public class ShowPlayItemTab extends ShowPlayItem {
    public Tab[] tabs;
    public ShowPlay[] plays;
    public ShowPlayItemType playType;
    /**
     * Starts at 0 because no constructor sets it.
     */
    public int tabIndex;
    public OnBetContentChangeListener onBetContentChangeListener;

    /**
     * Runs ShowPlayItem's no-argument constructor implicitly, then sets the inherited fields
     * directly; showOdds defaults to true here.
     */
    public ShowPlayItemTab(String title, String code, Tab[] tabs, ShowPlay[] plays, ShowPlayItemType playType) {
        this.name = title;
        this.code = code;
        this.tabs = tabs;
        this.plays = plays;
        this.playType = playType;
        super.type = ShowPlayItemType.TAB;
        showOdds = true;
    }

    public ShowPlayItemTab(String title, String code, Tab[] tabs, ShowPlay[] plays, ShowPlayItemType playType, boolean showOdds) {
        this.name = title;
        this.code = code;
        this.tabs = tabs;
        this.plays = plays;
        this.playType = playType;
        super.type = ShowPlayItemType.TAB;
        this.showOdds = showOdds;
    }

    public ShowPlayItemTab(String title, String code, Tab[] tabs, ShowPlay[] plays, ShowPlayItemType playType, boolean showOdds, OnBetContentChangeListener onBetContentChangeListener) {
        this.name = title;
        this.code = code;
        this.tabs = tabs;
        this.plays = plays;
        this.playType = playType;
        super.type = ShowPlayItemType.TAB;
        this.showOdds = showOdds;
        this.onBetContentChangeListener = onBetContentChangeListener;
    }

    public static class Tab {
        public String name;
        public ShowPlay[] play;
        public String odds;
        public boolean showOdds;

        public Tab(String name, Play[] play, boolean showOdds) {
            this.name = name;
            this.play = new ShowPlay[play.length];
            // The stream's forEach supplies the element index, so play[i] keeps the input order;
            // odds is never set and stays null.
            Stream.of(play).forEach((play1, i) -> this.play[i] = new ShowPlay(play1, name));
            this.showOdds = showOdds;
        }
    }

    public interface OnBetContentChangeListener {
        void onBetContentChange(ShowPlayItemTab item);
    }
}
