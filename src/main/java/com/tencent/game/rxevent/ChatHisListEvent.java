package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.ChatMessage;

import java.util.List;

/**
 * Event: the history of a chat room arrived; null when it was empty.
 */
public class ChatHisListEvent {
    private List<ChatMessage> messages;

    public ChatHisListEvent(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
