package com.tencent.game.LiteOrmTable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One row per leaderboard entry, keyed by the auto-increment id; myId, userId and isAttention live
 * in the separate columns named by the constants below, and isAttention is stored as false when no
 * value is given.
 */
@Table("leaderBoard_model")
public class ChatLeaderBoardModel {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @Column(COL_ID)
    private Long myId;

    @Column(USER_ID)
    private String userId;

    @Column(IS_ATTENTION)
    @Default("false")
    private boolean isAttention;

    public ChatLeaderBoardModel(String userName,Long myId,boolean isAttention) {
        this.userId = userName;
        this.myId = myId;
        this.isAttention = isAttention;
    }

    /**
     * Unboxes the Long field, so this throws NullPointerException when myId is null.
     */
    public long getMyId() {
        return myId;
    }

    public void setMyId(long myId) {
        this.myId = myId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public static final String COL_ID = "_id";
    public static final String USER_ID = "_userId";
    public static final String IS_ATTENTION = "_isattention";
}
