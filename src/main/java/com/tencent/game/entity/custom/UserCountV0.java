/*
 * Holds four counts as strings and returns each through getString, which turns them into display
 * text capped at "1000+".
 */
package com.tencent.game.entity.custom;

import android.text.TextUtils;

public class UserCountV0 {
    private String betCount;

    private String traceCount;

    private String gameNoticeCount;

    private String newestNewCount;

    public String getBetCount() {
        return getString(betCount);
    }

    public void setBetCount(String betCount) {
        this.betCount = betCount;
    }

    public String getTraceCount() {
        return getString(traceCount);
    }

    public void setTraceCount(String traceCount) {
        this.traceCount = traceCount;
    }

    public String getGameNoticeCount() {
        return getString(gameNoticeCount);
    }

    public void setGameNoticeCount(String gameNoticeCount) {
        this.gameNoticeCount = gameNoticeCount;
    }

    public String getNewestNewCount() {
        return getString(newestNewCount);
    }

    public void setNewestNewCount(String newestNewCount) {
        this.newestNewCount = newestNewCount;
    }

    /**
     * 将数字转成字符
     * 如果大于1000，显示1000+
     **/
    private String getString(String itemCount) {
        // null or "" gives "0" without attempting a parse.
        if (TextUtils.isEmpty(itemCount)) {
            return "0";
        }
        try {
            // Only plain digits with an optional sign parse, so " 12", "abc" or a value beyond int
            // range such as "3000000000" throws and falls through to "0".
            final int num = Integer.parseInt(itemCount);
            // "1500" gives "1000+", while "1000" itself stays "1000"; negatives such as "-5" pass
            // through unchanged.
            if (num > 1000) {
                return "1000+";
            } else {
                return num + "";
            }
        } catch (Exception e) {
            return "0";
        }
    }
}
