/*
 * Holds the reply to a red-packet detail request: a result string, one summary bean and a list of
 * detail beans. They are built from JSON by Gson through the objectFromData factories and passed
 * between Android components as Parcelables. Gson fills fields by their Java names, so the field
 * names are also the JSON keys, and any key missing from the JSON leaves its field at 0 or null.
 * For parceling, the outer writeToParcel hands the summary to its own writeToParcel and writes the
 * details element by element. Each Parcel constructor must read back the same values in exactly
 * the order they were written.
 */
package com.tencent.game.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包实体类
 * 获取红包详情返回
 */

public class RedPacketEntity implements Parcelable {

    /**
     * Written first by writeToParcel, so it is also the first value the Parcel constructor reads
     * back.
     */
    private String reuslt;
    /**
     * Parceled as a nested Parcelable, so a null summary survives the round trip as null instead
     * of failing.
     */
    private ActivityChatRedpacketBean activityChatRedpacket;
    /**
     * After a Parcel round trip this is never null, because the Parcel constructor always creates
     * a fresh ArrayList before filling it.
     */
    private List<DetailsBean> details;

    /**
     * Parses a JSON object with a new Gson instance on every call, mapping the nested object and
     * the details array onto the two static inner bean types. Gson returns null for a null or
     * empty string and throws JsonSyntaxException for malformed JSON.
     */
    public static RedPacketEntity objectFromData(String str) {

        return new Gson().fromJson(str, RedPacketEntity.class);
    }

    public String getReuslt() {
        return reuslt;
    }

    public void setReuslt(String reuslt) {
        this.reuslt = reuslt;
    }

    public ActivityChatRedpacketBean getActivityChatRedpacket() {
        return activityChatRedpacket;
    }

