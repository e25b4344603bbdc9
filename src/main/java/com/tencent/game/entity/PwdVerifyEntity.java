/*
 * Collects an account, the old and new password, a verify code and a nested VerifyValues of
 * identity fields. The object is built through its setters. Only oldPassword and password can be
 * read back through methods; the other values can be set from outside but not read.
 */
package com.tencent.game.entity;

public class PwdVerifyEntity {
    private String account;
    private String oldPassword;
    private String password;
    private String verifyCode;
    private VerifyValues verifyValues;
    /**
     * Has setters only, so its six fields (fullName, email, phone, qq, weixin, cardNo) can be
     * filled but not read through methods.
     */
    public static class VerifyValues {
        private String fullName;
        private String email;
        private String phone;
        private String qq;
        private String weixin;
        private String cardNo;

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Stores the given VerifyValues reference without copying, so later setter calls on that
     * object still change this entity.
     */
    public void setVerifyValues(VerifyValues verifyValues) {
        this.verifyValues = verifyValues;
    }
}
