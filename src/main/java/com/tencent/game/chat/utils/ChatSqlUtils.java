/*
 * Looks up one saved chat user by id in the local ORM database.
 */
package com.tencent.game.chat.utils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.game.App;
import com.tencent.game.chat.entity.UserListBean;

import java.util.List;

/**
 * 聊天本地数据库查询
 */
public class ChatSqlUtils {

    /**
     * 按 userId 查询保存过的聊天用户；没有记录时返回空的 UserListBean（userId 为空）
     */
    public static UserListBean getUserListBean(String userId) {
        // If several rows share this id, only the first one returned is used.
        List<UserListBean> list = App.getLiteOrm().query(new QueryBuilder<>(UserListBean.class)
                .whereEquals(UserListBean.COL_ID, userId));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        // A new bean rather than null, so callers tell a miss by its empty userId.
        return new UserListBean();
    }
}
