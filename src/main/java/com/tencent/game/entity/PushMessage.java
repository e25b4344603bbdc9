/*
 * Serializable message with a title, content, an id and a Date addTime. readStatus is the only
 * mutable field, an int changed through setReadStatus.
 */
package com.tencent.game.entity;

import java.io.Serializable;
import java.util.Date;

public class PushMessage implements Serializable {
    private String messageTitle;
    private int readStatus;
    /**
     * addTime is a java.util.Date returned directly, so a caller that modifies it changes this
     * message.
     */
    private Date addTime;
    private String id;
    private String messageContent;

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public Date getAddTime() {
        return addTime;
    }

    public String getId() {
        return id;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
