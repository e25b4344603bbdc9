/*
 * Reads the current user's leaderboard rows from the local database and keeps the user ids of
 * those marked as followed.
 */
package com.tencent.game.chat.utils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.game.App;
import com.tencent.game.LiteOrmTable.ChatLeaderBoardModel;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.ConstantManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天服务辅助方法
 */
public class ServiceUtils {

    /**
     * 当前用户（游客为 ConstantManager.YKID）在排行榜里关注的用户 id
     */
    public static List<String> getAttentionList() {
        // Logged-in users are looked up by their numeric user id; every guest shares the fixed
        // ConstantManager.YKID and so reads the same rows.
        long myId = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID;
        List<ChatLeaderBoardModel> models = App.getLiteOrm().query(new QueryBuilder<>(ChatLeaderBoardModel.class)
                .whereEquals(ChatLeaderBoardModel.COL_ID, myId));
        List<String> userIds = new ArrayList<>();
        // A null query result gives an empty list, never null.
        if (models != null) {
            for (ChatLeaderBoardModel model : models) {
                if (model.isAttention()) {
                    userIds.add(model.getUserId());
                }
            }
        }
        return userIds;
    }
}
