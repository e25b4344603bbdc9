/*
 * A plain holder for SolarToLunar; nothing checks the values.
 */
package com.tencent.game.cp.activity;

/**
 * 公历日期，月份从 1 开始。
 */
public class Solar {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
}
