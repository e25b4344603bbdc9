/*
 * Formats dates relative to today and picks a greeting for the current hour.
 */
package com.tencent.game.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static ArrayList getOld7Date() {
        ArrayList dates = new ArrayList();
        // Offsets -7 to -1 give seven dates, oldest first, ending with yesterday.
        for (int i = -7; i < 0; i++) {
            dates.add(getOldDate(i));
        }
        return dates;
    }

    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("MM-dd", Locale.US);
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient, so a negative day rolls back into the previous month: on March 3 an
        // offset of -7 gives "02-24".
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Parsing the "MM-dd" text and formatting it again yields the same string that was
            // first formatted.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    public static String getDayOrNight() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH", Locale.CHINA);
        Date date = new Date();
        int currentHour = Integer.parseInt(simpleDateFormat.format(date));

        // Hours follow the device time zone: 7–8, 9–11, 12–17 and 18–23 each get their own
        // greeting, while 0–6 fall to the last branch.
        if (6 < currentHour && currentHour <= 8) {
            return "上午好!";
        }else if (8 < currentHour && currentHour <= 11) {
            return "中午好!";
        }else if (11 < currentHour && currentHour <= 17) {
            return "下午好!";
        }else if (17 < currentHour && currentHour <= 23) {
            return "晚上好!";
        }else {
            return "深夜了!";
        }
    }
}
