/*
 * Sizes an image view as a square whose side is a fraction of the screen width, read from XML or
 * set in code. With a fraction of zero or less, it measures like a normal ImageView.
 */
package com.tencent.game.user.money.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.game.R;

/**
 * 按屏幕宽度的比例定宽的正方形图片（如二维码）。比例为 0 时按普通 ImageView 测量。
 */
public class ProportionalImageView extends AppCompatImageView {
    /**
     * Stays 0 when the view is built with the context-only constructor, so such a view measures
     * normally until setProportionCustom is called.
     */
    private float mProportion;

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionalImageView);
        mProportion = a.getFloat(R.styleable.ProportionalImageView_proportion, 0.6f);
        a.recycle();
    }

    public void setProportionCustom(float proportion) {
        mProportion = proportion;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mProportion <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The measure specs are ignored here: on a screen 1080 px wide with 0.6, the view is 648
        // by 648.
        int size = (int) (getResources().getDisplayMetrics().widthPixels * mProportion);
        setMeasuredDimension(size, size);
    }
}
