/*
 * Serves a fixed list of prebuilt views as ViewPager pages: instantiateItem attaches the view for
 * a position to the container and returns that view as the page key, destroyItem detaches it, and
 * isViewFromObject matches the two by identity.
 */
package com.tencent.game.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以一组 View 作为页面的 ViewPager 适配器
 */
public class ChatPagerAdapter extends PagerAdapter {

    private final List<View> viewList;

    public ChatPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked to read from it.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
