/*
 * Serializable startup data for chat: the service address, the room to open by default, the room
 * list and the current user's chat profile. After it is populated, only defaultRoomId at the top
 * level can change. On the user, only the nickname and avatar can change; everything else is read
 * through getters.
 */
package com.tencent.game.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天初始化数据：聊天服务地址、默认房间、房间列表和当前用户在聊天室中的信息
 */
public class ChatInitEntity implements Serializable {
    private String chatUrl;
    /**
     * A primitive int, so it reads 0 when no value was supplied.
     */
    private int defaultRoomId;
    private List<RoomInfoListBean> roomInfoList;
    private UserInfoBean userInfo;

    public String getChatUrl() {
        return chatUrl;
    }

    public int getDefaultRoomId() {
        return defaultRoomId;
    }

    /**
     * The only top-level setter, so the default room can be switched after the data is loaded.
     */
    public void setDefaultRoomId(int defaultRoomId) {
        this.defaultRoomId = defaultRoomId;
    }

    public List<RoomInfoListBean> getRoomInfoList() {
        return roomInfoList;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * 一个聊天室；check 为用户已在该房间中
     */
    public static class RoomInfoListBean implements Serializable {
        /**
         * An int, like getDefaultRoomId and ChatContract.View.getChatRoomId, so ids can be
         * compared directly.
         */
        private int id;
        private String name;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }
    }

    /**
     * 聊天室中的用户：fk 为连接聊天服务的凭证，isSpeak 为 1 时可以发言
     */
    public static class UserInfoBean implements Serializable {
        private String userId;
        private String account;
        private String nickName;
        private String avatar;
        private int level;
        private String userType;
        private String fk;
        /**
         * An int rather than a boolean; per the class note only 1 allows speaking, so any other
         * value, including the default 0, does not.
         */
        private int isSpeak;

        public String getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Nickname and avatar are the only user fields with setters; the rest stay as populated.
         */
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

        public String getUserType() {
            return userType;
        }

        public String getFk() {
            return fk;
        }

        public int getIsSpeak() {
            return isSpeak;
        }
    }
}
