/*
 * Drives the app under Robolectric with the server's show flag set for a channel, then checks
 * which first screen the app lands on. The first test walks the show pages in a fixed sequence on
 * one show activity: the home grid and a trend page, the draws tab, the mine tab with its about
 * page, and finally the exit row. That order matters because the exit row finishes the activity
 * the earlier steps reuse. The second test sets the flag for a channel other than
 * BuildConfig.CHANNEL and expects the app to land on the main tabs.
 */
package com.tencent.game.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.game.BuildConfig;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.TrendDetailActivity;
import com.tencent.game.main.theup.AboutMeActivity;
import com.tencent.game.main.theup.OpenFragment;
import com.tencent.game.main.theup.TheUPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3: the cloud config's show flag, for this build's channel, opens the show pages instead of the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShowModeTest {

    @Test
    public void theShowFlagForThisChannelOpensTheShowPages() throws Exception {
        Jobs.server().setShow(1, BuildConfig.CHANNEL);
        Activity show = StartApp.land(10000);
        assertEquals(TheUPActivity.class, show.getClass());
        assertEquals("温馨提示：欢迎关注Game，有更多彩票资讯！关注走势，时刻掌握彩票资讯",
                ((TextView) show.findViewById(R.id.tv_notice)).getText().toString());
        // the home grid lists the games whose ids the show pages know, and the draws page their draws
        Jobs.layout(show);
        String home = StartApp.describe(show);
        assertTrue(home, home.contains("一分时时彩") && home.contains("极速赛车") && home.contains("极速快三"));
        // a game's cell opens its trend
        View name = Jobs.first(show.getWindow().getDecorView(), v -> v instanceof TextView && "极速赛车".contentEquals(((TextView) v).getText()));
        ((View) name.getParent().getParent()).performClick();
        // Up to ten seconds are allowed for the trend screen that the cell starts; it is finished
        // at once so the show activity is on top again for the tab clicks.
        Activity trend = Jobs.next(show, 10000);
        assertEquals(TrendDetailActivity.class, trend.getClass());
        trend.finish();

        show.findViewById(R.id.rb_open).performClick();
        Jobs.idle(200);
        // Keeps the last fragment the manager reports as visible; after the tab switch that should
        // be the draws fragment, and a null here fails the check below.
        Fragment open = null;
        for (Fragment f : ((FragmentActivity) show).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                open = f;
            }
        }
        assertTrue(open instanceof OpenFragment);
        // A second layout pass gives the draws list its rows before the activity's text is read.
        Jobs.layout(show);
        String draws = StartApp.describe(show);
        assertTrue(draws, draws.contains("一分时时彩") && draws.contains("极速赛车") && draws.contains("极速快三"));

        show.findViewById(R.id.rb_mine).performClick();
        Jobs.idle(200);
        show.findViewById(R.id.rl_aboutme).performClick();
        Activity about = Jobs.next(show, 2000);
        assertEquals(AboutMeActivity.class, about.getClass());
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // the exit row closes the show pages
        show.findViewById(R.id.rl_out).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void theShowFlagForAnotherChannelLeavesTheMainTabs() throws Exception {
        Jobs.server().setShow(1, "other");
        assertEquals(MainActivity.class, StartApp.land(10000).getClass());
    }
}
