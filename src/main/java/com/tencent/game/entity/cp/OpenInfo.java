/*
 * Public fields, with getters for five of them; turn has no getter. closeTime is a long and status
 * an int, both 0 when absent.
 */
package com.tencent.game.entity.cp;

/**
 * 一期开奖信息（当前期 cur 或上一期 pre）
 */
public class OpenInfo {
    public String turn;
    public String turnNum;
    public String openNum;
    public String openTime;
    public long closeTime;
    public int status;

    public String getTurnNum() {
        return turnNum;
    }

    public String getOpenNum() {
        return openNum;
    }

    public String getOpenTime() {
        return openTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public int getStatus() {
        return status;
    }
}
