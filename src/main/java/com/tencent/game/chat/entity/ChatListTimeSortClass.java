/*
 * Orders ChatMessage objects by curTime, earliest first, after StringUtil.getTime turns each value
 * into a long; unlike ChatListIdSortClass it ignores id. Any argument that is not a ChatMessage
 * throws ClassCastException.
 */
package com.tencent.game.chat.entity;

import com.tencent.game.util.StringUtil;

import java.util.Comparator;

/**
 * desc: 基于时间消息排序
 *
 * ============================================================================
 */
public class ChatListTimeSortClass implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        ChatMessage left = (ChatMessage) lhs;
        ChatMessage right = (ChatMessage) rhs;
        return Long.compare(Long.valueOf(StringUtil.getTime(left.getCurTime())), Long.valueOf(StringUtil.getTime(right.getCurTime())));
    }
}
