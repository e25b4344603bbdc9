/*
 * Pages a ViewPager through views the caller has already built, adding and removing the same View
 * objects as pages come and go instead of inflating new ones; each page's key object is the view
 * itself.
 */
package com.tencent.game.main.adapter.sport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以现成的 View 列表作为页面的 ViewPager 适配器，页面顺序即列表顺序。
 */
public class SportAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<View> mViews;

    public SportAdapter(Context context, List<View> views) {
        mContext = context;
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Keys are the views themselves, matching what instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view still attached to another parent cannot be added again, since addView throws for
        // a child that already has a parent, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
