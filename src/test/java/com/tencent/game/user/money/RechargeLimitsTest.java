/*
 * Checks that the amount sheet of the first pay group holds back three amounts: 60000 is above the
 * 50000.0 top, 5 is below the 10.0 floor, and the field is left empty. Each try goes through
 * refusal, which reads the message dialog and closes it. Afterwards no screen may have started,
 * and the server's recharge order page must count zero.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.view.View;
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
import static org.junit.Assert.assertNull;

/** The amount sheet of a recharge: an amount outside the account's limits files no order. */
@RunWith(RobolectricTestRunner.class)
public class RechargeLimitsTest {

    @Test
    public void amountOutsideTheLimitsIsRefused() throws Exception {
        Activity main = MoneyScreens.userTab("limits25");
        Activity recharge = MoneyScreens.rechargeGroup(main, 0);
        MoneyScreens.click(recharge.findViewById(R.id.recharge_expand_view), "收款账号：6222000000000000");
        Jobs.idle(500);
        View sheet = MoneyScreens.dialog();
        assertEquals("超出最高充值金额50000.0", refusal(sheet, "60000"));
        assertEquals("低于最低充值金额10.0", refusal(sheet, "5"));
        assertEquals("请输入金额", refusal(sheet, ""));
        // A 500 ms wait with no next screen shows that no detail form opened after the three
        // refusals.
        assertNull(Jobs.next(recharge, 500));
        // Page 1 of 20 with no filters gives a total of 0 only if none of the tries filed an
        // order.
        assertEquals(0, RetrofitFactory.get(Api.class).personalRechargeOrder(1, 20, null, null, null, null).blockingFirst().getTotalCount());
    }

    /** Types the amount, taps recharge and returns the message of the refusal, which it closes. */
    private static String refusal(View sheet, String amount) throws Exception {
        ((EditText) sheet.findViewById(R.id.recharge_money)).setText(amount);
        sheet.findViewById(R.id.btn_recharge).performClick();
        Jobs.idle(300);
        // The texts are read before 知道了 is tapped, because the dialog closes with that tap.
        List<String> texts = MoneyScreens.texts(MoneyScreens.dialog());
        MoneyScreens.click(MoneyScreens.dialog(), "知道了");
        Jobs.idle(100);
        // The first text naming 金额 is returned; with none, the whole list comes back so that the
        // failed assert shows what the dialog held.
        return texts.stream().filter(t -> t.contains("金额")).findFirst().orElse(texts.toString());
    }
}
