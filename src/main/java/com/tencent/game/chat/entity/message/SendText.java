/*
 * Outgoing chat message built only through setters, with no getters. imgInfo is an untyped Object,
 * so any image payload can be attached.
 */
package com.tencent.game.chat.entity.message;

/**
 * 发往聊天服务的一条消息：类型、文字内容或图片信息，以及本地生成的消息 id
 */
public class SendText {
    private String type;
    private String content;
    private Object imgInfo;
    private String messageId;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgInfo(Object imgInfo) {
        this.imgInfo = imgInfo;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
