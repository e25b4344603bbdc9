/*
 * Links a Game with its OpenInfoDetail and two long time values. All fields are public, yet curPre
 * and leftTime also have setters.
 */
package com.tencent.game.entity;

public class OpenInfo {
    public Game game;
    public OpenInfoDetail curPre;
    public long serverTime;
    public long leftTime;

    public OpenInfoDetail getCurPre() {
        return curPre;
    }

    public void setCurPre(OpenInfoDetail curPre) {
        this.curPre = curPre;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }
}
