package com.tencent.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.tencent.game.R;

public class HasMaxHeightScrollView extends NestedScrollView {

    private Context mContext;
    private float size = 0;

    public HasMaxHeightScrollView(Context context) {
        super(context);
        mContext = context;
        size = 300;
    }

    public HasMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HasMaxHeightScrollView);
        // Height cap in pixels, 300 when the attribute is absent. The one-argument constructor
        // also uses 300.
        size = array.getDimension(0, 300);
        array.recycle();
    }

    public HasMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HasMaxHeightScrollView);
        size = array.getDimension(0, 300);
        array.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's height spec is always replaced, so the view is at most size pixels tall
            // even when the parent offers more, and never taller than a smaller parent limit.
            int cap = (int) size;
            int parentSize = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && parentSize < cap) {
                cap = parentSize;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
