/*
 * Main page of the display mode, with three tabs: home, draw results and mine. All three fragments
 * live in the same container, and switching tabs hides the current one and shows or adds the
 * chosen one. mCurrent tracks the visible tab and starts at -1 so the first switch hides nothing.
 * After the activity is recreated, the fragments restored by the system replace the new instances
 * and are hidden before any tab is shown.
 */
package com.tencent.game.main.theup;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.game.R;

/**
 * 展示模式的主页面：首页、开奖、我的三个标签页。
 */
public class TheUPActivity extends FragmentActivity {

    /**
     * Tags are this prefix plus the tab index ("tab0" to "tab2"). Restoring looks fragments up by
     * these tags, so the two places must build them the same way.
     */
    private static final String TAG_TAB = "tab";

    private Fragment[] mFragments;
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theup);
        // New instances are made on every create. After recreation, only the ones the manager
        // restored are swapped in below.
        mFragments = new Fragment[]{new HomeFragment(), new OpenFragment(), new MineFragment()};
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG_TAB + i);
                if (restored != null) {
                    mFragments[i] = restored;
                    // Every restored fragment is hidden, so they don't overlap before a tab is
                    // chosen.
                    restore.hide(restored);
                }
            }
            restore.commitAllowingStateLoss();
        }
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_home) {
                showTab(0);
            } else if (checkedId == R.id.rb_open) {
                showTab(1);
            } else if (checkedId == R.id.rb_mine) {
                showTab(2);
            }
        });
        // Checking home fires the listener, which calls showTab(0). This is how the first tab
        // appears.
        rgTab.check(R.id.rb_home);
    }

    private void showTab(int index) {
        // Selecting the tab that is already shown does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        Fragment fragment = mFragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The fragment is added with its tag so a later recreation can find it.
            transaction.add(R.id.fl_container, fragment, TAG_TAB + index);
        }
        // The state loss variant lets the switch go through after the state has been saved, and
        // the transaction is lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        mCurrent = index;
    }
}
