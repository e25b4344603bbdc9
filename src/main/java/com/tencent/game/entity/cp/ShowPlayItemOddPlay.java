/*
 * Adds a second row of plays to a ShowPlayItem, turning each Play into a ShowPlay with an empty
 * category name, one slot per input element.
 */
package com.tencent.game.entity.cp;

public class ShowPlayItemOddPlay extends ShowPlayItem {
    public ShowPlay[] oddPlays;

    public ShowPlayItemOddPlay(String title, String code, ShowPlayItemType type, ShowPlay[] plays, Play[] oddPlays) {
        super(title, code, type, plays);
        this.oddPlays = new ShowPlay[oddPlays.length];
        for (int i = 0; i < oddPlays.length; i++) {
            this.oddPlays[i] = new ShowPlay(oddPlays[i], "");
        }
    }
}
