/*
 * Carries one chat message: sender, chat type, timestamp, room, send flag and status, plus a
 * nested ContentBean whose fields cover text, images, bet orders, room permissions and red-packet
 * data. Instances come from JSON through objectFromData, from the three-argument constructor for a
 * locally composed message, or from a Parcel through CREATOR. In both the outer class and
 * ContentBean, writeToParcel and the Parcel constructor must stay in step field by field; content
 * is nested as a Parcelable, so its own pair runs inside the outer one. The IMessage overrides
 * expose type, status, content, user, time and send state to the rest of the chat code.
 */
package com.tencent.game.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.game.chat.models.IMessage;

import java.io.File;
import java.io.Serializable;

/**
 * desc: 聊天消息数据
 * <p/>
 * ============================================================================
 */
public class ChatMessage implements Serializable, IMessage, Parcelable {
    /**
     * This default holds for objects from the three-argument constructor; the Parcel constructor
     * replaces it with whatever was written, null included.
     */
    private MessageStatus mMsgStatus = MessageStatus.CREATED;

    /**
     * 0 means no id yet. ChatListIdSortClass then puts this message after those with an id, by curTime.
     */
    private long id;
    private String fk;      //关联id,关联红包id

    private String userId;     //用户Id
    private String chatType;    //文本 聊天类型：text:表示文本,img:表示图片，bet_order:表示下注订单,redPacket:表示红包
    private ContentBean content;    //聊天内容
    /**
     * Kept as a string; both comparators turn it into a long through StringUtil.getTime before
     * comparing.
     */
    private String curTime;     //双方通信当前时间
    private String chatId;      //聊天roomId
    private String roleId;
    private int isSend = 0;      //是否发送成功 0 表示未发送

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field tags, so
     * adding, removing or reordering a field on one side shifts every later read on the other.
     */
    protected ChatMessage(Parcel source) {
        int tmpMMsgStatus = source.readInt();
        // The written ordinal indexes MessageStatus.values(), so reordering or removing enum
        // constants changes which status a parcelled message gets back; -1 is the marker
        // writeToParcel uses for null.
        this.mMsgStatus = tmpMMsgStatus == -1 ? null : MessageStatus.values()[tmpMMsgStatus];
        this.id = source.readLong();
        this.fk = source.readString();
        this.userId = source.readString();
        this.chatType = source.readString();
        // Passing ContentBean's class loader lets readParcelable find ContentBean.CREATOR; content
        // written as null reads back as null.
        this.content = source.readParcelable(ContentBean.class.getClassLoader());
        this.curTime = source.readString();
        this.chatId = source.readString();
        this.roleId = source.readString();
        this.isSend = source.readInt();
    }

    /**
     * Reads the same field as getMessageStatus, and setmMsgStatus and setMessageStatus both write
     * it, so either pair of names reaches the same state.
     */
    public MessageStatus getmMsgStatus() {
        return mMsgStatus;
    }

    public void setmMsgStatus(MessageStatus mMsgStatus) {
        this.mMsgStatus = mMsgStatus;
    }

    @Override
    public String toString() {
        // Lists every outer field except chatId; content is appended through string concatenation,
        // which prints its toString or the word null.
        return "ChatMessage{" +
                "mMsgStatus=" + mMsgStatus +
                ", id=" + id +
                ", fk='" + fk + '\'' +
                ", userId='" + userId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", content=" + content +
                ", curTime='" + curTime + '\'' +
                ", roleId='" + roleId + '\'' +
                ", isSend=" + isSend +
                '}';
    }

    /**
     * Gson maps keys to field names as written (mMsgStatus, id, fk, userId, chatType, content,
     * curTime, chatId, roleId, isSend) and the content object to ContentBean. ChatMessage has no
     * no-argument constructor, so Gson allocates it without running field initializers: JSON
     * without mMsgStatus leaves the status null, not CREATED, and missing id or isSend stay 0. A
     * null or empty string gives null.
     */
    public static ChatMessage objectFromData(String str) {

        return new Gson().fromJson(str, ChatMessage.class);
    }

    /**
     * Composes a message on this side: the string becomes the text of a new ContentBean, while id
     * stays 0, curTime, chatId, roleId and fk stay null, status stays CREATED and isSend stays 0
     * until setters fill them.
     */
    public ChatMessage(String data, String chatType, String IpUserId) {
        ContentBean contentBean = new ContentBean();
        contentBean.setText(data);
        this.content = contentBean;
        this.chatType = chatType;
        this.userId = IpUserId;
    }

