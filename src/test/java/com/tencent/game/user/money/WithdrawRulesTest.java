/*
 * Tries three withdrawals on the draw form of an account with fund password 1234, a card and 500,
 * all of which must be refused. 50 gives an amount-range message, 600 a short-balance message, and
 * 150 with password 9999 must leave the form open. The balance must stay 500, and the server's
 * withdraw page must count zero orders.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The withdraw form's checks: the amount range, the balance and the fund password; none files an order. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRulesTest {

    @Test
    public void refusedWithdrawalsTakeNothing() throws Exception {
        Activity main = MoneyScreens.userTab("rules27");
        MoneyScreens.fundsAndCard("1234", 500);
        Activity draw = MoneyScreens.menu(main, "提款");
        Jobs.idle(500);
        draw.findViewById(R.id.goonDraw).performClick();
        Jobs.idle(500);
        assertTrue(refusal(draw, "50", "1234").contains("取款金额范围错误"));
        // 600 is more than the 500 balance.
        assertTrue(refusal(draw, "600", "1234").contains("余额不足"));
        // Only the form staying open is checked for the wrong password, not its message.
        refusal(draw, "150", "9999");
        assertFalse(draw.isFinishing());
        assertEquals(500, MoneyScreens.balance(), 0.001);
        // Page 1 of 20 with no filters; a count of zero means none of the three tries filed an
        // order.
        assertEquals(0, RetrofitFactory.get(Api.class).queryPage(1, 20, null, null).blockingFirst().getTotalCount());
    }

    private static List<String> refusal(Activity draw, String money, String password) throws Exception {
        ((EditText) draw.findViewById(R.id.recharge_money)).setText(money);
        ((EditText) draw.findViewById(R.id.recharge_password)).setText(password);
        draw.findViewById(R.id.goonDraw).performClick();
        Jobs.idle(500);
        // With no dialog open, the list is empty, so the caller's contains checks fail.
        List<String> texts = MoneyScreens.dialog() == null ? List.of() : MoneyScreens.texts(MoneyScreens.dialog());
        // Only a notice with 我知道了 is closed, which leaves the form ready for the next try.
        if (texts.contains("我知道了")) {
            MoneyScreens.click(MoneyScreens.dialog(), "我知道了");
            Jobs.idle(100);
        }
        return texts;
    }
}
