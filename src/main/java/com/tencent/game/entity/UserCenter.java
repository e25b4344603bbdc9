/*
 * Holds two menu trees, centerMenu and centerDlMenu, each a list of titled groups whose entries
 * are UserCenterMenuBean items.
 */
package com.tencent.game.entity;

import java.util.List;

public class UserCenter {
    private List<UserCenter.CenterUserCenterMenuBean> centerMenu;
    private List<UserCenter.CenterUserCenterMenuBean> centerDlMenu;
    /**
     * Static nested group with one title over a list of menu entries; either list may be null if
     * never filled.
     */
    public static class CenterUserCenterMenuBean {
        private String title;
        private List<UserCenterMenuBean> menu;

        public String getTitle() {
            return title;
        }

        public List<UserCenterMenuBean> getMenu() {
            return menu;
        }
    }

    public List<UserCenter.CenterUserCenterMenuBean> getCenterMenu() {
        return centerMenu;
    }

    public List<UserCenter.CenterUserCenterMenuBean> getCenterDlMenu() {
        return centerDlMenu;
    }
}
