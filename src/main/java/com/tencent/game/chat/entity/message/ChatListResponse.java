/*
 * Bundles a chat reply: a response code, a role bean of integer values, a topping message, the
 * user list, private-chat entries and two message lists. It crosses Android component boundaries
 * as a Parcelable, and its nested beans can be parsed from JSON through their objectFromData
 * factories. The Parcel format mixes three mechanisms: writeParcelable for the single nested
 * objects, writeList for the user and private-chat lists, and writeTypedList for the two
 * ChatMessage lists. The Parcel constructor must read them back in the same order with the
 * matching read call.
 */
package com.tencent.game.chat.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.UserListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏成功创建房间返回的信息 - 返回过来的都是前端加入的 房间
 */

public class ChatListResponse implements Parcelable {

    private int code;
    private RoleInfoBean roleInfo;
    private ChatMessage toppingMessage;
    /**
     * Parceled with writeList. Each UserListBean is Serializable rather than Parcelable, so it
     * goes through Java serialization, and a null list comes back from the Parcel as an empty
     * list.
     */
    private List<UserListBean> userList;
    /**
     * Also parceled with writeList and Java serialization; a null list likewise comes back empty.
     */
    private List<PrivateChatBean> privateChat; // 私聊列表
    /**
     * Parceled with writeTypedList, so unlike the two lists above, a null value comes back as null
     * and an empty list as an empty list.
     */
    private List<ChatMessage> chatMessageList; // 消息列表
    private List<ChatMessage> message; // 成功进入房间之后，接收到的其他消息

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RoleInfoBean getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfoBean roleInfo) {
        this.roleInfo = roleInfo;
    }

    public ChatMessage getToppingMessage() {
        return toppingMessage;
    }

    public void setToppingMessage(ChatMessage toppingMessage) {
        this.toppingMessage = toppingMessage;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public List<PrivateChatBean> getPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(List<PrivateChatBean> privateChat) {
        this.privateChat = privateChat;
    }

    public List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }

    public List<ChatMessage> getMessage() {
        return message;
    }

    public void setMessage(List<ChatMessage> message) {
        this.message = message;
    }

    /**
     * Lets Gson and callers create an empty response whose fields are then set one by one.
     */
    public ChatListResponse() {
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the wire format. First the int code, then the role bean and topping
        // message as class-tagged Parcelables, then the two lists of Serializable elements. Last
        // come the two ChatMessage lists, written without per-element class names, so they can
        // only be read back with ChatMessage.CREATOR.
        dest.writeInt(this.code);
        dest.writeParcelable(this.roleInfo, flags);
        dest.writeParcelable(this.toppingMessage, flags);
        dest.writeList(this.userList);
        dest.writeList(this.privateChat);
        dest.writeTypedList(this.chatMessageList);
        dest.writeTypedList(this.message);
    }

    /**
     * Mirrors writeToParcel step for step. The two readList calls fill freshly created ArrayLists
     * using the element class loaders, while createTypedArrayList builds its own list or returns
     * null. That is why the two kinds of list field differ in what a null value becomes after the
     * round trip.
     */
    protected ChatListResponse(Parcel in) {
        this.code = in.readInt();
        this.roleInfo = in.readParcelable(RoleInfoBean.class.getClassLoader());
        this.toppingMessage = in.readParcelable(ChatMessage.class.getClassLoader());
        this.userList = new ArrayList<UserListBean>();
        in.readList(this.userList, UserListBean.class.getClassLoader());
        this.privateChat = new ArrayList<PrivateChatBean>();
        in.readList(this.privateChat, PrivateChatBean.class.getClassLoader());
        this.chatMessageList = in.createTypedArrayList(ChatMessage.CREATOR);
        this.message = in.createTypedArrayList(ChatMessage.CREATOR);
    }

    /**
     * Android resolves this field by name to rebuild the response from a Parcel.
     */
    public static final Parcelable.Creator<ChatListResponse> CREATOR = new Parcelable.Creator<ChatListResponse>() {
        @Override
        public ChatListResponse createFromParcel(Parcel source) {
            return new ChatListResponse(source);
        }

        @Override
        public ChatListResponse[] newArray(int size) {
            return new ChatListResponse[size];
        }
    };

    /**
     * Holds fourteen values: roomId, the String userId, eleven int fields with an is prefix, and
     * maxLength. All but userId are ints, so Gson leaves any missing key at 0.
     */
    public static class RoleInfoBean implements Parcelable {

        private int roomId;
        private String userId;
        private int isKick;
        private int isGag;
        private int isDelMessage;
        private int isBanImg;
        private int isViewUserInfo;
        private int isPrivateChat;
        private int isShowOnlineUser;
        private int isManager;
        private int isSendImg;
        private int isSendPacket;
        private int isSpeak;
        private int maxLength;

        /**
         * Parses just a role object from JSON with a new Gson; null or empty input gives null.
         */
        public static RoleInfoBean objectFromData(String str) {

            return new Gson().fromJson(str, RoleInfoBean.class);
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getIsKick() {
            return isKick;
        }

        public void setIsKick(int isKick) {
            this.isKick = isKick;
        }

        public int getIsGag() {
            return isGag;
        }

        public void setIsGag(int isGag) {
            this.isGag = isGag;
        }

        public int getIsDelMessage() {
            return isDelMessage;
        }

        public void setIsDelMessage(int isDelMessage) {
            this.isDelMessage = isDelMessage;
        }

        public int getIsBanImg() {
            return isBanImg;
        }

        public void setIsBanImg(int isBanImg) {
            this.isBanImg = isBanImg;
        }

        public int getIsViewUserInfo() {
            return isViewUserInfo;
        }

        public void setIsViewUserInfo(int isViewUserInfo) {
            this.isViewUserInfo = isViewUserInfo;
        }

        public int getIsPrivateChat() {
            return isPrivateChat;
        }

        public void setIsPrivateChat(int isPrivateChat) {
            this.isPrivateChat = isPrivateChat;
        }

        public int getIsShowOnlineUser() {
            return isShowOnlineUser;
        }

        public void setIsShowOnlineUser(int isShowOnlineUser) {
            this.isShowOnlineUser = isShowOnlineUser;
        }

        public int getIsManager() {
            return isManager;
        }

        public void setIsManager(int isManager) {
            this.isManager = isManager;
        }

        public int getIsSendImg() {
            return isSendImg;
        }

        public void setIsSendImg(int isSendImg) {
            this.isSendImg = isSendImg;
        }

        public int getIsSendPacket() {
            return isSendPacket;
        }

        public void setIsSendPacket(int isSendPacket) {
            this.isSendPacket = isSendPacket;
        }

        public int getIsSpeak() {
            return isSpeak;
        }

        public void setIsSpeak(int isSpeak) {
            this.isSpeak = isSpeak;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in declaration order. The Parcel constructor reads the same fourteen values
            // in the same order, so reordering or inserting a field must be done in both places.
            dest.writeInt(this.roomId);
            dest.writeString(this.userId);
            dest.writeInt(this.isKick);
            dest.writeInt(this.isGag);
            dest.writeInt(this.isDelMessage);
            dest.writeInt(this.isBanImg);
            dest.writeInt(this.isViewUserInfo);
            dest.writeInt(this.isPrivateChat);
            dest.writeInt(this.isShowOnlineUser);
            dest.writeInt(this.isManager);
            dest.writeInt(this.isSendImg);
            dest.writeInt(this.isSendPacket);
            dest.writeInt(this.isSpeak);
            dest.writeInt(this.maxLength);
        }

        public RoleInfoBean() {
        }

        /**
         * Reads back in write order; userId is the only string, second in the sequence.
         */
        protected RoleInfoBean(Parcel in) {
            this.roomId = in.readInt();
            this.userId = in.readString();
            this.isKick = in.readInt();
            this.isGag = in.readInt();
            this.isDelMessage = in.readInt();
            this.isBanImg = in.readInt();
            this.isViewUserInfo = in.readInt();
            this.isPrivateChat = in.readInt();
            this.isShowOnlineUser = in.readInt();
            this.isManager = in.readInt();
            this.isSendImg = in.readInt();
            this.isSendPacket = in.readInt();
            this.isSpeak = in.readInt();
            this.maxLength = in.readInt();
        }

        /**
         * Lets readParcelable in the outer Parcel constructor rebuild the role bean once it has
         * loaded the class by name.
         */
        public static final Parcelable.Creator<RoleInfoBean> CREATOR = new Parcelable.Creator<RoleInfoBean>() {
            @Override
            public RoleInfoBean createFromParcel(Parcel source) {
                return new RoleInfoBean(source);
            }

            @Override
            public RoleInfoBean[] newArray(int size) {
                return new RoleInfoBean[size];
            }
        };
    }

    /**
     * Private-chat entry that is Serializable but not Parcelable, so the outer class parcels its
     * list through writeList and Java serialization instead of a typed list. Here chatUserId is a
     * String, while UserListBean holds an int with the same name.
     */
    public static class PrivateChatBean implements Serializable {
        private long chatId;
        private String userId;
        private String nickName;
        private String avatar;
        private int level;
        private int unreadCount;
        private String chatUserId;
        private int lastChatTime;

        /**
         * Parses one entry from JSON; chatId, level, unreadCount and lastChatTime stay 0 when
         * their keys are absent.
         */
        public static PrivateChatBean objectFromData(String str) {

            return new Gson().fromJson(str, PrivateChatBean.class);
        }

        public PrivateChatBean() {
        }

        /**
         * Leaves chatId, chatUserId and lastChatTime at their defaults of 0, null and 0.
         */
        public PrivateChatBean(String userId, String nickName, String avatar, int level, int unreadCount) {
            this.userId = userId;
            this.nickName = nickName;
            this.avatar = avatar;
            this.level = level;
            this.unreadCount = unreadCount;
        }

        public String getChatUserId() {
            return chatUserId;
        }

        public void setChatUserId(String chatUserId) {
            this.chatUserId = chatUserId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getChatId() {
            return chatId;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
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

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getLastChatTime() {
            return lastChatTime;
        }

        public void setLastChatTime(int lastChatTime) {
            this.lastChatTime = lastChatTime;
        }
    }
}
