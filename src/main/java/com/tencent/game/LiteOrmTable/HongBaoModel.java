package com.tencent.game.LiteOrmTable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One row per red packet that a user has grabbed in the chat: the user id, the packet id and when
 * it was grabbed, so the packet shows as taken afterwards.
 */
@Table("hongbao_model")
public class HongBaoModel {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @Column(USER_ID)
    private String userId;

    @Column(RED_PACKET_ID)
    private String redPacketId;

    @Column(TIME)
    private long time;

    public HongBaoModel(String userId, String redPacketId, long time) {
        this.userId = userId;
        this.redPacketId = redPacketId;
        this.time = time;
    }

    public static final String USER_ID = "_userId";
    public static final String RED_PACKET_ID = "_redPacketId";
    public static final String TIME = "_time";
}
