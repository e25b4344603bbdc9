package com.tencent.game.rxevent;

/**
 * Event: the messages of a private chat with this user were marked read.
 */
public class AddReadRecord {
    private String chatUserId;

    public AddReadRecord(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getChatUserId() {
        return chatUserId;
    }
}
