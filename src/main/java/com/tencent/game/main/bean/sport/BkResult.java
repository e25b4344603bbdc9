/*
 * Extends SportResultEntityBase with paired h_ and c_ score strings for first through forth, half,
 * next, delay and full. Each score has a matching _str field, so a caller of getValue can read
 * both "h_first" and "h_first_str" from one key.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportResultEntityBase;

/**
 * 篮球赛果：各节、半场、加时与全场比分，-1 时显示同名 _str 字段的说明
 */
public class BkResult extends SportResultEntityBase {
    public String h_first;
    public String c_first;
    public String h_second;
    public String c_second;
    public String h_third;
    public String c_third;
    public String h_forth;
    public String c_forth;
    public String h_half;
    public String c_half;
    public String h_next;
    public String c_next;
    public String h_delay;
    public String c_delay;
    public String h_full;
    public String c_full;

    /**
     * These are strings like the scores, so getValue returns either kind by name. getValue looks
     * only at fields declared on BkResult, so a lookup of league or any other base-class field
     * fails and gives "".
     */
    public String h_first_str;
    public String c_first_str;
    public String h_second_str;
    public String c_second_str;
    public String h_third_str;
    public String c_third_str;
    public String h_forth_str;
    public String c_forth_str;
    public String h_half_str;
    public String c_half_str;
    public String h_next_str;
    public String c_next_str;
    public String h_delay_str;
    public String c_delay_str;
    public String h_full_str;
    public String c_full_str;
}
