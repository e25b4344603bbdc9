/*
 * Carries LOGIN or LOGOUT to subscribers. The value is set once in the constructor and is null
 * only if null was passed.
 */
package com.tencent.game.rxevent;

/**
 * Event: the user logged in or out.
 */
public class UserStatusChangeEvent {
    public enum UserStatus {
        LOGIN, LOGOUT
    }

    private UserStatus userStatus;

    public UserStatusChangeEvent(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }
}
