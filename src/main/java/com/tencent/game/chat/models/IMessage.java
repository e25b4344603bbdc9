package com.tencent.game.chat.models;

import com.tencent.game.chat.entity.ChatMessage;

/**
 * A chat message as the message list shows it.
 */
public interface IMessage {

    /**
     * The chat types that the chat server sends; a message's type is one of these names.
     */
    enum MessageType {
        TextMessage,
        WelcomeTextMessage,
        ImageMessage,
        Base64ImageMessage,
        SystemMessage,
        JoinMessage,
        UserOnlineMessage,
        RedPacketMessage,
        RedPacketCollarMessage,
        RedPacketCollarError,
        PushCPMessage,
        PushCPBetMessage,
        RemoveMessage,
        RemoveAllMessage
    }

    enum MessageStatus {
        CREATED
    }

    String getType();

    MessageStatus getMessageStatus();

    ChatMessage.ContentBean getContent();

    String getUserId();

    String getChatType();

    String getCurTime();

    int isSend();
}
