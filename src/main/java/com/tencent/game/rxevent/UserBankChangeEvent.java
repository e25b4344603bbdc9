package com.tencent.game.rxevent;

/**
 * Event: a bank card or wallet of this type was added or changed.
 */
public class UserBankChangeEvent {
    private String type;

    public UserBankChangeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
