/*
 * Generic reply wrapper whose response type T is chosen by the caller. Status, message and
 * requestId describe the outcome, and there are no setters.
 */
package com.tencent.game.chat.entity.message;

/**
 * 聊天服务对一次请求的应答：status 为 200 时成功，requestId 对应发出的请求，response 为应答数据
 */
public class ChatRequestEntity<T> {
    private int status;
    private String message;
    private String requestId;
    private T response;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public T getResponse() {
        return response;
    }
}
