package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.ChatMessage;

/**
 * Event: a private message arrived; null when sending one failed.
 */
public class ChatPrivateMsgEvent {
    private ChatMessage chatMessage;

    public ChatPrivateMsgEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
