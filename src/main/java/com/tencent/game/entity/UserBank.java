/*
 * Serializable holder of one bank or payment entry whose fields are all strings, including the id
 * and the isDefault flag; only withdrawType can be changed once the object is filled.
 */
package com.tencent.game.entity;

import java.io.Serializable;

public class UserBank implements Serializable {
    private String bankName;
    private String cardNo;
    private String subAddress;
    /**
     * isDefault is a String, not a boolean, so callers must compare its text rather than test it
     * as a flag.
     */
    private String isDefault;
    private String type;
    private String withdrawType;
    private String subType;
    private String id;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getType() {
        return type;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public String getSubType() {
        return subType;
    }

    public String getId() {
        return id;
    }

    /**
     * Sole setter in the class; every other field keeps the value it was given when the object was
     * filled.
     */
    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }
}
