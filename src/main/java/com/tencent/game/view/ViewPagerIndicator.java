/*
 * Page dots for a ViewPager, built inside a caller-supplied LinearLayout. The constructor replaces
 * the container's children with count dots, hides the container when there is at most one page,
 * and paints the pager's current page. Of the page-change callbacks, only onPageSelected acts: it
 * colors the selected dot dark gray and every other dot light gray.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 分页圆点：在指示容器里放 count 个圆点，当前页的圆点高亮。
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private final LinearLayout mIndicator;
    private final int mCount;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout indicator, int count) {
        mIndicator = indicator;
        mCount = count;
        // Clears earlier children so that reusing a container doesn't pile up dots.
        indicator.removeAllViews();
        // Dots are 6 dp square with half that as side margins; at density 2 they are 12 px wide
        // and 12 px apart.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        // 只有一页时不显示圆点
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // Paints the starting state from the pager's current page.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The loop is bounded by both the count and the real child count, so dots removed from the
        // container cause no out-of-range access. A position outside 0..count-1 leaves every dot
        // light.
        for (int i = 0; i < mCount && i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
