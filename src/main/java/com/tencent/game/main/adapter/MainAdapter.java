/*
 * Backs a ViewPager with a caller-supplied list of fragments, one page per fragment in list order;
 * setFragmentList replaces the whole list and asks the pager to refresh.
 */
package com.tencent.game.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部各个页面的 ViewPager 适配器，页面顺序即 setFragmentList 传入的顺序。
 */
public class MainAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();

    public MainAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list passed to setFragmentList counts as no pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
