/*
 * Scales a pager title in step with the swipe, on top of whatever the base title view already does
 * on enter and leave.
 */
package com.tencent.game.main.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标签标题：选中的标题放大，切换时按滑动比例在两种大小与颜色间过渡。
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final float MIN_SCALE = 0.85f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from MIN_SCALE at enterPercent 0 to full size at 1; halfway gives 0.85 + 0.15 ×
        // 0.5 = 0.925.
        float scale = MIN_SCALE + (1f - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: full size at leavePercent 0 down to MIN_SCALE at 1, so the entering
        // and leaving titles meet at 0.925 halfway.
        float scale = 1f + (MIN_SCALE - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
