/*
 * Public-field play group; the no-argument constructor leaves every field null or false, which
 * ShowPlayItemMultiple relies on before it sets code, name and type itself.
 */
package com.tencent.game.entity.cp;

public class ShowPlayItem {
    public String name;
    public String code;
    public ShowPlayItemType type;
    public ShowPlay[] showPlays;
    public boolean showOdds;
    public boolean hideTitle;
    public boolean toggleShow;

    public ShowPlayItem() {
    }

    public ShowPlayItem(String name, String code, ShowPlayItemType type, ShowPlay[] showPlays) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.showPlays = showPlays;
    }
}
