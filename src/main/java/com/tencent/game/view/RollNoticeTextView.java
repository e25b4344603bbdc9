/*
 * A text view that always reports itself focused, so marquee scrolling of its notice text runs
 * without real input focus.
 */
package com.tencent.game.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RollNoticeTextView extends AppCompatTextView {
    public RollNoticeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RollNoticeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollNoticeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
