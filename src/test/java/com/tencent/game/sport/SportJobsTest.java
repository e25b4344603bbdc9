/*
 * Plays the sport and e-sport betting screens end to end under Robolectric, and checks each bet by
 * asking the server's order list and balance through the app's own Api. Every test starts with
 * open, which logs an account in, pays 1000 into it and taps a home-page entry, so the balance
 * checks count down from 1000. row and resultRow look only at list children that are laid out, so
 * each screen change is followed by an idle and a layout pass before rows are read. bet types a
 * stake and confirms it through the confirmation dialog, and orders reads the server's list back.
 */
package com.tencent.game.sport;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.entity.SportBetOrders;
import com.tencent.game.entity.UserWzryBetEntity;
import com.tencent.game.main.activity.SportActivity;
import com.tencent.game.main.activity.WzryActivity;
import com.tencent.game.main.bean.sport.OrdersBase;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.tencent.game.Jobs.layout;
import static com.tencent.game.lobby.LobbyReachTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportJobsTest {

    /** Starts the app, logs a user with 1000 in and opens the home page's entry of that name. */
    static Activity open(String account, String entry) throws Exception {
        // Jobs.server() is called before the app starts, as in the other tests; its return value
        // is not needed here.
        Jobs.server();
        if (UserManager.getInstance().isLogin()) {
            // the session of an earlier test in this JVM: each job starts logged out
            UserManager.getInstance().loginFail(false);
        }
        Activity main = StartApp.land(10000);
        Jobs.login(main, account, "secret1");
        // Pays 1000 in through the app's Api in the logged-in session; the balance checks in the
        // tests (800, 850, 900 and 1000) are this sum less the stakes that went through.
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        View found = null;
        // Polls for at most Jobs.PATIENCE milliseconds in 200 ms steps, laying the page out each
        // time, because the home entries appear only once the page has loaded.
        for (int i = 0; i < Jobs.PATIENCE / 200 && found == null; i++) {
            Jobs.idle(200);
            layout(main);
            found = findText(main.getWindow().getDecorView(), entry);
        }
        assertNotNull(StartApp.describe(main), found);
        ((View) found.getParent()).performClick();
        // Waits up to 5 seconds for the screen started by the tap on the entry's parent; the idle
        // and layout after it give its list time to fill before any row is looked up.
        Activity screen = Jobs.next(main, 5000);
        assertNotNull(screen);
        Jobs.idle(2000);
        layout(screen);
        return screen;
    }

    /** The match rows on screen (a row holds the odds cells). */
    static View row(Activity sport, int index) {
        RecyclerView list = sport.findViewById(R.id.sport_recycler_view);
        // Counts only children that hold a line_2_1 cell, so headers and other items are skipped;
        // index 1 gives the second such child. The n++ runs only for match rows because of the &&,
        // and an AssertionError follows when fewer rows are laid out.
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.line_2_1) != null && n++ == index) return child;
        }
        throw new AssertionError("no match row " + index);
    }

    static View resultRow(Activity sport) {
        // Returns the first laid-out child with a home-team result cell, or null when the results
        // page has none, which showsResults answers by moving back a day.
        RecyclerView results = sport.findViewById(R.id.sport_recycler_view);
        for (int i = 0; i < results.getChildCount(); i++) {
            if (results.getChildAt(i).findViewById(R.id.sport_result_team_h) != null) return results.getChildAt(i);
        }
        return null;
    }

    /**
     * Acts on the most recent dialog, so it must come straight after the tap that opened the
     * confirmation; the idle lets the bet request finish.
     */
    static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle(1500);
    }

    /** Enters the stake on the open bet slip and places the bet. */
    static void bet(Activity sport, String money) throws InterruptedException {
        ((EditText) sport.findViewById(R.id.sport_bet_money)).setText(money);
        sport.findViewById(R.id.sport_bet).performClick();
        Jobs.idle(1000);
        confirm();
    }

    static List<OrdersBase> orders() {
        // Page 1 with 30 rows of all kinds; the tests read get(0) as the bet just placed, so the
        // server's list is expected newest first.
        SportBetOrders page = RetrofitFactory.get(Api.class).querySportAllBet(1, 30, "", "", "all", -1, null).blockingFirst();
        return page.ordersBases;
    }

    /** J35: today's football, a single bet on the home win, a parlay of two matches, then the results. */
    @Test
    public void sportBets() throws Exception {
        Activity sport = open("sport1", "皇冠体育");
        assertEquals(SportActivity.class, sport.getClass());
        View first = row(sport, 0);
        first.findViewById(R.id.line_1_1).performClick();
        Jobs.idle(1500);
        TextView canWin = sport.findViewById(R.id.sport_can_win);
        ((EditText) sport.findViewById(R.id.sport_bet_money)).setText("100");
        // The expected win is read after the stake is typed; bet types the same stake again, so
        // this value still holds for the order.
        String win = canWin.getText().toString();
        bet(sport, "100");
        List<OrdersBase> orders = orders();
        assertEquals(1, orders.size());
        assertEquals(100, orders.get(0).money, 0.001);
        // The server's canWin is formatted with two decimals and then a trailing run of zeros,
        // with the dot before it, is cut, so 85.50 gives 85.5 and 92.00 gives 92, before 元 is
        // added to match the slip's text.
        assertEquals(win, String.format("%.2f", orders.get(0).canWin).replaceAll("\\.?0+$", "") + "元");
        assertEquals("今日单式", orders.get(0).typeOdds);
        assertTrue(orders.get(0).optionInfo, orders.get(0).optionInfo.startsWith("独赢 "));

        // 全场波胆: the odds of 1:0, bet
        layout(sport);
        // Position 1 of the play-type dialog gives the correct-score rows, whose first cell must
        // begin with a number, the odds.
        sport.findViewById(R.id.select_sport_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Jobs.idle(1500);
        layout(sport);
        TextView score = row(sport, 0).findViewById(R.id.line_1_1);
        // (?s) lets the dot span line breaks, so the cell may carry more text on further lines
        // after the odds.
        assertTrue(score.getText().toString(), score.getText().toString().matches("(?s)\\d+(\\.\\d+)?.*"));
        score.performClick();
        Jobs.idle(1500);
        bet(sport, "50");
        orders = orders();
        assertEquals(2, orders.size());
        assertEquals("今日波胆", orders.get(0).typeOdds);
        assertEquals("波胆 1:0", orders.get(0).optionInfo);

        // 综合过关: the handicap of two matches
        layout(sport);
        sport.findViewById(R.id.select_sport_type).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 5 of the same dialog gives the parlay list, where picks are gathered before the
        // slip opens.
        types.getListView().performItemClick(null, 5, 5);
        Jobs.idle(1500);
        layout(sport);
        row(sport, 0).findViewById(R.id.line_2_1).performClick();
        // Picks in two different rows, so two matches are counted on the parlay bar.
        row(sport, 1).findViewById(R.id.line_2_3).performClick();
        assertEquals("已选择 2 场", ((TextView) sport.findViewById(R.id.sport_p3_count)).getText().toString());
        sport.findViewById(R.id.sport_p3_bet).performClick();
        Jobs.idle(1500);
        bet(sport, "50");
        orders = orders();
        assertEquals(3, orders.size());
        assertEquals("2串1", orders.get(0).optionInfo);
        assertEquals(2, orders.get(0).listChuan.size());
        assertTrue(orders.get(0).listChuan.get(0).optionInfo.startsWith("让球 "));
        // A two-leg parlay wins the stake times the product of the odds, less the stake: odds 1.9
        // and 2.0 give 50 × (3.8 − 1) = 140. The 0.05 margin allows for rounding of the stored
        // odds.
        assertEquals(50 * (orders.get(0).listChuan.get(0).odds * orders.get(0).listChuan.get(1).odds - 1), orders.get(0).canWin, 0.05);
        // The 1000 paid in, less the three stakes of 100, 50 and 50.
        assertEquals(800, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);

        // 赛果: today's finished matches with their scores
        showsResults(sport, "footBall");
    }

    /** The results tab: a finished match of today (of yesterday just after midnight, when none of today has finished), as the server gives it. */
    private static void showsResults(Activity sport, String kind) throws Exception {
        sport.findViewById(R.id.sport_tab_result).performClick();
        Jobs.idle(1500);
        layout(sport);
        View result = resultRow(sport);
        // When today's page shows no result row, the page of the day before is tried once.
        if (result == null) {
            sport.findViewById(R.id.beforeDay).performClick();
            Jobs.idle(1500);
            layout(sport);
            result = resultRow(sport);
        }
        assertNotNull(result);
        String home = ((TextView) result.findViewById(R.id.sport_result_team_h)).getText().toString();
        // The date shown on the tab is passed to the server, so the check holds whichever day the
        // page ended on.
        String date = ((TextView) sport.findViewById(R.id.sport_date)).getText().toString();
        assertTrue(RetrofitFactory.get(Api.class).loadResult(kind, date).blockingFirst().contains(home));
    }

    /** J35 basketball: from the game lobby's sport kind, today's matches, a single and a parlay bet, then the results. */
    @Test
    public void basketballBets() throws Exception {
        Activity lobby = open("basket1", "游戏大厅");
        // The lobby's basketball item starts the sport screen from the lobby activity, so
        // Jobs.next waits on the lobby, not on the main tabs.
        findText(lobby.getWindow().getDecorView(), "篮球").performClick();
        Jobs.idle(1500);
        Activity sport = Jobs.next(lobby, 5000);
        assertEquals(SportActivity.class, sport.getClass());
        Jobs.idle(2000);
        layout(sport);
        String screen = StartApp.describe(sport);
        // A basketball team must be on the screen and a football team must not, which tells the
        // basketball list from the football one.
        assertTrue(screen.contains("湖人") && !screen.contains("曼城"));
        // 更多玩法: the total points of the first match, over
        row(sport, 0).findViewById(R.id.sport_show_more_layout).performClick();
        ((SportActivity) sport).getHfFrameLayout().findViewById(R.id.line_2_1).performClick();
        Jobs.idle(1500);
        ((EditText) sport.findViewById(R.id.sport_bet_money)).setText("100");
        // The odds are read from the slip's tag; for this over/under single the win is the stake
        // times the odds, so odds of 1.9 would give 190.
        float odds = Float.parseFloat(sport.findViewById(R.id.sport_bet_item_info).getTag().toString());
        bet(sport, "100");
        List<OrdersBase> orders = orders();
        assertEquals(1, orders.size());
        assertEquals("篮球", orders.get(0).typeSport);
        assertEquals("大小 大 205.5", orders.get(0).optionInfo);
        assertEquals(100 * odds, orders.get(0).canWin, 0.01);

        layout(sport);
        sport.findViewById(R.id.select_sport_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Jobs.idle(1500);
        layout(sport);
        row(sport, 0).findViewById(R.id.line_1_1).performClick();
        // Cells of two different rows in the second play type make a two-match parlay.
        row(sport, 1).findViewById(R.id.line_1_3).performClick();
        sport.findViewById(R.id.sport_p3_bet).performClick();
        Jobs.idle(1500);
        bet(sport, "50");
        orders = orders();
        assertEquals(2, orders.get(0).listChuan.size());
        // The 1000 paid in, less the stakes of 100 and 50.
        assertEquals(850, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);

        showsResults(sport, "basketball");
    }

    /** J36: the e-sport court, a bet on the home team to win, and the order it leaves. */
    @Test
    public void esportBet() throws Exception {
        Activity wzry = open("esport1", "王者荣耀");
        assertEquals(WzryActivity.class, wzry.getClass());
        RecyclerView court = wzry.findViewById(R.id.wzry_recycler_view);
        View match = court.getChildAt(0);
        // Tapping the match opens its detail in place in the row; the layout makes the detail's
        // pick cells reachable.
        match.performClick();
        layout(wzry);
        TextView home = match.findViewById(R.id.t1_name);
        // The first pick of the detail is expected to name the home team shown on the match row
        // itself.
        assertEquals(((TextView) match.findViewById(R.id.text_team_h)).getText().toString(), home.getText().toString());
        ((View) home.getParent()).performClick();
        ((EditText) wzry.findViewById(R.id.wzry_bet_money)).setText("100");
        String win = ((TextView) wzry.findViewById(R.id.wzry_can_win)).getText().toString();
        wzry.findViewById(R.id.wzry_bet).performClick();
        confirm();
        layout(wzry);
        // The order's win amount has its trailing zeros and dot cut before it is compared with the
        // slip's text.
        assertEquals(win, ((TextView) wzry.findViewById(R.id.wzry_canwin_money)).getText().toString().replaceAll("\\.?0+$", ""));
        List<UserWzryBetEntity> orders = RetrofitFactory.get(Api.class).queryOrderPage("1", "20", "", "", null, null).blockingFirst().getData();
        assertEquals(1, orders.size());
        assertEquals(home.getText().toString(), orders.get(0).getCompetitionTeam());
        // The 1000 paid in, less the single stake of 100.
        assertEquals(900, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);
    }

    /** The stake is checked before it is sent (a number, within the limits), and the server takes no more than the balance. */
    @Test
    public void stakeChecks() throws Exception {
        Activity sport = open("sport2", "皇冠体育");
        row(sport, 0).findViewById(R.id.line_1_3).performClick();
        Jobs.idle(1500);
        ((EditText) sport.findViewById(R.id.sport_bet_money)).setText("5");
        sport.findViewById(R.id.sport_bet).performClick();
        Jobs.idle(1000);
        // A stake of 5 is below the minimum of 10 and is refused on the phone; each refusal opens
        // a dialog that is dismissed before the next try.
        assertTrue(StartApp.describe(sport).contains("输入金额小于最小下注金额10"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) sport.findViewById(R.id.sport_bet_money)).setText("abc");
        sport.findViewById(R.id.sport_bet).performClick();
        Jobs.idle(1000);
        assertTrue(StartApp.describe(sport).contains("输入金额错误"));
        ShadowDialog.getLatestDialog().dismiss();
        // A stake of 2000 passes the phone's checks but exceeds the 1000 balance, so the server
        // must leave no order and the balance untouched.
        bet(sport, "2000");
        assertTrue(orders().isEmpty());
        assertEquals(1000, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);
    }

    /** A handicap or over/under single pays the stake times the odds; a parlay keeps one pick a match. */
    @Test
    public void winAndParlayRules() throws Exception {
        Activity sport = open("sport3", "皇冠体育");
        // 更多玩法: over the total goals
        row(sport, 0).findViewById(R.id.sport_show_more_layout).performClick();
        ((SportActivity) sport).getHfFrameLayout().findViewById(R.id.line_3_1).performClick();
        Jobs.idle(1500);
        ((EditText) sport.findViewById(R.id.sport_bet_money)).setText("100");
        float odds = Float.parseFloat(sport.findViewById(R.id.sport_bet_item_info).getTag().toString());
        // The slip's win is 100 × odds with two decimals, in the form StringUtil.subZeroAndDot
        // gives, followed by 元.
        assertEquals(StringUtil.subZeroAndDot(String.format("%.2f", 100 * odds)) + "元",
                ((TextView) sport.findViewById(R.id.sport_can_win)).getText().toString());
        // Closing the slip before the play type changes leaves no single pick open.
        sport.findViewById(R.id.sport_cancel).performClick();

        layout(sport);
        sport.findViewById(R.id.select_sport_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5);
        Jobs.idle(1500);
        layout(sport);
        row(sport, 0).findViewById(R.id.line_2_1).performClick();
        // A second pick in the same row does not add a match, so the count stays at 1; a pick in
        // another row raises it to 2.
        row(sport, 0).findViewById(R.id.line_2_3).performClick();
        assertEquals("已选择 1 场", ((TextView) sport.findViewById(R.id.sport_p3_count)).getText().toString());
        row(sport, 1).findViewById(R.id.line_2_1).performClick();
        assertEquals("已选择 2 场", ((TextView) sport.findViewById(R.id.sport_p3_count)).getText().toString());
    }

    /** A running match's title shows its clock and score, a match of today its kick-off time. */
    @Test
    public void matchTitles() throws Exception {
        Activity sport = open("sport5", "皇冠体育");
        String today = ((TextView) row(sport, 0).findViewById(R.id.matchHeadView)).getText().toString();
        // A row of today must show VS and a time of day such as 20:45.
        assertTrue(today, today.contains("VS") && today.matches("(?s).*\\d\\d:\\d\\d.*"));
        sport.findViewById(R.id.sport_tab_live).performClick();
        Jobs.idle(1500);
        layout(sport);
        // Non-breaking spaces become plain spaces so the pattern can match them; a live title
        // starts with a half and clock such as 1H^35 and holds a score such as 1 - 0.
        String live = ((TextView) row(sport, 0).findViewById(R.id.matchHeadView)).getText().toString().replace('\u00A0', ' ');
        assertTrue(live, live.matches("(?s)\\dH\\^\\d+ .* \\d+ - \\d+ .*"));
    }

    /** The team search keeps the matches whose team or league holds the text. */
    @Test
    public void teamSearch() throws Exception {
        Activity sport = open("sport4", "皇冠体育");
        ((EditText) sport.findViewById(R.id.teamEdit)).setText("皇家马德里");
        // The search should keep the rows of the searched team's league and drop those of the two
        // other leagues checked below.
        sport.findViewById(R.id.startSearch).performClick();
        Jobs.idle(1500);
        layout(sport);
        String screen = StartApp.describe(sport);
        assertTrue(screen.contains("西班牙甲级联赛"));
        assertTrue(!screen.contains("英格兰超级联赛") && !screen.contains("中国超级联赛"));
    }

    /** An e-sport slip names the pick (an odd total as 单), fills a preset stake, and sends nothing without a stake. */
    @Test
    public void esportSlipRules() throws Exception {
        Activity wzry = open("esport2", "王者荣耀");
        View match = ((RecyclerView) wzry.findViewById(R.id.wzry_recycler_view)).getChildAt(0);
        match.performClick();
        layout(wzry);
        // The second block of the detail layout is the one whose first pick reads 单; its odds are
        // kept for the win check.
        View oddEven = ((ViewGroup) match.findViewById(R.id.sport_detail_layout)).getChildAt(1);
        TextView odd = oddEven.findViewById(R.id.t1_name);
        assertEquals("单", odd.getText().toString());
        float odds = Float.parseFloat(((TextView) oddEven.findViewById(R.id.t1_odds)).getText().toString());
        ((View) odd.getParent()).performClick();
        assertEquals("击杀单双\n单", ((TextView) wzry.findViewById(R.id.wzry_item_bet_info)).getText().toString());
        // With no stake typed the slip is refused with the input error, and a lone dot is refused
        // the same way.
        wzry.findViewById(R.id.wzry_bet).performClick();
        Jobs.idle(500);
        assertTrue(StartApp.describe(wzry).contains("输入金额错误"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) wzry.findViewById(R.id.wzry_bet_money)).setText(".");
        wzry.findViewById(R.id.wzry_bet).performClick();
        Jobs.idle(500);
        assertTrue(StartApp.describe(wzry).contains("输入金额错误"));
        ShadowDialog.getLatestDialog().dismiss();
        // A preset button fills 500, and the win is 500 × (odds − 1), so odds of 1.95 give 475;
        // unlike the sport singles, the e-sport win leaves the stake out.
        findText(wzry.findViewById(R.id.wzry_mutil_radio_group), "500元").performClick();
        assertEquals("500", ((EditText) wzry.findViewById(R.id.wzry_bet_money)).getText().toString());
        assertEquals(StringUtil.subZeroAndDot(String.format("%.2f", 500 * (odds - 1))),
                ((TextView) wzry.findViewById(R.id.wzry_can_win)).getText().toString());
        // None of the refused tries reached the server, so the order list is still empty.
        assertTrue(RetrofitFactory.get(Api.class).queryOrderPage("1", "20", "", "", null, null).blockingFirst().getData().isEmpty());
    }
}
