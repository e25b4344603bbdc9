/*
 * Robolectric tests check the user centre's bet screens against bets placed through `UserCentre`
 * helpers. Each test uses its own user, recharges, places bets, then opens a screen by its menu
 * label and checks rows, totals and statuses. Cancellations are followed by balance checks that
 * trace the money: stake taken on betting and returned on cancelling. One check calls the server
 * API straight through `RetrofitFactory` to show that a cancelled bet cannot be cancelled again.
 */
package com.tencent.game.user.bet;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.activity.BetHistoryActivity;
import com.tencent.game.user.bet.activity.BetHistoryDetailActivity;
import com.tencent.game.user.bet.activity.UserBetRecordActivity;
import com.tencent.game.user.bet.activity.UserBetRecordDetailActivity;
import com.tencent.game.user.bet.activity.UserBetTypeActivity;
import com.tencent.game.user.bet.activity.UserBetWzryRecordActivity;
import com.tencent.game.user.bet.activity.UserRealManBetRecordActivity;
import com.tencent.game.user.bet.activity.UserSportBetRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** J32: the bet records of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class BetJobsTest {

    /** A bet placed, listed in the bet record, opened and cancelled: the money comes back. */
    @Test
    public void betRecordListsAndCancels() throws Exception {
        Activity main = UserCentre.userTab("better1");
        UserCentre.recharge(100);
        UserCentre.bet(3, 10);
        // The recharge of 100 less the stake of 10 leaves 90.
        assertEquals(90, UserCentre.balance(), 0.001);

        Activity record = UserCentre.menu(main, "投注记录");
        assertEquals(UserBetRecordActivity.class, record.getClass());
        ListView list = record.findViewById(R.id.bet_record_list);
        // the site's config (members may cancel) may answer after the list: its cancel entry shows then
        Jobs.until(() -> record.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
        // The row is fetched before the count is taken, so the count is read once the list has
        // loaded.
        View row = UserCentre.row(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("投注内容 万定位 3", ((TextView) row.findViewById(R.id.detail_content)).getText().toString());
        assertEquals("状态 可撤销 ", ((TextView) row.findViewById(R.id.detail_status)).getText().toString());
        // Opens the bet's detail, from which it is cancelled.
        row.performClick();
        Activity detail = Jobs.next(record, 5000);
        assertEquals(UserBetRecordDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.btn_cancel).performClick();
        Jobs.idle(1500);
        assertEquals("撤销", ((TextView) detail.findViewById(R.id.detail_status)).getText().toString());
        // Cancelling returns the stake of 10, so 90 goes back to 100.
        assertEquals(100, UserCentre.balance(), 0.001);
    }

    /** The bet history: a day's totals, that day's bets, and a bet cancelled from there. */
    @Test
    public void betHistoryDayListsItsBets() throws Exception {
        Activity main = UserCentre.userTab("better2");
        UserCentre.recharge(100);
        // Two bets of 20 and 30 leave a balance of 50 and make the day's total of 50 checked
        // below.
        UserCentre.bet(5, 20);
        UserCentre.bet(6, 30);

        Activity history = UserCentre.menu(main, "注单历史");
        assertEquals(BetHistoryActivity.class, history.getClass());
        ListView days = history.findViewById(R.id.bet_record_list);
        View day = UserCentre.row(days, 0);
        // Both bets were placed today, so the first day row is labelled with today's date as
        // yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) day.findViewById(R.id.gameName)).getText().toString());
        assertEquals("50", ((TextView) day.findViewById(R.id.betAmount)).getText().toString());

        UserCentre.tapRow(days, 0);
        Activity detail = Jobs.next(history, 5000);
        assertEquals(BetHistoryDetailActivity.class, detail.getClass());
        ListView bets = detail.findViewById(R.id.bet_record_list);
        // Waiting for row 1 makes sure both bets have loaded before the count of 2 is checked.
        UserCentre.row(bets, 1);
        assertEquals(2, bets.getAdapter().getCount());
        UserCentre.row(bets, 0).performClick();
        Activity bet = Jobs.next(detail, 5000);
        assertEquals(UserBetRecordDetailActivity.class, bet.getClass());
        bet.findViewById(R.id.btn_cancel).performClick();
        Jobs.idle(1500);
        // The balance goes from 50 to 70, so the bet cancelled from row 0 had a stake of 20.
        assertEquals(70, UserCentre.balance(), 0.001);
    }

    /** Cancel mode: all checked bets go in one request; the cancelled tab then lists them, and a settled bet can't be cancelled. */
    @Test
    public void cancelModeCancelsEveryCheckedBet() throws Exception {
        Activity main = UserCentre.userTab("better3");
        UserCentre.recharge(100);
        UserCentre.bet(1, 10);
        UserCentre.bet(2, 15);
        Activity record = UserCentre.menu(main, "投注记录");
        ListView list = record.findViewById(R.id.bet_record_list);
        // Waiting for the second row makes sure both bets are listed before cancel mode selects
        // them all.
        UserCentre.row(list, 1);
        record.findViewById(R.id.cancel).performClick();
        record.findViewById(R.id.selectAllBtn).performClick();
        // Both bets are checked, so the button's count reads 2.
        assertEquals("撤单(2)", ((TextView) record.findViewById(R.id.cancelBtn)).getText().toString());
        record.findViewById(R.id.cancelBtn).performClick();
        Jobs.idle(1500);
        // The stakes of 10 and 15 took the balance to 75, and one request returns both, bringing
        // it back to 100.
        assertEquals(100, UserCentre.balance(), 0.001);

        // The cancelled tab now lists both bets, while the open tab has none and shows its no-data
        // view.
        record.findViewById(R.id.cancel_rb).performClick();
        Jobs.idle(1000);
        assertEquals(2, list.getAdapter().getCount());
        record.findViewById(R.id.un_open_rb).performClick();
        Jobs.idle(1000);
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_noData).getVisibility());

        // a cancelled bet is no longer open: the server refuses it again
        String orderNo = RetrofitFactory.get(Api.class)
                .cpTodayList("1", "20", null, null, 2, null, null).blockingFirst().getData().get(0).getOrderNo();
        try {
            RetrofitFactory.get(Api.class).cancelOrder(orderNo).blockingFirst();
            fail("a cancelled bet was cancelled again");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("不能撤单"));
        }
        // The refused second cancel returns nothing, so the balance stays at 100.
        assertEquals(100, UserCentre.balance(), 0.001);
    }

    /** The sport totals list the sport and e-sport bets; each opens its record screen with the bet. */
    @Test
    public void sportTotalsOpenTheSportAndEsportRecords() throws Exception {
        Activity main = UserCentre.userTab("better4");
        // A recharge of 1000 covers both stakes, 100 and 50.
        UserCentre.recharge(1000);
        UserCentre.sportBet(100);
        UserCentre.esportBet(50);
        Activity totals = UserCentre.menu(main, "体育注单");
        assertEquals(UserBetTypeActivity.class, totals.getClass());
        ListView list = totals.findViewById(R.id.listView);
        // The e-sport total is expected at row 1 and the sport total at row 0. Both are read
        // before any screen is opened from the list.
        View esport = UserCentre.row(list, 1);
        assertEquals("王者荣耀 50", ((TextView) esport.findViewById(R.id.gameName)).getText() + " " + ((TextView) esport.findViewById(R.id.betAmount)).getText());
        View sport = UserCentre.row(list, 0);
        assertEquals("皇冠体育 100", ((TextView) sport.findViewById(R.id.gameName)).getText() + " " + ((TextView) sport.findViewById(R.id.betAmount)).getText());

        // `tapRow` on the totals list starts the sport record screen, and `Jobs.next` waits for it
        // as a child of the totals screen.
        UserCentre.tapRow(list, 0);
        Activity sportRecords = Jobs.next(totals, 5000);
        assertEquals(UserSportBetRecordActivity.class, sportRecords.getClass());
        // The all tab is picked before the first order is read, so the bet is found on that tab.
        sportRecords.findViewById(R.id.all_rb).performClick();
        View order = UserCentre.row(sportRecords.findViewById(R.id.bet_record_list), 0);
        assertEquals("投注金额 100", ((TextView) order.findViewById(R.id.detail_bet_money)).getText().toString());

        // The totals screen is still open, so tapping its second row starts the e-sport record
        // screen from it.
        UserCentre.tapRow(list, 1);
        Activity esportRecords = Jobs.next(totals, 5000);
        assertEquals(UserBetWzryRecordActivity.class, esportRecords.getClass());
        order = UserCentre.row(esportRecords.findViewById(R.id.bet_record_list), 0);
        assertEquals("投注金额 50", ((TextView) order.findViewById(R.id.detail_bet_money)).getText().toString());
    }

    /** The live totals list the live bet that the platform reported; it opens the live records with the bet. */
    @Test
    public void liveTotalsOpenTheRealManRecords() throws Exception {
        Activity main = UserCentre.userTab("better5");
        UserCentre.recharge(100);
        // `liveBet` takes the user's name, and the stake of 30 is the figure the totals row and
        // the record row must show.
        UserCentre.liveBet("better5", 30);
        Activity totals = UserCentre.menu(main, "真人注单");
        ListView list = totals.findViewById(R.id.listView);
        View live = UserCentre.row(list, 0);
        // Only the one live bet was placed, so the list has exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("AG真人 30", ((TextView) live.findViewById(R.id.gameName)).getText() + " " + ((TextView) live.findViewById(R.id.betAmount)).getText());

        // Tapping the live total starts the live records screen from the totals screen, and its
        // first row holds the bet of 30.
        UserCentre.tapRow(list, 0);
        Activity records = Jobs.next(totals, 5000);
        assertEquals(UserRealManBetRecordActivity.class, records.getClass());
        View bet = UserCentre.row(records.findViewById(R.id.bet_record_list), 0);
        assertEquals("游戏类型 真人百家乐", ((TextView) bet.findViewById(R.id.detail_game_model)).getText().toString());
        assertEquals("下注金额 30", ((TextView) bet.findViewById(R.id.detail_order_money)).getText().toString());
    }
}
