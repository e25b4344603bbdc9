/*
 * Describes one top-level menu for a third lobby layout: an icon, an icon for the selected state,
 * and a list of second-level entries. The top-level fields have getters only. Each NextMenuBean
 * has fixed name, icon and url, plus three layout values that callers write through setters.
 */
package com.tencent.game.main.bean;

import java.util.List;

/**
 * 第三种大厅样式的一级菜单：图标、选中图标和二级菜单
 */
public class GameLobbyBean3 {
    private String icon;
    private String activeIcon;
    private List<NextMenuBean> nextMenu;

    public String getIcon() {
        return icon;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public List<NextMenuBean> getNextMenu() {
        return nextMenu;
    }

    /**
     * 二级菜单项：宽高和所占列数在排版时按图标尺寸算出
     */
    public static class NextMenuBean {
        private String name;
        private String icon;
        private String url;
        /**
         * Width, height and span size start at 0 until their setters are called, so readers must
         * not rely on them before that.
         */
        private int width;
        private int height;
        private int spanSize;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getSpanSize() {
            return spanSize;
        }

        public void setSpanSize(int spanSize) {
            this.spanSize = spanSize;
        }
    }
}
