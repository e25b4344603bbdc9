/*
 * Pairs a ChatMessage with a success flag; both are fixed at construction and read through
 * getChatMessage and getIsSuccess.
 */
package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.ChatMessage;

public class RedPacketCollarEvent {

    private ChatMessage chatMessage;
    private boolean isSuccess;

    public RedPacketCollarEvent(ChatMessage chatMessage, boolean isSuccess) {
        this.chatMessage = chatMessage;
        this.isSuccess = isSuccess;
    }

   public boolean getIsSuccess(){
       return isSuccess;
   }

   public ChatMessage getChatMessage(){
       return chatMessage;
   }

}
