/*
 * Serializable aggregate that groups one UserInfo, one UserExtInfo and three UserBank entries
 * (userBank, userVirtual and userDirect) with an unread count string.
 */
package com.tencent.game.entity;

import java.io.Serializable;

public class UserInfoV0 implements Serializable {
    /**
     * Java serialization of this object needs each of these nested types to be Serializable, and
     * each one is.
     */
    private UserInfo userInfo;
    private UserBank userBank;
    private UserBank userVirtual;
    private UserExtInfo extInfo;
    private UserBank userDirect;
    private String unReadCount;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Only userInfo can be swapped after the object is filled; the other parts are read-only
     * references.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserBank getUserBank() {
        return userBank;
    }

    public UserBank getUserVirtual() {
        return userVirtual;
    }

    public UserExtInfo getExtInfo() {
        return extInfo;
    }

    public UserBank getUserDirect() {
        return userDirect;
    }

    public String getUnReadCount() {
        return unReadCount;
    }
}
