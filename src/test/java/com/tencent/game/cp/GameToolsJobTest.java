/*
 * Drives the lottery game's tool buttons end to end for one funded user on the first game, with
 * every check made on what the screens show. The game activity stays open throughout. The open
 * history and rules screens are each started from it. The road panel is a popup whose content view
 * is kept, so the later dragon tap can be checked on the same views. The history text is read once
 * before and once after its 单双 tab is tapped.
 */
package com.tencent.game.cp;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.cp.activity.OpenHistoryActivity;
import com.tencent.game.main.activity.LotteryRulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.tencent.game.cp.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J15 game tools: the countdown, the open history and the rules of the game. */
@RunWith(RobolectricTestRunner.class)
public class GameToolsJobTest {

    @Test
    public void toolsShowTheDrawsTheRulesAndTheCountdown() throws Exception {
        GameActivity game = openGame("cptools");
        String lastDraw = ((TextView) game.findViewById(R.id.cp_game_open_info_pre_turn_num_tv)).getText().toString();
        String left = ((TextView) game.findViewById(R.id.cp_game_open_info_cur_turn_num_time_tv)).getText().toString();
        Jobs.idle(2500);
        // The countdown text must differ after 2.5 seconds of idling, so a countdown that stopped
        // updating fails here.
        assertNotEquals(left, ((TextView) game.findViewById(R.id.cp_game_open_info_cur_turn_num_time_tv)).getText().toString());
        game.findViewById(R.id.rl_gift).performClick();
        Activity history = Jobs.next(game, 5000);
        assertEquals(OpenHistoryActivity.class, history.getClass());
        Jobs.idle(2000);
        layout(history);
        String draws = StartApp.describe(history);
        // the newest draw listed is the one the game shows as drawn last
        java.util.regex.Matcher first = java.util.regex.Pattern.compile("第\\d+期").matcher(draws);
        assertTrue(first.find());
        String issue = first.group();
        // The first 第N期 in the history list must begin the game's last-draw text; startsWith lets
        // that header carry more text after the issue.
        assertTrue(lastDraw + " / " + issue, lastDraw.startsWith(issue));
        // 单双 turns the numbers into odd and even marks
        java.util.regex.Pattern oddEven = java.util.regex.Pattern.compile("(?m)^\\s*[单双]$");
        // Before the toggle, no line of the described history may be a lone 单 or 双; (?m) makes ^
        // and $ match at each line.
        assertTrue(draws, !oddEven.matcher(draws).find());
        Jobs.first(history.getWindow().getDecorView(), v -> v instanceof TextView && "单双".equals(((TextView) v).getText().toString())).performClick();
        Jobs.idle(500);
        layout(history);
        assertTrue(oddEven.matcher(StartApp.describe(history)).find());
        game.findViewById(R.id.rl_help).performClick();
        Activity rules = Jobs.next(game, 5000);
        assertEquals(LotteryRulesActivity.class, rules.getClass());
        Jobs.idle(2000);
        assertTrue(StartApp.describe(rules).contains("万定位"));
        // the road of 万位 big/small, and the dragons: runs of two draws or more that the last results end in
        game.findViewById(R.id.rl_road).performClick();
        Jobs.idle(1000);
        // The road panel is a PopupWindow outside the activity's view tree, so it is fetched as
        // the application's latest popup.
        PopupWindow panel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = panel.getContentView();
        RecyclerView titles = content.findViewById(R.id.title_recycleView);
        assertTrue(titles.getAdapter().getItemCount() >= 10);
        assertEquals(View.VISIBLE, content.findViewById(R.id.road).getVisibility());
        // The dragon button sits on the game screen, yet it switches views inside the popup's
        // content, showing dragon and hiding road.
        game.findViewById(R.id.rl_dragon).performClick();
        Jobs.idle(500);
        assertEquals(View.VISIBLE, content.findViewById(R.id.dragon).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.road).getVisibility());
    }
}
