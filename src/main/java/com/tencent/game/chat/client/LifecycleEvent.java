/*
 * Carries a connection state type plus, depending on the constructor used, either a failure cause
 * or a server message; whichever is not given stays null.
 */
package com.tencent.game.chat.client;

/**
 * STOMP 连接的状态事件：OPENED 在收到 CONNECTED 帧后发出，CLOSED 在连接关闭时发出，
 * ERROR 在连接失败或收到 ERROR 帧时发出（随后还会有 CLOSED）。
 */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR
    }

    private final Type mType;
    private Throwable mException;
    private String mMessage;

    public LifecycleEvent(Type type) {
        mType = type;
    }

    /**
     * Used for connection failures, where getMessage returns null.
     */
    public LifecycleEvent(Type type, Throwable exception) {
        mType = type;
        mException = exception;
    }

    /**
     * Used for ERROR frames, where the server's message header is passed and may itself be null.
     */
    public LifecycleEvent(Type type, String message) {
        mType = type;
        mMessage = message;
    }

    public Type getType() {
        return mType;
    }

    public Throwable getException() {
        return mException;
    }

    public String getMessage() {
        return mMessage;
    }
}
