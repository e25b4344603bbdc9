/*
 * Holds a list of YhApplicationBean entries, each with a banner string, an id and a details
 * string, all read-only.
 */
package com.tencent.game.entity;

import java.util.List;

public class YhApplicationEntity {
    private List<YhApplicationBean> yhApplication;
    /**
     * Static nested, so it is created without an outer instance.
     */
    public static class YhApplicationBean {
        private String banner;
        private String id;
        private String details;

        public String getBanner() {
            return banner;
        }

        public String getId() {
            return id;
        }

        public String getDetails() {
            return details;
        }
    }

    public List<YhApplicationBean> getYhApplication() {
        return yhApplication;
    }
}
