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
import com.tencent.game.main.activity.SportActivity;
import com.tencent.game.main.bean.sport.OrdersBase;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportJobsTest {

    /** The first view under view that shows this text. */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /** Starts the app, logs a user with 1000 in and opens the home page's entry of that name. */
    static Activity open(String account, String entry) throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        Jobs.login(main, account, "secret1");
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        Jobs.idle(1000);
        layout(main);
        ((View) findText(main.getWindow().getDecorView(), entry).getParent()).performClick();
        Activity screen = Jobs.next(main, 5000);
        assertNotNull(screen);
        Jobs.idle(2000);
        layout(screen);
        return screen;
    }

    /** The match rows on screen (a row holds the odds cells). */
    static View row(Activity sport, int index) {
        RecyclerView list = sport.findViewById(R.id.sport_recycler_view);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.line_2_1) != null && n++ == index) return child;
        }
        throw new AssertionError("no match row " + index);
    }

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
        String win = canWin.getText().toString();
        bet(sport, "100");
        List<OrdersBase> orders = orders();
        assertEquals(1, orders.size());
        assertEquals(100, orders.get(0).money, 0.001);
        assertEquals(win, String.format("%.2f", orders.get(0).canWin).replaceAll("\\.?0+$", "") + "元");

        // 综合过关: the handicap of two matches
        layout(sport);
        sport.findViewById(R.id.select_sport_type).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, 5, 5);
        Jobs.idle(1500);
        layout(sport);
        row(sport, 0).findViewById(R.id.line_2_1).performClick();
        row(sport, 1).findViewById(R.id.line_2_3).performClick();
        assertEquals("已选择 2 场", ((TextView) sport.findViewById(R.id.sport_p3_count)).getText().toString());
        sport.findViewById(R.id.sport_p3_bet).performClick();
        Jobs.idle(1500);
        bet(sport, "50");
        orders = orders();
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).listChuan.size());
        assertEquals(50 * (orders.get(0).listChuan.get(0).odds * orders.get(0).listChuan.get(1).odds - 1), orders.get(0).canWin, 0.05);
        assertEquals(850, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);

        // 赛果: today's finished matches with their scores
        sport.findViewById(R.id.sport_tab_result).performClick();
        Jobs.idle(1500);
        layout(sport);
        RecyclerView results = sport.findViewById(R.id.sport_recycler_view);
        View result = null;
        for (int i = 0; i < results.getChildCount() && result == null; i++) {
            if (results.getChildAt(i).findViewById(R.id.sport_result_team_h) != null) result = results.getChildAt(i);
        }
        assertNotNull(result);
        String home = ((TextView) result.findViewById(R.id.sport_result_team_h)).getText().toString();
        assertTrue(RetrofitFactory.get(Api.class).loadResult("footBall", StringUtil.getStringDate(new Date(), "yyyy-MM-dd")).blockingFirst().contains(home));
    }
}
