/*
 * Holds a defaultContent string plus SubList entries, each mapping a subKey to its own
 * noticeContent.
 */
package com.tencent.game.entity;

import java.util.List;

public class RechNoticeEntity {
    private String defaultContent;
    private List<RechNoticeEntity.SubList> subList;
    /**
     * Lookup by subKey is left to callers; nothing here selects an entry or falls back to
     * defaultContent.
     */
    public static class SubList {
        private String subKey;
        private String noticeContent;

        public String getSubKey() {
            return subKey;
        }

        public String getNoticeContent() {
            return noticeContent;
        }
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public List<RechNoticeEntity.SubList> getSubList() {
        return subList;
    }
}
