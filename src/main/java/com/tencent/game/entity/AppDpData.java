/*
 * Groups six menus, each a list of DpDataItem entries, and each entry holds a name, a url and an
 * icon string. All fields are private, with getters only.
 */
package com.tencent.game.entity;

import java.util.List;

public class AppDpData {
    private List<DpDataItem> liveMenu;
    private List<DpDataItem> sportMenu;
    private List<DpDataItem> gamingMenu;
    /**
     * The field name keeps its upper-case CP, unlike its siblings, and its getter is getCPMenu.
     */
    private List<DpDataItem> CPMenu;
    private List<DpDataItem> slotMenu;
    private List<DpDataItem> chessMenu;
    /**
     * Static nested, so entries can exist without an enclosing AppDpData instance.
     */
    public static class DpDataItem {
        private String name;
        private String url;
        private String icon;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }

    public List<DpDataItem> getLiveMenu() {
        return liveMenu;
    }

    public List<DpDataItem> getSportMenu() {
        return sportMenu;
    }

    public List<DpDataItem> getGamingMenu() {
        return gamingMenu;
    }

    public List<DpDataItem> getCPMenu() {
        return CPMenu;
    }

    public List<DpDataItem> getSlotMenu() {
        return slotMenu;
    }

    public List<DpDataItem> getChessMenu() {
        return chessMenu;
    }
}
