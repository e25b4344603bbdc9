/*
 * Scores are ints, so an unset score is 0 and getValue returns "0" for it.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportResultEntityBase;

/**
 * 足球赛果：半场与全场比分，-1 表示赛事取消
 */
public class FtResult extends SportResultEntityBase {
    public int h_half;
    public int c_half;
    public int h_full;
    public int c_full;
}
