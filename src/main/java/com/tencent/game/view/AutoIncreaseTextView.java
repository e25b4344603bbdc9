/*
 * Counts the shown number from one int to another with a ValueAnimator, writing each animated
 * value as the text.
 */
package com.tencent.game.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字从起始值滚动到目标值。
 */
public class AutoIncreaseTextView extends AppCompatTextView {
    private ValueAnimator mAnimator;

    public AutoIncreaseTextView(Context context) {
        super(context);
    }

    public AutoIncreaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIncrease(int from, int to) {
        // Cancelling the previous run stops its updates from overwriting the new count.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        // Duration is 300 ms plus 20 ms per step, capped at 1500 ms: 0→10 takes 500 ms, and 0→100
        // would take 2300 ms, so it is capped at 1500 ms.
        mAnimator.setDuration(Math.min(1500, 300 + Math.abs(to - from) * 20L));
        mAnimator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        mAnimator.start();
    }
}
