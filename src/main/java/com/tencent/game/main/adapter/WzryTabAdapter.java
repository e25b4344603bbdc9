/*
 * Pager adapter over a fixed list of views. It reports one page more than the list holds and
 * leaves page index 2 without a view.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class WzryTabAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mListViews;

    public WzryTabAdapter(Context context, List<View> viewPagerItems) {
        mContext = context;
        mListViews = viewPagerItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//页卡销毁
        // Page 2 was never added, so there is nothing to remove for it.
        if(position != 2 )
            container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {// 页卡创建
        if (position == 2) {
            return null;
        } else {
            // Other positions add the list's view at that same index and return the view itself as
            // the page key, which isViewFromObject compares by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }
    }

    @Override
    public int getCount() {// 返回页卡的数量
        return mListViews.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