    public void setActivityChatRedpacket(ActivityChatRedpacketBean activityChatRedpacket) {
        this.activityChatRedpacket = activityChatRedpacket;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Summary of one red packet: money amounts are doubles, counts and ids are ints, and the rest
     * are strings. Its Parcel form is eleven values written and read in one fixed order.
     */
    public static class ActivityChatRedpacketBean implements Parcelable {

        private int id;
        private String redpacketName;
        private double totalMoney;
        private double consumeMoney;
        private int count;
        private int consumeCount;
        private int roomId;
        private int activityId;
        private String createDatetime;
        private String deadTime;
        private String creater;

        /**
         * Parses a standalone JSON object into this summary bean, with the same null and error
         * behavior as the outer factory.
         */
        public static ActivityChatRedpacketBean objectFromData(String str) {

            return new Gson().fromJson(str, ActivityChatRedpacketBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRedpacketName() {
            return redpacketName;
        }

        public void setRedpacketName(String redpacketName) {
            this.redpacketName = redpacketName;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getConsumeMoney() {
            return consumeMoney;
        }

        public void setConsumeMoney(double consumeMoney) {
            this.consumeMoney = consumeMoney;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getConsumeCount() {
            return consumeCount;
        }

        public void setConsumeCount(int consumeCount) {
            this.consumeCount = consumeCount;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getDeadTime() {
            return deadTime;
        }

        public void setDeadTime(String deadTime) {
            this.deadTime = deadTime;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
         */
        @Override
        public int describeContents() {
            // Zero because none of the written values is a file descriptor.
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
            // The write order is the wire format. The Parcel constructor below must read the same
            // types in the same sequence, so a new field has to go in at the same position in both
            // places, or every later value is read from the wrong offset.
            dest.writeInt(this.id);
            dest.writeString(this.redpacketName);
            dest.writeDouble(this.totalMoney);
            dest.writeDouble(this.consumeMoney);
            dest.writeInt(this.count);
            dest.writeInt(this.consumeCount);
            dest.writeInt(this.roomId);
            dest.writeInt(this.activityId);
            dest.writeString(this.createDatetime);
            dest.writeString(this.deadTime);
            dest.writeString(this.creater);
        }

        /**
         * With a no-arg constructor present, Gson calls it to create the bean and then sets fields
         * directly. Without one, Gson would allocate the object without running any constructor.
         */
        public ActivityChatRedpacketBean() {
        }

        /**
         * Rebuilds the bean by reading the eleven values back in write order: id, name, the two
         * doubles, four ints, then the three strings. Outside code reaches it through CREATOR.
         */
        protected ActivityChatRedpacketBean(Parcel in) {
            this.id = in.readInt();
            this.redpacketName = in.readString();
            this.totalMoney = in.readDouble();
            this.consumeMoney = in.readDouble();
            this.count = in.readInt();
            this.consumeCount = in.readInt();
            this.roomId = in.readInt();
            this.activityId = in.readInt();
            this.createDatetime = in.readString();
            this.deadTime = in.readString();
            this.creater = in.readString();
        }


        /**
         * Android looks up this public static CREATOR field by name to rebuild the bean, for
         * example from readParcelable in the outer Parcel constructor. newArray only allocates an
         * empty array of the requested size.
         */
        public static final Parcelable.Creator<ActivityChatRedpacketBean> CREATOR = new Parcelable.Creator<ActivityChatRedpacketBean>() {
            @Override
            public ActivityChatRedpacketBean createFromParcel(Parcel source) {
                return new ActivityChatRedpacketBean(source);
            }

            @Override
            public ActivityChatRedpacketBean[] newArray(int size) {
                return new ActivityChatRedpacketBean[size];
            }
        };
    }

    /**
     * One detail record of the reply. Its thirteen values are parceled in declaration order: id,
     * activityId and ruleId as ints, money as a double, and the remaining nine as strings,
     * including status.
     */
    public static class DetailsBean implements Parcelable {

        private int id;
        private int activityId;
        private String createDatetime;
        private double money;
        private String status;
        private String prize;
        private int ruleId;
        private String userId;
        private String account;
        private String settlementCreatetime;
        private String settlementType;
        private String activityRecordName;
        private String remark;

        /**
         * Parses a single JSON object into a detail record, with the same Gson null and error
         * behavior as the outer factory.
         */
        public static DetailsBean objectFromData(String str) {

            return new Gson().fromJson(str, DetailsBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public int getRuleId() {
            return ruleId;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSettlementCreatetime() {
            return settlementCreatetime;
        }

        public void setSettlementCreatetime(String settlementCreatetime) {
            this.settlementCreatetime = settlementCreatetime;
        }

        public String getSettlementType() {
            return settlementType;
        }

        public void setSettlementType(String settlementType) {
            this.settlementType = settlementType;
        }

        public String getActivityRecordName() {
            return activityRecordName;
        }

        public void setActivityRecordName(String activityRecordName) {
            this.activityRecordName = activityRecordName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
            // Same fixed-order rule as the summary bean: these writes and the reads in the Parcel
            // constructor must stay in step. This includes money, whose double takes a different
            // width than the ints around it.
            dest.writeInt(this.id);
            dest.writeInt(this.activityId);
            dest.writeString(this.createDatetime);
            dest.writeDouble(this.money);
            dest.writeString(this.status);
            dest.writeString(this.prize);
            dest.writeInt(this.ruleId);
            dest.writeString(this.userId);
            dest.writeString(this.account);
            dest.writeString(this.settlementCreatetime);
            dest.writeString(this.settlementType);
            dest.writeString(this.activityRecordName);
            dest.writeString(this.remark);
        }

        public DetailsBean() {
        }

        /**
         * Reads the thirteen values in the exact order writeToParcel wrote them.
         */
        protected DetailsBean(Parcel in) {
            this.id = in.readInt();
            this.activityId = in.readInt();
            this.createDatetime = in.readString();
            this.money = in.readDouble();
            this.status = in.readString();
            this.prize = in.readString();
            this.ruleId = in.readInt();
            this.userId = in.readString();
            this.account = in.readString();
            this.settlementCreatetime = in.readString();
            this.settlementType = in.readString();
            this.activityRecordName = in.readString();
            this.remark = in.readString();
        }


        /**
         * Used by readList in the outer Parcel constructor, through DetailsBean's class loader, to
         * recreate each list element from its written class name.
         */
        public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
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
        // Writes the result string first. writeParcelable then records the summary's class name
        // before its fields, and a null summary becomes a null marker. Last, writeList writes the
        // details with a type tag per element, which is why DetailsBean must itself be Parcelable.
        dest.writeString(this.reuslt);
        dest.writeParcelable(this.activityChatRedpacket, flags);
        dest.writeList(this.details);
    }

    public RedPacketEntity() {
    }

    /**
     * Reads in write order. The summary's class loader lets readParcelable resolve the class name
     * written by writeParcelable, and the details class loader lets readList create each
     * DetailsBean. If the list was null when written, readList adds nothing, so details comes back
     * as an empty list, not null.
     */
    protected RedPacketEntity(Parcel in) {
        this.reuslt = in.readString();
        this.activityChatRedpacket = in.readParcelable(ActivityChatRedpacketBean.class.getClassLoader());
        this.details = new ArrayList<DetailsBean>();
        in.readList(this.details, DetailsBean.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild the whole entity from a Parcel, for example when it
     * travels inside an Intent or Bundle.
     */
    public static final Parcelable.Creator<RedPacketEntity> CREATOR = new Parcelable.Creator<RedPacketEntity>() {
        @Override
        public RedPacketEntity createFromParcel(Parcel source) {
            return new RedPacketEntity(source);
        }

        @Override
        public RedPacketEntity[] newArray(int size) {
            return new RedPacketEntity[size];
        }
    };
}
