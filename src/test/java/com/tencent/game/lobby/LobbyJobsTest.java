/*
 * Robolectric tests that start the app, reach a main tab, the home page's floating red envelope or
 * a game's header, and check each screen against the server's own answers fetched through
 * RetrofitFactory's Api. Static helpers carry the shared steps: land and tab reach a tab's
 * fragment, openTrend and openLuckyMoney do the setup of their tests, balls and ints read draw
 * numbers out of view trees, dialogWith finds the newest showing dialog that holds a view, and
 * money and openInfo query the balance and a game's open info. Each test calls Jobs.server()
 * first, directly or through its helper, and the @After hook logs out any login a test made.
 */
package com.tencent.game.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.App;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.cp.GameActivity;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.TrendEntity;
import com.tencent.game.main.activity.LuckyMoneyActivity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.Pk10AnimationActivity;
import com.tencent.game.main.activity.TrendDetailActivity;
import com.tencent.game.main.fragment.ChessFragment;
import com.tencent.game.main.fragment.TrendFragment;
import com.tencent.game.main.fragment.TrophyFragment;
import com.tencent.game.service.Api;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.LivePermissionsAccessUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7 trend, J8 trophy, J9 the chess lobby and entering a game, J10 lucky money (a draw a day, or the week's tiers), J12
 * the PK10 race: from the start, through the main tabs, the home page's floating red envelope and a game's header.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {

    /**
     * Fails with StartApp.describe of the reached screen when it is not MainActivity, so a test
     * stuck elsewhere reports what that screen shows.
     */
    static MainActivity land() throws Exception {
        Activity screen = StartApp.land(10000);
        if (!(screen instanceof MainActivity)) {
            throw new AssertionError(StartApp.describe(screen));
        }
        return (MainActivity) screen;
    }

    /** The tab page of the given class, shown by tapping the tab that shows it. */
    static <T extends Fragment> T tab(MainActivity main, Class<T> page) throws Exception {
        // Taps the three tab layouts in turn and after each tap takes the fragment at the
        // ViewPager's current index from the fragment manager's list, which relies on that list
        // being in page order; the first match gets a further 1500 idle for its data, and if no
        // tab matches the test fails.
        for (int tab : new int[]{R.id.chessLayout, R.id.trendLayout, R.id.trophyLayout}) {
            main.findViewById(tab).performClick();
            Jobs.idle(300);
            Fragment shown = main.getSupportFragmentManager().getFragments().get(main.getViewPager().getCurrentItem());
            if (page.isInstance(shown)) {
                Jobs.idle(1500);
                return page.cast(shown);
            }
        }
        throw new AssertionError("no tab shows " + page);
    }

    @After
    public void logout() {
        // Runs after every test but only acts when UserManager reports a login, so tests that
        // never log in are untouched.
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().loginFail(false);
        }
    }

    /** The texts of the balls of an open-number view, in order. */
    static List<String> balls(View view) {
        // Depth-first: a TextView adds its text, a ViewGroup adds its children's texts in child
        // order, and any other view adds nothing; a row of three number TextViews gives three
        // strings in display order.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(balls(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<Integer> ints(List<String> texts) {
        // Integer.valueOf throws NumberFormatException on non-numeric text, so this only suits
        // balls showing numbers; comparing Integers makes "05" and "5" equal.
        List<Integer> out = new ArrayList<>();
        for (String s : texts) {
            out.add(Integer.valueOf(s));
        }
        return out;
    }

    static View withText(View view, String text) {
        // Matches the whole text exactly; callers compare the result with null to learn that no
        // view matched.
        return Jobs.first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Renders the trend list's first row through the adapter, with no layout, and fills the
     * caller's out-lists: period gets the row's period with 期 removed, nums its balls. Tapping
     * that row must open TrendDetailActivity titled 走势.
     */
    static TrendDetailActivity openTrend(List<String> period, List<String> nums) throws Exception {
        Jobs.server();
        MainActivity main = land();
        TrendFragment trend = tab(main, TrendFragment.class);
        ListView list = trend.getView().findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        period.add(((TextView) row.findViewById(R.id.trend_period)).getText().toString().replace("期", ""));
        nums.addAll(balls(row.findViewById(R.id.trend_open_num)));
        row.performClick();
        Activity detail = Jobs.next(main, 3000);
        assertEquals(TrendDetailActivity.class, detail.getClass());
        assertEquals("走势", ((TextView) detail.findViewById(R.id.realTitle)).getText().toString());
        Jobs.idle(1500);
        return (TrendDetailActivity) detail;
    }

    @Test
    public void trendOpensTheDrawHistoryOfALottery() throws Exception {
        List<String> period = new ArrayList<>(), nums = new ArrayList<>();
        TrendDetailActivity detail = openTrend(period, nums);
        ListView draws = detail.findViewById(R.id.listView);
        // the header, then the last draws of the lottery, newest first, the one on the trend list among them
        assertTrue(draws.getAdapter().getCount() > 2);
        boolean found = false;
        // Row 0 is the header, so rows 1 and 2 are the two newest draws; a newer draw may close
        // between the two screens, so the listed one may sit in either row, matched by its period
        // followed by 期 at the end of the text.
        for (int i = 1; i < 3; i++) {
            View row = draws.getAdapter().getView(i, null, draws);
            String p = ((TextView) row.findViewById(R.id.trend_period)).getText().toString();
            if (p.endsWith(period.get(0) + "期")) {
                // Compared as integers so zero-padded and plain numbers count as the same ball.
                assertEquals(ints(nums), ints(balls(row.findViewById(R.id.trend_open_num))));
                found = true;
            }
        }
        assertTrue("draw " + period + " not in the trend", found);
    }

    @Test
    public void trendTabsShowOddEvenAndBigSmall() throws Exception {
        TrendDetailActivity detail = openTrend(new ArrayList<>(), new ArrayList<>());
        ListView draws = detail.findViewById(R.id.listView);
        // Row 1 is re-rendered after each tab tap, so the three lists line up ball for ball.
        List<String> numbers = balls(draws.getAdapter().getView(1, null, draws).findViewById(R.id.trend_open_num));
        withText(detail.getWindow().getDecorView(), "开出单双").performClick();
        List<String> oddEven = balls(draws.getAdapter().getView(1, null, draws).findViewById(R.id.trend_open_num));
        withText(detail.getWindow().getDecorView(), "开出大小").performClick();
        List<String> bigSmall = balls(draws.getAdapter().getView(1, null, draws).findViewById(R.id.trend_open_num));
        // the first lottery is a 0-9 one: 5 and up is big
        for (int i = 0; i < numbers.size(); i++) {
            int n = Integer.parseInt(numbers.get(i));
            // A drawn 7 must show 单 and, being 5 or more, 大; a drawn 4 must show 双 and 小.
            assertEquals(n % 2 == 0 ? "双" : "单", oddEven.get(i));
            assertEquals(n >= 5 ? "大" : "小", bigSmall.get(i));
        }
    }

    @Test
    public void trophyShowsTheLatestDrawOfEachLottery() throws Exception {
        Jobs.server();
        MainActivity main = land();
        TrophyFragment trophy = tab(main, TrophyFragment.class);
        RecyclerView list = trophy.getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each holder is created and bound by hand, so every row is checked without laying the
            // list out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String name = ((TextView) holder.itemView.findViewById(R.id.gameName)).getText().toString();
            String[] drawn = ((TextView) holder.itemView.findViewById(R.id.openNum)).getText().toString().trim().split(" ");
            // Ball count follows the name: 10 for 赛车, 3 for 快三, 7 for 六合, otherwise 5; the text is
            // trimmed and split on single spaces, so "1 2 3" gives 3.
            int count = name.contains("赛车") ? 10 : name.contains("快三") ? 3 : name.contains("六合") ? 7 : 5;
            assertEquals(name, count, drawn.length);
            // The period must read 第, digits, then 期.
            assertTrue(((TextView) holder.itemView.findViewById(R.id.periodNum)).getText().toString().matches("第\\d+期"));
        }
    }

    @Test
    public void chessTabListsTheGamesAndOpensOne() throws Exception {
        Jobs.server();
        MainActivity main = land();
        Jobs.login(main, "chess9", "secret1");
        // The 1000 topped up here is the balance the game entry must move.
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        ChessFragment chess = tab(main, ChessFragment.class);
        RecyclerView list = chess.getView().findViewById(R.id.recyclerView);
        // the chess games of the platform that the page asks for
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out creates the child rows, so getChildAt(1) is the second game's
        // row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        // the game opens once the balance has moved into its platform
        Activity game = Jobs.next(main, 5000);
        assertEquals(CommonWebViewActivity.class, game.getClass());
        assertTrue(game.getIntent().getStringExtra(CommonWebViewActivity.URL).endsWith("/liveRedirect.html?liveCode=lucky&gameType=830&firstKind=qp"));
        // The whole 1000 leaves the main wallet and must show as the lucky platform's balance,
        // matching liveCode=lucky in the URL.
        assertEquals(0, money(), 0.001);
        assertEquals(1000, Double.parseDouble(RetrofitFactory.get(Api.class).getBalance("lucky").blockingFirst()), 0.001);
    }

    /**
     * Entry path of a fish game with liveCode ag; both entry tests pass it, and the logged-in one
     * checks that the opened URL ends with it.
     */
    static final String FISH = "/liveRedirect.html?liveCode=ag&gameType=6&firstKind=by";

    @Test
    public void enteringAGameMovesTheBalanceIntoItsPlatform() throws Exception {
        Jobs.server();
        MainActivity main = land();
        Jobs.login(main, "player9", "secret1");
        // A transfer order of 100 for player9; before is read from the server afterwards rather
        // than assumed to be 100.
        Map<String, String> order = new HashMap<>();
        order.put("payAccountId", "1");
        order.put("rechargePerson", "player9");
        order.put("amount", "100");
        RetrofitFactory.get(Api.class).transfer(order).blockingFirst();
        double before = money();
        // Called directly instead of through a lobby tap; with a login it must open the web page
        // for FISH.
        LivePermissionsAccessUtils.checkLivePermissionsAccess(main, "捕鱼王", FISH);
        Activity game = Jobs.next(main, 3000);
        assertEquals(CommonWebViewActivity.class, game.getClass());
        assertTrue(game.getIntent().getStringExtra(CommonWebViewActivity.URL).endsWith(FISH));
        assertEquals(0, money(), 0.001);
        // The main balance read before entry must now be the ag platform's balance.
        assertEquals(before, Double.parseDouble(RetrofitFactory.get(Api.class).getBalance("ag").blockingFirst()), 0.001);
    }

    @Test
    public void enteringAGameLoggedOutAsksForLogin() throws Exception {
        Jobs.server();
        MainActivity main = land();
        LivePermissionsAccessUtils.checkLivePermissionsAccess(main, "捕鱼王", FISH);
        Jobs.idle(1500);
        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts only dialogs still showing that hold the exact login prompt text.
            asked |= dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "请登入后再进入游戏!") != null;
        }
        assertTrue(asked);
        // The test expects Jobs.next to give null here, meaning no screen opened from main.
        assertEquals(null, Jobs.next(main, 500));
    }

    static double money() {
        // Fetched from the server on each call, so it reflects transfers made after the screen
        // loaded.
        return RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money");
    }

    /** Logs in, recharges 100 and taps the home page's floating red envelope once it shows. */
    static LuckyMoneyActivity openLuckyMoney(String account) throws Exception {
        Jobs.server();
        MainActivity main = land();
        Jobs.login(main, account, "secret1");
        // The week-tier test relies on this 100 as the week's recharge: it reaches the ≥100 tier
        // but not the 1000 one.
        RetrofitFactory.get(Api.class).onlinePay("11", null, 100, null).blockingFirst();
        View envelope = main.findViewById(R.id.rl_redPacket);
        // Polls every 200 for up to 60000 ms of wall-clock time until the floating envelope is
        // shown; the assertion after it fails if it never appears.
        for (long end = System.currentTimeMillis() + 60000; !envelope.isShown() && System.currentTimeMillis() < end; ) {
            Jobs.idle(200);
        }
        assertTrue(envelope.isShown());
        envelope.performClick();
        Activity lucky = Jobs.next(main, 3000);
        assertEquals(LuckyMoneyActivity.class, lucky.getClass());
        Jobs.idle(1500);
        return (LuckyMoneyActivity) lucky;
    }

    /** The last dialog shown that holds the given view. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks newest first, so when several showing dialogs hold the id the most recent wins;
        // dismissed dialogs are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with view " + id);
    }

    static String dialogText(int id) {
        return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
    }

    @Test
    public void redEnvelopeIsDrawnAndCredited() throws Exception {
        LuckyMoneyActivity lucky = openLuckyMoney("lucky1");
        double before = money();
        // The first tap opens the envelope dialog with one chance left; tapping start_game_iv in
        // that dialog makes the draw.
        lucky.findViewById(R.id.lucky_money_get_btn1).performClick();
        Jobs.idle(1000);
        assertEquals("您还有1次机会", dialogText(R.id.hongbao_open_msg_tv));
        dialogWith(R.id.start_game_iv).findViewById(R.id.start_game_iv).performClick();
        Jobs.idle(1000);
        // Takes the amount from 红包<amount>元, e.g. 红包1.88元 gives 1.88, and the balance must grow by
        // exactly that.
        Matcher m = Pattern.compile("红包([\\d.]+)元").matcher(dialogText(R.id.hongbao_open_msg_tv));
        assertTrue(m.find());
        assertEquals(before + Double.parseDouble(m.group(1)), money(), 0.001);
    }

    @Test
    public void secondRedEnvelopeOfTheDayIsRefused() throws Exception {
        LuckyMoneyActivity lucky = openLuckyMoney("lucky2");
        // Draws the day's envelope through the Api first, expecting code 200, so the tap on the
        // screen is the day's second draw.
        assertEquals("200", String.valueOf(RetrofitFactory.get(Api.class).drawRedEnvelope().blockingFirst().getCode()));
        double before = money();
        lucky.findViewById(R.id.lucky_money_get_btn1).performClick();
        Jobs.idle(1000);
        assertEquals("今天已经抢过红包了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before, money(), 0.001);
    }

    @Test
    public void weekTiersAreDrawnUpToTheWeeksRecharge() throws Exception {
        // Sets envelope type 0 for this test, under which the tier list is shown; the finally
        // block sets it back to 1 even when an assertion fails.
        Jobs.server().setRedEnvelopeType("0");
        try {
            LuckyMoneyActivity lucky = openLuckyMoney("lucky3");
            Jobs.layout(lucky);
            RecyclerView tiers = lucky.findViewById(R.id.lucky_money_list_rv1);
            assertEquals("≥100", ((TextView) tiers.getChildAt(0).findViewById(R.id.item_lucky_money_tv1)).getText().toString());
            double before = money();
            tiers.getChildAt(0).findViewById(R.id.item_lucky_money_btn1).performClick();
            Jobs.idle(1000);
            Matcher m = Pattern.compile("恭喜您抽得红包([\\d.]+)元").matcher(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertTrue(m.find());
            assertEquals(before + Double.parseDouble(m.group(1)), money(), 0.001);
            Jobs.layout(lucky);
            // Read after a fresh layout so the rebound row is seen: the drawn tier's button must
            // be disabled.
            assertTrue(!tiers.getChildAt(0).findViewById(R.id.item_lucky_money_btn1).isEnabled());
            // the week's recharge of 100 opens no envelope of the 1000 tier
            tiers.getChildAt(1).findViewById(R.id.item_lucky_money_btn1).performClick();
            Jobs.idle(1000);
            assertEquals("本周充值满1000元即可领取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            Jobs.server().setRedEnvelopeType("1");
        }
    }

    @Test
    public void pk10CarsFinishInTheDrawnOrder() throws Exception {
        Jobs.server();
        MainActivity main = land();
        TrophyFragment trophy = tab(main, TrophyFragment.class);
        RecyclerView list = trophy.getView().findViewById(R.id.recyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View pk10 = null;
        // Scans the laid-out rows for a name containing 赛车 and keeps the name's parent as the row
        // to tap; the last match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.gameName);
            if (name.getText().toString().contains("赛车")) {
                pk10 = (View) name.getParent();
            }
        }
        pk10.performClick();
        Activity game = Jobs.next(main, 5000);
        assertEquals(GameActivity.class, game.getClass());
        // the header shows the video button for the PK10 game's id (22)
        View video = game.findViewById(R.id.btn_video);
        long shown = System.currentTimeMillis() + 60000;
        // Polls every 500 for up to a minute, looking the button up again each round since it may
        // be absent (null) at first.
        while ((video == null || video.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < shown) {
            Jobs.idle(500);
            video = game.findViewById(R.id.btn_video);
        }
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        Activity race = Jobs.next(game, 5000);
        assertEquals(Pk10AnimationActivity.class, race.getClass());
        // The race screen receives the game id as an Intent extra, with 0 when it is absent.
        int gameId = race.getIntent().getIntExtra("gameId", 0);
        // the countdown to the draw, then the final run in the drawn order
        ImageView first = race.findViewById(R.id.carWin1);
        long end = System.currentTimeMillis() + 100000;
        // Ends once carWin1 has a drawable, taken as the run having finished, or after 100000 ms.
        while (first.getDrawable() == null && System.currentTimeMillis() < end) {
            Jobs.idle(1000);
        }
        // the draw that the run ended in, as the server keeps it
        String waited = openInfo(gameId).curPre.pre.getTurnNum();
        List<Integer> drawn = null;
        for (TrendEntity draw : RetrofitFactory.get(Api.class).getLotteryList(App.getBaseUrl() + "/anls-api/data/"
                + openInfo(gameId).game.code + "/lotteryList/100.do").blockingFirst()) {
            if (draw.getIssue().equals(waited)) {
                drawn = draw.getOpenNum();
            }
        }
        int[] winners = {R.id.carWin1, R.id.carWin2, R.id.carWin3};
        // The top three cars must show mipmap winner<n> for the first three drawn numbers, e.g.
        // drawn 3, 8, 1 gives winner3, winner8, winner1; getIdentifier gives 0 for a name that
        // does not exist.
        for (int i = 0; i < 3; i++) {
            int res = race.getResources().getIdentifier("winner" + drawn.get(i), "mipmap", race.getPackageName());
            assertEquals(res, shadowOf(((ImageView) race.findViewById(winners[i])).getDrawable()).getCreatedFromResId());
        }
    }

    static OpenInfo openInfo(int gameId) {
        // Linear search of LotteryManager's open info by game id; the test fails if the id is not
        // there.
        for (OpenInfo info : LotteryManager.getInstance().getOpenInfo()) {
            if (info.game.id == gameId) {
                return info;
            }
        }
        throw new AssertionError("no open info of game " + gameId);
    }
}
