package com.tencent.game.entity;

public class UserInfoLimit {
    private int phone;
    private int checkPhoneSMSCode;

    public int getPhone() {
        return phone;
    }

    public int getCheckPhoneSMSCode() {
        return checkPhoneSMSCode;
    }
}
