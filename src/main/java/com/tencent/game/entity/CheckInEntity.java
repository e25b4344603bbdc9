/*
 * Read-only record of one check-in: the growth points added, as an int, and a time string.
 */
package com.tencent.game.entity;

public class CheckInEntity {
    private int addGrowth;
    private String addTime;

    public int getAddGrowth() {
        return addGrowth;
    }

    public String getAddTime() {
        return addTime;
    }
}
