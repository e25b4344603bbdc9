/*
 * Serializable notice with a title, content, times, an id, a type and a status. A checked flag is
 * the only field with a setter.
 */
package com.tencent.game.entity;

import java.io.Serializable;

public class Notice implements Serializable {
    /**
     * noticeContent and status are public, so they can be changed directly even though they also
     * have getters. The other fields are reachable only through getters.
     */
    public String noticeContent;
    private int noticeType;
    public int status;
    private String noticeTitle;
    private String updateTime;
    private String addTime;
    private String id;
    /**
     * No constructor here sets checked, so it starts false.
     */
    private boolean checked;

    public String getNoticeContent() {
        return noticeContent;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getStatus() {
        return status;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
