package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.ChatMessage;

import java.util.List;

/**
 * Event: the history of a private chat arrived; null when it was empty.
 */
public class PrivateChatMsgEvent {
    private List<ChatMessage> userHisResponse;

    public PrivateChatMsgEvent(List<ChatMessage> userHisResponse) {
        this.userHisResponse = userHisResponse;
    }

    public List<ChatMessage> getUserHisResponse() {
        return userHisResponse;
    }
}
