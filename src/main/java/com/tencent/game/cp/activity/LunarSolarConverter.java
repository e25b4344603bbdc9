/*
 * Builds a Lunar from a Solar by turning the date into one instant and reading ICU's Chinese
 * calendar fields at that instant.
 */
package com.tencent.game.cp.activity;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

/**
 * 公历转农历，按北京时间（东八区）的正午计算，使用 ICU 的农历历法。
 */
public class LunarSolarConverter {
    /** ICU 的 EXTENDED_YEAR 从公元前 2637 年起算 */
    private static final int CHINESE_EPOCH_OFFSET = 2637;
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");

    public static class Lunar {
        public int lunarYear;
        /** 1 到 12 */
        public int lunarMonth;
        public int lunarDay;
        /**
         * When true, lunarMonth holds the number of the month that the leap month repeats.
         */
        public boolean isleap;
    }

    public static Lunar SolarToLunar(Solar solar) {
        GregorianCalendar gregorian = new GregorianCalendar(CHINA, ULocale.CHINA);
        gregorian.clear();
        // Solar months start at 1 and ICU months at 0; clear() above leaves milliseconds at zero.
        gregorian.set(solar.solarYear, solar.solarMonth - 1, solar.solarDay, 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(CHINA, ULocale.CHINA);
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        Lunar lunar = new Lunar();
        // Dates before the lunar new year fall in the previous lunar year; an EXTENDED_YEAR of
        // 4661 gives 4661 - 2637 = 2024.
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_EPOCH_OFFSET;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isleap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }
}
