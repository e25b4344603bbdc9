/*
 * Wraps a click listener so that a click reaches it only if more than 1000 ms have passed since
 * the last accepted click. Dropped clicks are logged and do not restart the window.
 */
package com.tencent.game.util;

import android.util.Log;
import android.view.View;

public class DebounceClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_TIME_INTERVI = 1000L;
    private static final String TAG = "DebounceClickListener";

    private long lastClickTime;
    private View.OnClickListener listener;

    public DebounceClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes; a click exactly 1000 ms
        // after the last accepted one is still filtered.
        if (currentTime - lastClickTime > MIN_CLICK_TIME_INTERVI) {
            lastClickTime = currentTime;
            listener.onClick(view);
        } else {
            Log.d(TAG, "filter click " + listener);
        }
    }
}
