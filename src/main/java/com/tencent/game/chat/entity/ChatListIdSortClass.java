package com.tencent.game.chat.entity;

import com.tencent.game.util.StringUtil;

import java.util.Comparator;

/**
 * desc: 基于ID消息排序
 *
 * ============================================================================
 */
public class ChatListIdSortClass implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Casts without a check, so any other element type throws ClassCastException.
        ChatMessage left = (ChatMessage) lhs;
        ChatMessage right = (ChatMessage) rhs;
        // An id of 0 counts as unassigned. Unassigned messages are ordered by curTime among
        // themselves and placed after those with an id.
        if (left.getId() != 0 && right.getId() != 0){
            return Long.compare(left.getId(), right.getId());
        }else if (left.getId() != 0 || right.getId() != 0){
            return left.getId() == 0 ? 1 : -1;
        }else {
            return Long.compare(Long.valueOf(StringUtil.getTime(left.getCurTime())), Long.valueOf(StringUtil.getTime(right.getCurTime())));
        }
    }
}
