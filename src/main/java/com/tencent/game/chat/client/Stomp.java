/*
 * Factory for StompClient; the provider argument is ignored, and every client uses OkHttp.
 */
package com.tencent.game.chat.client;

/**
 * 创建 STOMP 客户端的入口
 */
public class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
