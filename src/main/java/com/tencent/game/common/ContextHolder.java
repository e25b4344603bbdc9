package com.tencent.game.common;

import android.content.Context;

import com.tencent.game.App;

/**
 * The application context for code that has none at hand.
 */
public class ContextHolder {
    public static Context getContext() {
        return App.getContext();
    }
}
