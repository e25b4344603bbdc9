/*
 * Fragment pager adapter that keeps a fragment manager and a context and prepares three tab labels
 * from the application's string resources.
 */
package com.tencent.game.main.adapter.sport;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.game.App;
import com.tencent.game.R;

public class HowToPlayTabAdapter extends FragmentPagerAdapter {

    private final int PAGE_COUNT = 3;
    /**
     * The labels are read through the application context each time an adapter is created, in the
     * order sports rules, rules and terms, then odds list.
     */
    private String tabNames[] = new String[]{
            App.getContext().getResources().getString(R.string.sports_rule),
            App.getContext().getResources().getString(R.string.rules_and_terms),
            App.getContext().getResources().getString(R.string.odds_calculation_list),
    };
    private Context mContext;

    public HowToPlayTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

}
