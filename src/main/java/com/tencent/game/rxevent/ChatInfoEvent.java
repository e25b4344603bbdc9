/*
 * Carries one UserListBean to event subscribers; it is set once in the constructor and only read
 * after that.
 */
package com.tencent.game.rxevent;

import com.tencent.game.chat.entity.UserListBean;

/**
 * Event: a chat user's details arrived.
 */
public class ChatInfoEvent {
    private UserListBean response;

    public ChatInfoEvent(UserListBean response) {
        this.response = response;
    }

    public UserListBean getResponse() {
        return response;
    }
}
