/*
 * The constructor sets type and gid; gidm and betType stay null until assigned.
 */
package com.tencent.game.main.bean.sport;

/**
 * 一注所选的比赛与玩法，用于向服务器取最新赔率
 */
public class SportBetBean<T> {
    public String type;
    public T gid;
    public Long gidm;
    public String betType;

    public SportBetBean(String type, T gid) {
        this.type = type;
        this.gid = gid;
    }
}
