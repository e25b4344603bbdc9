/*
 * Root of the home-page template: a list of IndexFlexBean, each naming a main_theme and holding
 * lists of MainFlexBean, MainCusBean and MainQuickBean sections.
 */
package com.tencent.game.entity;

import java.util.List;

/**
 * 首页可配置模板
 */
public class IndexFlexJson {
    private List<IndexFlexBean> index_flex;

    public List<IndexFlexBean> getIndex_flex() {
        return index_flex;
    }

    /**
     * All four fields are read-only and any of the lists may be null, so callers must check before
     * iterating.
     */
    public static class IndexFlexBean {
        private String main_theme;
        private List<MainFlexBean> main_flex;
        private List<MainCusBean> main_cus;
        private List<MainQuickBean> main_quick;

        public String getMain_theme() {
            return main_theme;
        }

        public List<MainFlexBean> getMain_flex() {
            return main_flex;
        }

        public List<MainCusBean> getMain_cus() {
            return main_cus;
        }

        public List<MainQuickBean> getMain_quick() {
            return main_quick;
        }
    }
}
