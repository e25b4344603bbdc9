/*
 * Converts using the system display density; the +0.5 rounds to the nearest pixel for positive
 * input, e.g. 10dp at density 2.75 gives 27.5 + 0.5, cast to 28.
 */
package com.tencent.game.chat.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
