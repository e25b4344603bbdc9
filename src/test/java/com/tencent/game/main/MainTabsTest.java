package com.tencent.game.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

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

    private static Fragment tap(MainActivity main, int tabId) throws Exception {
        main.findViewById(tabId).performClick();
        Jobs.idle(200);
        ViewPager pager = main.getViewPager();
        assertTrue(main.findViewById(tabId).isSelected());
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void eachTabShowsItsPageAndTheUserTabAsksForLoginFirst() throws Exception {
        Jobs.server();
        MainActivity main = (MainActivity) StartApp.land(10000);
        assertTrue(tap(main, R.id.chessLayout) instanceof ChessFragment);
        assertTrue(tap(main, R.id.lotteryLayout) instanceof LotteryFragment);
        assertTrue(tap(main, R.id.trendLayout) instanceof TrendFragment);
        assertTrue(tap(main, R.id.trophyLayout) instanceof TrophyFragment);
        assertTrue(tap(main, R.id.indexLayout) instanceof IndexFragment);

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
        assertTrue(tap(main, R.id.userLayout) instanceof MineFragment);

        // the first back only warns
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
