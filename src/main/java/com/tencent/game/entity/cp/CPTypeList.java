/*
 * Groups a game name and an int type, both fixed by the constructor, with a list of Game that is
 * set afterwards.
 */
package com.tencent.game.entity.cp;

import com.tencent.game.entity.Game;
import java.util.List;

public class CPTypeList {
    private List<Game> gameList;
    private String gameName;
    private int type;

    public CPTypeList(String gameName, int type) {
        this.gameName = gameName;
        this.type = type;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    /**
     * gameList stays null until this setter runs, and type has no getter.
     */
    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public String getGameName() {
        return gameName;
    }
}
