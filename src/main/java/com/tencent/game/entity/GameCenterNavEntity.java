/*
 * Describes one navigation entry of a game center: a name, a type and a gameKind set by the
 * constructor, plus a list of NextMenuBean sub-entries. Each sub-entry carries a logo, a name, a
 * type, a link and a MenuAttrBean that holds a liveCode. Nothing here fills nextMenu, so
 * getNextMenu returns null for an instance built only through the constructor.
 */
package com.tencent.game.entity;

import java.util.List;

public class GameCenterNavEntity {
    private String type;
    private String name;
    private String gameKind;
    private List<NextMenuBean> nextMenu;

    /**
     * Takes name, type, gameKind in that order; passing type first would silently swap the two
     * strings.
     */
    public GameCenterNavEntity(String name, String type, String gameKind) {
        this.name = name;
        this.gameKind = gameKind;
        this.type = type;
    }
    public static class NextMenuBean {
        private String nextMenuLogo;
        private MenuAttrBean menuAttr;
        private String nextMenuName;
        private String mainMenuType;
        private String mainMenulink;

        public String getNextMenuLogo() {
            return nextMenuLogo;
        }

        public MenuAttrBean getMenuAttr() {
            return menuAttr;
        }

        public String getNextMenuName() {
            return nextMenuName;
        }

        public String getMainMenuType() {
            return mainMenuType;
        }

        public String getMainMenulink() {
            return mainMenulink;
        }

        /**
         * nextMenuLogo is the only sub-entry field with a setter, so it is the only one a caller
         * can change through a method.
         */
        public void setNextMenuLogo(String nextMenuLogo) {
            this.nextMenuLogo = nextMenuLogo;
        }
    }

    public String getType() {
        return type;
    }

    public List<NextMenuBean> getNextMenu() {
        return nextMenu;
    }

    public String getName() {
        return name;
    }

    public String getGameKind() {
        return gameKind;
    }

    public static class MenuAttrBean {
        private String liveCode;

        public String getLiveCode() {
            return liveCode;
        }
    }
}
