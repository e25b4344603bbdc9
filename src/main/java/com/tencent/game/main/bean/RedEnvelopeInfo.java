/*
 * Read-only round timing: stat and msg are strings, while the three times are java.util.Date
 * objects that callers can compare with before and after. Any of them is null if never set.
 */
package com.tencent.game.main.bean;

import java.util.Date;

/**
 * 运气红包本轮的时间：stat 为 "-1" 表示活动未开启，msg 为提示；c_time 是服务器当前时间
 */
public class RedEnvelopeInfo {
    private String stat;
    private String msg;
    private Date c_time;
    private Date start_time;
    private Date end_time;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }

    public Date getC_time() {
        return c_time;
    }

    public Date getStart_time() {
        return start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }
}
