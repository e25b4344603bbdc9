package com.tencent.game.entity;

public class UserToken {
    private String fv;

    public String getFv() {
        return fv;
    }
}
