/*
 * serverTime is a primitive long, so it reads 0 when absent.
 */
package com.tencent.game.entity.cp;

/**
 * 彩种开奖信息：当前期、上一期和服务器时间
 */
public class GameOpenInfo {
    public OpenInfo cur;
    public OpenInfo pre;
    public long serverTime;
}
