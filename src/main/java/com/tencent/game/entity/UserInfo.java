/*
 * Serializable and cloneable profile record holding contact fields, account, password, rebate,
 * timestamps as strings, and identifiers. Most fields have both accessors, but nickname, password,
 * updateTime, addTime and smsCode are write-only here, and userId, transferStatus, hyLevel, type
 * and loginPhone are read-only. clone returns a shallow copy typed as UserInfo.
 */
package com.tencent.game.entity;

import java.io.Serializable;

public class UserInfo implements Serializable, Cloneable {
    private String phone;
    private boolean dl;
    private String nickname;
    private String fullName;
    private String account;
    private String password;
    /**
     * rebate is stored as a primitive float, but getRebate returns a boxed Float, so that getter
     * never yields null.
     */
    private float rebate;
    private String qq;
    private String weixin;
    private String birthday;
    private String email;
    private String updateTime;
    private String addTime;
    private String smsCode;
    /**
     * userId is a boxed Long with no setter, so it stays null unless something writes the field
     * reflectively.
     */
    private Long userId;
    private int transferStatus;
    private String hyLevel;
    private String type;
    private String loginPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDl(boolean dl) {
        this.dl = dl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public Long getUserId() {
        return userId;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public String getHyLevel() {
        return hyLevel;
    }

    public String getType() {
        return type;
    }

    public boolean isDl() {
        return dl;
    }

    /**
     * Autoboxes the float field on every call; an unset rebate comes back as 0.0f, not null.
     */
    public Float getRebate() {
        return rebate;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    /**
     * Object.clone copies each field by value, and every field is a primitive, a String or a Long,
     * so reassigning a field on the copy leaves the original unchanged. The narrower return type
     * spares callers a cast, and Cloneable on the class keeps super.clone from throwing.
     */
    @Override
    public UserInfo clone() throws CloneNotSupportedException {
        return (UserInfo) super.clone();
    }
}