    /**
     * Returns chatType, the same value as getChatType; the interface exposes both names.
     */
    @Override
    public String getType() {
        return chatType;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return mMsgStatus;
    }


    @Override
    public ContentBean getContent() {
        return content;
    }

    public void setMessageStatus(MessageStatus status) {
        this.mMsgStatus = status;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFk() {
        return fk;
    }

    public void setFk(String fk) {
        this.fk = fk;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }


    @Override
    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * Returns the String roleId typed as Object, so a caller needs a cast or toString to treat it
     * as text.
     */
    public Object getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Same value as getIsSend, exposed under the interface's name; values other than 0 are not
     * given a meaning here.
     */
    @Override
    public int isSend() {
        return isSend;
    }

    /**
     * One payload type for every chat type: only the fields that a message's chatType uses are
     * filled, and the rest stay null, zero or false. Gson builds it through the public no-argument
     * constructor, so field initializers such as showVipEnter = 0 do hold after parsing. Each
     * field declared here is written and read by its own writeToParcel and Parcel constructor, in
     * declaration order with a few moved.
     */
    public static class ContentBean extends UserListBean implements Parcelable {
        //文本
        private String text;

        //喊话
        private String value;
        //图片Base64
        private String imgBase64;
        private String img;
        //下注时间
        private String betTime;
        //封盘时间
        private String betEndTime;
        //开盘时间
        private String betStatTime;
        //总金额
        private Double totalMoney;
        //订单号
        private String orderNo;


        //游戏ID
        protected Integer gameId;
        //游戏名
        protected String gameName;
        //轮号
        protected String turnNum;
        //下注内容
        protected String betContent;
        //投注的玩法名称
        protected String playName;
        //投注的玩法code
        protected String playCode;

        private double oneMoney;

        //图片宽度
        private int img_width;
        //图片高度
        private int img_height;
        //缩略图
        private String thumbnail;
        //缩略图宽度
        private int thumbnail_width;
        //缩略图高度
        private int thumbnail_height;

        //赢的钱
        private String winMoney;

        /**
         * roomId is a String here, while RoomRoleMessage holds it as an int; the eight permission
         * ints that follow match that class's flags and are parcelled in this order.
         */
        private String roomId;
        private int isKick;
        private int isGag;
        private int isDelMessage;
        private int isBanImg;
        private int isViewUserInfo;
        private int isSendImg;
        private int isSendPacket;
        private int isSpeak;
        private String messageId;
        /**
         * Parceled with writeSerializable, which carries the File object (its path), not the
         * file's bytes. The picked file is local only, never part of a message's JSON.
         */
        private transient File imgFile;
        private String imgUrl;

        //进入房间
        private int showVipEnter = 0;      //vip入场

        //公屏消息置底
        private boolean topping;

        //跟踪注单情况
        private String heelNickName;

        //红包
        @SerializedName("id")
        private String hongbaoId;
        /**
         * Without mapping annotations, the JSON keys name and money fill these directly; money is
         * a primitive double, so an absent key leaves 0.0, whereas the boxed totalMoney stays
         * null.
         */
        private String name;
        private double money;
        private String redPacketId;//红包id
        private String message;//标题
        private String templateId;//模板id

        /**
         * Mirror of writeToParcel below: each read must match the type and position of its write.
         * Boxed totalMoney and gameId go through readValue, which restores null; primitive ints
         * and doubles cannot carry null and come back as the numbers written.
         */
        protected ContentBean(Parcel in) {
            this.text = in.readString();
            this.value = in.readString();
            this.imgBase64 = in.readString();
            this.img = in.readString();
            this.betTime = in.readString();
            this.betEndTime = in.readString();
            this.betStatTime = in.readString();
            // readValue pairs with writeValue, which tags the value's type first, so a null
            // totalMoney survives the round trip.
            this.totalMoney = (Double) in.readValue(Double.class.getClassLoader());
            this.orderNo = in.readString();
            this.gameId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.gameName = in.readString();
            this.turnNum = in.readString();
            this.betContent = in.readString();
            this.playName = in.readString();
            this.playCode = in.readString();
            this.oneMoney = in.readDouble();
            this.img_width = in.readInt();
            this.img_height = in.readInt();
            this.thumbnail = in.readString();
            this.thumbnail_width = in.readInt();
            this.thumbnail_height = in.readInt();
            // heelNickName and winMoney are read here, after the thumbnail fields, not at their
            // place among the declarations, because that is where writeToParcel writes them.
            this.heelNickName = in.readString();
            this.winMoney = in.readString();
            this.roomId = in.readString();
            this.isKick = in.readInt();
            this.isGag = in.readInt();
            this.isDelMessage = in.readInt();
            this.isBanImg = in.readInt();
            this.isViewUserInfo = in.readInt();
            this.isSendImg = in.readInt();
            this.isSendPacket = in.readInt();
            this.isSpeak = in.readInt();
            this.messageId = in.readString();
            this.imgFile = (File) in.readSerializable();
            this.imgUrl = in.readString();
            this.showVipEnter = in.readInt();
            // topping travels as one byte; any non-zero byte reads back as true, and the write
            // side only ever writes 1 or 0.
            this.topping = in.readByte() != 0;
            this.hongbaoId = in.readString();
            this.name = in.readString();
            this.money = in.readDouble();
            this.redPacketId = in.readString();
            this.message = in.readString();
            this.templateId = in.readString();
        }

        public String getHeelNickName() {
            return heelNickName;
        }

        public void setHeelNickName(String heelNickName) {
            this.heelNickName = heelNickName;
        }

        public int getThumbnail_width() {
            return thumbnail_width;
        }

        public void setThumbnail_width(int thumbnail_width) {
            this.thumbnail_width = thumbnail_width;
        }

        public int getThumbnail_height() {
            return thumbnail_height;
        }

        public void setThumbnail_height(int thumbnail_height) {
            this.thumbnail_height = thumbnail_height;
        }

        public boolean isTopping() {
            return topping;
        }

        public void setTopping(boolean topping) {
            this.topping = topping;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRedPacketId() {
            return redPacketId;
        }

        public void setRedPacketId(String redPacketId) {
            this.redPacketId = redPacketId;
        }

        public String getHongbaoId() {
            return hongbaoId;
        }

        public void setHongbaoId(String hongbaoId) {
            this.hongbaoId = hongbaoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public File getImgFile() {
            return imgFile;
        }

        public void setImgFile(File imgFile) {
            this.imgFile = imgFile;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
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

        public String getWinMoney() {
            return winMoney;
        }

        public void setWinMoney(String winMoney) {
            this.winMoney = winMoney;
        }

        public int getImg_height() {
            return img_height;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getImg_width() {
            return img_width;
        }

        public void setImg_width(int img_width) {
            this.img_width = img_width;
        }

        /**
         * Alias of getImg_width: both getter pairs read and write img_width, and the two methods
         * below alias img_height in the same way.
         */
        public int getImgWidth() {
            return img_width;
        }

        public void setImgWidth(int imgWidth) {
            this.img_width = imgWidth;
        }

        public int getImgHeight() {
            return img_height;
        }

        public void setImgHeight(int imgHeight) {
            this.img_height = imgHeight;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgBase64() {
            return imgBase64;
        }

        public void setImgBase64(String imgBase64) {
            this.imgBase64 = imgBase64;
        }

        /**
         * Parses a content object on its own. Because of SerializedName, the key id inside content
         * fills hongbaoId and never the outer message id; a null or empty string gives null.
         */
        public static ContentBean objectFromData(String str) {

            return new Gson().fromJson(str, ContentBean.class);
        }

        /**
         * Used by Gson and by ChatMessage's three-argument constructor; every field starts null,
         * zero or false.
         */
        public ContentBean() {
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getBetTime() {
            return betTime;
        }

        public void setBetTime(String betTime) {
            this.betTime = betTime;
        }

        public String getBetEndTime() {
            return betEndTime;
        }

        public void setBetEndTime(String betEndTime) {
            this.betEndTime = betEndTime;
        }

        public String getBetStatTime() {
            return betStatTime;
        }

        public void setBetStatTime(String betStatTime) {
            this.betStatTime = betStatTime;
        }

        public Double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(Double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }


        public Integer getGameId() {
            return gameId;
        }

        public void setGameId(Integer gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getTurnNum() {
            return turnNum;
        }

        public void setTurnNum(String turnNum) {
            this.turnNum = turnNum;
        }

        public String getBetContent() {
            return betContent;
        }

        public void setBetContent(String betContent) {
            this.betContent = betContent;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public String getPlayCode() {
            return playCode;
        }

        public void setPlayCode(String playCode) {
            this.playCode = playCode;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public double getOneMoney() {
            return oneMoney;
        }

        public void setOneMoney(double oneMoney) {
            this.oneMoney = oneMoney;
        }

        /**
         * Returns the raw int despite the is prefix; 0 is the initial value, and no other value is
         * given a meaning here.
         */
        public int isShowVipEnter() {
            return showVipEnter;
        }

        public void setShowVipEnter(int showVipEnter) {
            this.showVipEnter = showVipEnter;
        }

        /**
         * Parcelable requires this public static CREATOR; readParcelable in ChatMessage's Parcel
         * constructor looks it up by reflection once it has read the class name.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        /**
         * 0 because no written field is a file descriptor; imgFile is only serialized as a File
         * object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order of writes defines the layout that ContentBean(Parcel) reads back, so a new
         * field needs its write and its read at the same position. Strings may be null; primitives
         * are written as they are.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.value);
            dest.writeString(this.imgBase64);
            dest.writeString(this.img);
            dest.writeString(this.betTime);
            dest.writeString(this.betEndTime);
            dest.writeString(this.betStatTime);
            // writeValue is used for the boxed Double and Integer so null can be encoded;
            // writeDouble or writeInt would unbox a null and throw NullPointerException.
            dest.writeValue(this.totalMoney);
            dest.writeString(this.orderNo);
            dest.writeValue(this.gameId);
            dest.writeString(this.gameName);
            dest.writeString(this.turnNum);
            dest.writeString(this.betContent);
            dest.writeString(this.playName);
            dest.writeString(this.playCode);
            dest.writeDouble(this.oneMoney);
            dest.writeInt(this.img_width);
            dest.writeInt(this.img_height);
            dest.writeString(this.thumbnail);
            dest.writeInt(this.thumbnail_width);
            dest.writeInt(this.thumbnail_height);
            dest.writeString(this.heelNickName);
            dest.writeString(this.winMoney);
            dest.writeString(this.roomId);
            dest.writeInt(this.isKick);
            dest.writeInt(this.isGag);
            dest.writeInt(this.isDelMessage);
            dest.writeInt(this.isBanImg);
            dest.writeInt(this.isViewUserInfo);
            dest.writeInt(this.isSendImg);
            dest.writeInt(this.isSendPacket);
            dest.writeInt(this.isSpeak);
            dest.writeString(this.messageId);
            dest.writeSerializable(this.imgFile);
            dest.writeString(this.imgUrl);
            dest.writeInt(this.showVipEnter);
            dest.writeByte(this.topping ? (byte) 1 : (byte) 0);
            dest.writeString(this.hongbaoId);
            dest.writeString(this.name);
            dest.writeDouble(this.money);
            dest.writeString(this.redPacketId);
            dest.writeString(this.message);
            dest.writeString(this.templateId);
        }
    }

    /**
     * Groups a room role's permission switches, the same eight flags ContentBean carries, with
     * roomId as an int. As a non-static inner class, every instance needs an enclosing
     * ChatMessage.
     */
    private class RoomRoleMessage {

        private int roomId;
        private int isKick;      //踢人
        private int isGag;      //禁言
        private int isDelMessage;      //删除消息
        private int isBanImg;      //图片禁言
        private int isViewUserInfo;      //查看用户信息
        private int isSendImg;      //发送图片
        private int isSendPacket;      //发送红包
        private int isSpeak;      //发言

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
    }

    /**
     * 0 because no outer field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the status as its ordinal, or -1 for null, and then the remaining fields in the order
     * the Parcel constructor reads them. writeParcelable records ContentBean's class name and then
     * calls its writeToParcel with the same flags; a null content writes only a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mMsgStatus == null ? -1 : this.mMsgStatus.ordinal());
        dest.writeLong(this.id);
        dest.writeString(this.fk);
        dest.writeString(this.userId);
        dest.writeString(this.chatType);
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.curTime);
        dest.writeString(this.chatId);
        dest.writeString(this.roleId);
        dest.writeInt(this.isSend);
    }

    /**
     * Parcel and Intent extras use this to rebuild messages; newArray provides typed arrays when a
     * list or array of messages is read.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
