/*
 * Pairs a ChatMessage with an error string; both are fixed at construction, and the message is
 * read through getJoinMsg.
 */
package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.ChatMessage;

public class JoinMsgEvent {

    private ChatMessage chatMessage;
    private String errorMsg;
    public JoinMsgEvent(ChatMessage chatMessage, String errorMsg) {
        this.chatMessage = chatMessage;
        this.errorMsg = errorMsg;
    }

    public ChatMessage getJoinMsg() {
        return chatMessage;
    }

    public String getErrorMsg(){
        return errorMsg;
    }

}
