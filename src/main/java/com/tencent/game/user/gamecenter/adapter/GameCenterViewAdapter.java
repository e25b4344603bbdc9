/*
 * Pages a fixed list of prebuilt views in a ViewPager and uses a parallel list of navigation
 * entries to decide which pages get a real view. A page whose entry type appears in the constant
 * noRecyclerView array is neither added on instantiate nor removed on destroy. Every other page is
 * added and removed by its position.
 */
package com.tencent.game.user.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.util.ConstantManager;

import java.util.Arrays;
import java.util.List;

public class GameCenterViewAdapter extends PagerAdapter {
    private List<View> mListViews;
    private List<GameCenterNavEntity> mTitleDataList;

    public GameCenterViewAdapter(Context mContext, List<View> viewList,List<GameCenterNavEntity> entityList1) {
        mListViews = viewList;
        mTitleDataList = entityList1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Arrays.binarySearch gives correct results only if noRecyclerView is sorted ascending.
        // mTitleDataList must have an entry for every position of mListViews.
        final boolean isNoView = Arrays.binarySearch(ConstantManager.noRecyclerView, mTitleDataList.get(position).getType()) >= 0 ? true : false;
        if (!isNoView) {

            container.removeView(mListViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final boolean isNoView = Arrays.binarySearch(ConstantManager.noRecyclerView, mTitleDataList.get(position).getType()) >= 0 ? true : false;

        if (isNoView) {
            // Returning null means isViewFromObject matches no view for this page.
            return null;
        } else {
            // Inserted at index 0 of the container; the same view object is returned as the page
            // key.
            container.addView(mListViews.get(position), 0);
        }
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the views list, not the title list.
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
