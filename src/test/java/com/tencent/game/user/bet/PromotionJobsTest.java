/*
 * Drives the user centre's promotion screens under Robolectric, and each test logs in its own
 * account through UserCentre.userTab. Two tests work through the UI: they tap an activity tile in
 * the application grid, confirm the dialog and wait for the result dialog. They then open record
 * screens through UserCentre.menu and read their rows. The third test calls Api.applyActivity
 * directly to check the server's rules. Balances are read back from the server with
 * UserCentre.balance, so each test's figures rest only on its own recharges and bonuses.
 */
package com.tencent.game.user.bet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.entity.ApplyActivityResult;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.yhhd.activity.CjjgActivity;
import com.tencent.game.user.yhhd.activity.HddtActivity;
import com.tencent.game.user.yhhd.activity.WdcjActivity;
import com.tencent.game.user.yhhd.activity.WdhdActivity;
import com.tencent.game.user.yhhd.activity.YhApplicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** J33: the promotions of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {

    /** Applying for the first-recharge bonus pays it, and the promotion hall lists the record. */
    @Test
    public void applyForBonusAndSeeItListed() throws Exception {
        // A separate account keeps balances and applied activities apart from the other tests, and
        // the recharge of 50 meets the bonus's precondition that applyRules checks.
        Activity main = UserCentre.userTab("promo1");
        UserCentre.recharge(50);

        Activity apply = UserCentre.menu(main, "优惠申请");
        assertEquals(YhApplicationActivity.class, apply.getClass());
        RecyclerView grid = apply.findViewById(R.id.rv_application);
        // Polls until the grid has bound position 1. If the deadline passes, the loop just ends
        // and the click below throws a NullPointerException instead of an assertion error.
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (grid.findViewHolderForAdapterPosition(1) == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        // position 0 is the notice head; 1 the first activity (首充彩金)
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Gives the confirm dialog time to be shown, so getLatestDialog returns it and not an
        // earlier dialog.
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TextView message = UserCentre.waitForDialog("申请成功");
        assertEquals("申请成功，恭喜您本次获得10元彩金，请在活动彩金记录中查看详情！", message.getText().toString());
        // 50 recharged plus the 10 bonus named in the message gives 60.
        assertEquals(60, UserCentre.balance(), 0.001);

        Activity hall = UserCentre.menu(main, "活动大厅");
        assertEquals(HddtActivity.class, hall.getClass());
        // This account has one promotion record, so row 0 is the bonus just paid.
        View row = UserCentre.row(hall.findViewById(R.id.listView), 0);
        assertEquals("活动标题：首充彩金", ((TextView) row.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("彩金：10", ((TextView) row.findViewById(R.id.detail_bonus)).getText().toString());
    }

    /** The lucky draw: applied for, listed among my activities and draws, drawn, then its prize listed. */
    @Test
    public void applyForDrawThenDrawAndSeeThePrize() throws Exception {
        // No recharge here: the draw is granted without one, and its message reports 0 bonus
        // money.
        Activity main = UserCentre.userTab("promo2");
        Activity apply = UserCentre.menu(main, "优惠申请");
        RecyclerView grid = apply.findViewById(R.id.rv_application);
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        while (grid.findViewHolderForAdapterPosition(2) == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        // Position 2 is the tile after the first-recharge bonus at 1, and the records below name
        // it 幸运红包.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        UserCentre.waitForDialog("申请成功，恭喜您本次获得0元彩金");

        Activity mine = UserCentre.menu(main, "我的活动");
        assertEquals(WdhdActivity.class, mine.getClass());
        assertTrue(detail(mine, 0).contains("名称：幸运红包"));
        Activity draws = UserCentre.menu(main, "我的抽奖");
        assertEquals(WdcjActivity.class, draws.getClass());
        assertTrue(detail(draws, 0).contains("抽奖次数：1"));
        assertTrue(detail(draws, 0).contains("状态：审核通过"));

        // The draw goes through Api and not the UI. Its message is the prize as a number, so a
        // prize of "5.5" drawn with 100 before expects 105.5.
        double before = UserCentre.balance();
        String prize = RetrofitFactory.get(Api.class).drawRedEnvelope().blockingFirst().getMessage();
        assertEquals(before + Double.parseDouble(prize), UserCentre.balance(), 0.001);
        // The screen is opened again so its list is fetched anew and shows the draw as used.
        draws = UserCentre.menu(main, "我的抽奖");
        assertTrue(detail(draws, 0).contains("状态：已使用"));
        Activity results = UserCentre.menu(main, "抽奖结果");
        assertEquals(CjjgActivity.class, results.getClass());
        assertTrue(detail(results, 0).contains("中奖金额：" + prize));
    }

    /** The detail text of row i of a records screen's list, once the server's answer is in. */
    private static String detail(Activity screen, int i) throws Exception {
        // tv_detail holds all of a row's fields in one text, which is why callers test it with
        // contains.
        RecyclerView list = screen.findViewById(R.id.listView);
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        // Same bounded poll as in the tests: once PATIENCE runs out, an unbound row ends in a
        // NullPointerException below.
        while (list.findViewHolderForAdapterPosition(i) == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_detail)).getText().toString();
    }

    /** The bonus wants a recharge first and pays once; an unknown activity is refused. */
    @Test
    public void applyRules() throws Exception {
        UserCentre.userTab("promo3");
        Api api = RetrofitFactory.get(Api.class);
        // Before any recharge, activity 1 is refused with a result and a message, not with an
        // error.
        ApplyActivityResult first = api.applyActivity("1").blockingFirst();
        assertEquals(false, first.isSucceed());
        assertEquals("请先完成一次充值", first.getMessage());
        UserCentre.recharge(20);
        assertTrue(api.applyActivity("1").blockingFirst().isSucceed());
        // A second application is refused, so the balance of 20 recharged plus one bonus of 10,
        // that is 30, shows the bonus was not paid twice.
        ApplyActivityResult again = api.applyActivity("1").blockingFirst();
        assertEquals("您已申请过该活动", again.getMessage());
        assertEquals(30, UserCentre.balance(), 0.001);
        // An unknown id makes the call fail, and blockingFirst rethrows it as a RuntimeException
        // carrying the server's text. The AssertionError from fail is not a RuntimeException, so
        // the catch does not swallow it.
        try {
            api.applyActivity("99").blockingFirst();
            fail("an unknown activity was applied for");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()).contains("活动不存在"));
        }
        // the records of another day hold none of today's
        assertEquals(0, api.queryPrmtRecord("2000-01-01 00:00:00", "2000-01-02 23:59:59").blockingFirst().getData().size());
    }
}
