package com.tencent.game.entity;

/**
 * The session that a login gives: the token the requests carry, and fv for the quick login.
 */
public class UserToken {
    private String token;
    private String fv;

    public String getToken() {
        return token;
    }

    public String getFv() {
        return fv;
    }

    /** The cookie that UserManager stores and getToken reads back: "token=...;". */
    @Override
    public String toString() {
        return "token=" + token + ";";
    }
}
