/*
 * Read-only login settings: a string initPwdVerifyFields and an int loginPhone that reads 0 when
 * absent.
 */
package com.tencent.game.entity.limit;

public class LoginLimit {
    private String initPwdVerifyFields;
    private int loginPhone;

    public String getInitPwdVerifyFields() {
        return initPwdVerifyFields;
    }

    public int getLoginPhone() {
        return loginPhone;
    }
}
