/*
 * A text view that counts down once per second as mm:ss and runs a callback when the time runs
 * out. Starting again or detaching from the window cancels the running timer, so only the latest
 * start can fire its callback.
 */
package com.tencent.game.plan.pk10animation.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 距下期开奖的倒计时，显示 mm:ss，到点时回调一次。
 */
public class CountTimeTextView extends AppCompatTextView {
    private CountDownTimer mTimer;

    public CountTimeTextView(Context context) {
        super(context);
    }

    public CountTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long leftMillis, Runnable onTimeUp) {
        cancel();
        show(leftMillis);
        // Negative time is clamped to 0. A timer with no time left runs onFinish inside start
        // itself, so the callback fires before start returns.
        mTimer = new CountDownTimer(Math.max(0, leftMillis), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (onTimeUp != null) {
                    onTimeUp.run();
                }
            }
        }.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void show(long millis) {
        // Seconds are truncated, so 125,900 ms shows 02:05. Minutes are not capped at 59, so
        // 3,600,000 ms shows 60:00.
        long seconds = Math.max(0, millis) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
