package com.tencent.game.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.fragment.ChessFragment;
import com.tencent.game.main.fragment.IndexFragment;
import com.tencent.game.main.fragment.LotteryFragment;
import com.tencent.game.main.fragment.MineFragment;
import com.tencent.game.main.fragment.TrendFragment;
import com.tencent.game.main.fragment.TrophyFragment;
import com.tencent.game.user.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the main tabs, the login that the user tab asks for, and the first of the two backs that exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** Taps the bar item that reads word: the pager shows the page at the item's place in the bar. */
    private static Fragment tap(MainActivity main, String word) throws Exception {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.indexLayout).getParent();
        View item = null;
        for (int i = 0; i < bar.getChildCount() && item == null; i++) {
            View child = bar.getChildAt(i);
            if (Jobs.first(child, v -> v instanceof TextView && word.equals(((TextView) v).getText().toString())) != null) {
                item = child;
            }
        }
        item.performClick();
        Jobs.idle(200);
        ViewPager pager = main.getViewPager();
        assertTrue(item.isSelected());
        assertEquals(bar.indexOfChild(item), pager.getCurrentItem());
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void eachTabShowsItsPageAndTheUserTabAsksForLoginFirst() throws Exception {
        Jobs.server();
        MainActivity main = (MainActivity) StartApp.land(10000);
        assertTrue(tap(main, "棋牌") instanceof ChessFragment);
        assertTrue(tap(main, "彩票") instanceof LotteryFragment);
        assertTrue(tap(main, "走势") instanceof TrendFragment);
        assertTrue(tap(main, "开奖") instanceof TrophyFragment);
        assertTrue(tap(main, "首页") instanceof IndexFragment);

        // logged out, the user tab opens the login and the pager stays where it was
        main.findViewById(R.id.userLayout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, main.getViewPager().getCurrentItem());

        // the login comes back: the user page is shown
        Jobs.login(main, "tabs1", "secret1");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        Jobs.idle(200);
        assertEquals(5, main.getViewPager().getCurrentItem());
        assertTrue(tap(main, "我的") instanceof MineFragment);

        // the first back only warns
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
