package com.tencent.game.user.bet;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.user.bet.activity.BetHistoryActivity;
import com.tencent.game.user.bet.activity.BetHistoryDetailActivity;
import com.tencent.game.user.bet.activity.UserBetRecordActivity;
import com.tencent.game.user.bet.activity.UserBetRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J32: the bet records of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class BetJobsTest {

    /** A bet placed, listed in the bet record, opened and cancelled: the money comes back. */
    @Test
    public void betRecordListsAndCancels() throws Exception {
        Activity main = UserCentre.userTab("better1");
        UserCentre.recharge(100);
        UserCentre.bet(3, 10);
        assertEquals(90, UserCentre.balance(), 0.001);

        Activity record = UserCentre.menu(main, "投注记录");
        assertEquals(UserBetRecordActivity.class, record.getClass());
        ListView list = record.findViewById(R.id.bet_record_list);
        View row = UserCentre.row(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("投注内容 万定位 3", ((TextView) row.findViewById(R.id.detail_content)).getText().toString());
        assertEquals("状态 可撤销 ", ((TextView) row.findViewById(R.id.detail_status)).getText().toString());
        row.performClick();
        Activity detail = Jobs.next(record, 5000);
        assertEquals(UserBetRecordDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.btn_cancel).performClick();
        Jobs.idle(1500);
        assertEquals("撤销", ((TextView) detail.findViewById(R.id.detail_status)).getText().toString());
        assertEquals(100, UserCentre.balance(), 0.001);
    }

    /** The bet history: a day's totals, that day's bets, and a bet cancelled from there. */
    @Test
    public void betHistoryDayListsItsBets() throws Exception {
        Activity main = UserCentre.userTab("better2");
        UserCentre.recharge(100);
        UserCentre.bet(5, 20);
        UserCentre.bet(6, 30);

        Activity history = UserCentre.menu(main, "注单历史");
        assertEquals(BetHistoryActivity.class, history.getClass());
        ListView days = history.findViewById(R.id.bet_record_list);
        View day = UserCentre.row(days, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) day.findViewById(R.id.gameName)).getText().toString());
        assertEquals("50", ((TextView) day.findViewById(R.id.betAmount)).getText().toString());

        UserCentre.tapRow(days, 0);
        Activity detail = Jobs.next(history, 5000);
        assertEquals(BetHistoryDetailActivity.class, detail.getClass());
        ListView bets = detail.findViewById(R.id.bet_record_list);
        UserCentre.row(bets, 1);
        assertEquals(2, bets.getAdapter().getCount());
        UserCentre.row(bets, 0).performClick();
        Activity bet = Jobs.next(detail, 5000);
        assertEquals(UserBetRecordDetailActivity.class, bet.getClass());
        bet.findViewById(R.id.btn_cancel).performClick();
        Jobs.idle(1500);
        assertEquals(70, UserCentre.balance(), 0.001);
    }
}
