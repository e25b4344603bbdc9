/*
 * Read-only title and content strings of one message; both stay null unless set by reflection.
 */
package com.tencent.game.entity;

public class ImmediateMessage {
    private String messageTitle;
    private String messageContent;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
