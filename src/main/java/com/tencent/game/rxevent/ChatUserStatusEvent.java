package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.ChatMessage;

/**
 * Event: a chat user's status changed, told by the message that carries it.
 */
public class ChatUserStatusEvent {
    private ChatMessage chatMessage;

    public ChatUserStatusEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
