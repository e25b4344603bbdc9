package com.tencent.game.entity;

/** Each field set to 1 marks the personal-info view of its name as required; PersonalInfoActivity reads them with Field.getByte. */
public class UserInfoLimit {
    private byte phone;
    private byte checkPhoneSMSCode;

    public byte getPhone() {
        return phone;
    }

    public byte getCheckPhoneSMSCode() {
        return checkPhoneSMSCode;
    }
}
