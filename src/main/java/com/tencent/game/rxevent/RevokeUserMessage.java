package com.tencent.game.rxevent;

/**
 * Event: the message with this id was revoked.
 */
public class RevokeUserMessage {
    private String chatMsgId;

    public RevokeUserMessage(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public String getChatMsgId() {
        return chatMsgId;
    }
}
