package com.tencent.game.LiteOrmTable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One row per day on which a user has checked in for growth value, so the button shows that the
 * day is done.
 */
@Table("growth_model")
public class GrowthModel {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @Column(USER_ID)
    private long userId;

    @Column(DATE)
    private String date;

    public GrowthModel(long userId, String date) {
        this.userId = userId;
        this.date = date;
    }

    public static final String USER_ID = "_userId";
    public static final String DATE = "_date";
}
