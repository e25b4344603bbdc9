/*
 * Describes one chat user, used both as a LiteOrm row in the chatUser_model table and as an object
 * parsed by Gson or passed through Java serialization. userId is the primary key, and the app must
 * assign it itself because LiteOrm is told not to generate it. The constructors fill different
 * subsets of the columns and leave the rest at 0 or null.
 */
package com.tencent.game.chat.entity;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 用户列表实体 - 对应 userListBean
 * 房间用户列表 - 在线用户列表
 */

@Table("chatUser_model")
public class UserListBean implements Serializable {

    /**
     * Same string as the userId column name, so queries on the primary key can refer to it by this
     * constant.
     */
    public static final String COL_ID = "userId";

    private long incrementId;
    @Column("chatId")
    private long chatId;

    /**
     * status : 离线 0 / 在线 1 - c端表示是否可以私聊
     * customer : 0 不是客服 / 1 客服
     */
    @Column("chatUserId")
    int chatUserId;
    /**
     * AssignType.BY_MYSELF makes LiteOrm take the key exactly as set on the object. userId must
     * therefore be non-null before saving, and two beans with the same userId map to the same row.
     */
    @Column("userId")
    @PrimaryKey(AssignType.BY_MYSELF)
    public String userId;
    @Column("nickName")
    public String nickName;
    @Column("avatar")
    public String avatar;
    @Column("level")
    public int level;
    @Column("privateChat")
    public int privateChat;
    @Column("status")
    public int status;
    @Column("customer")
    public int customer;

    /**
     * Sets seven fields; customer and chatId stay 0.
     */
    public UserListBean(int chatUserId, String userId, String nickName, String avatar, int level, int privateChat, int status) {
        this.chatUserId = chatUserId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.level = level;
        this.privateChat = privateChat;
        this.status = status;
    }

    /**
     * Same as the seven-argument form but also stores chatId; customer stays 0.
     */
    public UserListBean(int chatUserId, String userId, String nickName, String avatar, int level, int privateChat, int status, long chatId) {
        this.chatUserId = chatUserId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.level = level;
        this.privateChat = privateChat;
        this.status = status;
        this.chatId = chatId;
    }

    /**
     * Minimal form: chatUserId, privateChat, status, customer and chatId all stay 0.
     */
    public UserListBean(String userId, String nickName, String avatar, int level) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.level = level;
    }

    /**
     * Takes customer before status. Both are ints, so passing them in the wrong order compiles but
     * stores each value in the other field; chatId stays 0.
     */
    public UserListBean(int chatUserId, String userId, String nickName, String avatar, int level, int privateChat, int customer, int status) {
        this.chatUserId = chatUserId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.level = level;
        this.privateChat = privateChat;
        this.customer = customer;
        this.status = status;
    }

    public UserListBean() {

    }
    /**
     * Builds a user from JSON with a new Gson, matching keys to field names. Missing keys leave
     * fields at 0 or null, and null or empty input gives null.
     */
    public static UserListBean objectFromData(String str) {
        return new Gson().fromJson(str, UserListBean.class);
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(int privateChat) {
        this.privateChat = privateChat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getCustomer() {
        return customer;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }
}
