/*
 * GridView for use inside a scrolling parent that measures tall enough to show every item instead
 * of scrolling itself.
 */
package com.tencent.game.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动容器里的 GridView：高度展开到全部条目。
 */
public class KGridView extends GridView {

    public KGridView(Context context) {
        super(context);
    }

    public KGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the grid measure all its rows. The shift
        // keeps the size inside the bits that MeasureSpec reserves for size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
