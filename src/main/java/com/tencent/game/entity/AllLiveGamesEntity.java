/*
 * Mutable entry with a code, a name, an int isFix and a balance string, where every field has a
 * setter. Implementing Serializable lets it be passed in a Bundle or an Intent extra.
 */
package com.tencent.game.entity;

public class AllLiveGamesEntity implements java.io.Serializable {
    private String code;
    private String name;
    private int isFix;
    private String balance;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIsFix() {
        return isFix;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * balance stays a string; setBalance stores it unchanged.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsFix(int isFix) {
        this.isFix = isFix;
    }
}
