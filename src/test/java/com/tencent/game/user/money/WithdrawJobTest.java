/*
 * Withdraws 150 on screens after setting up through the Api. fundsAndCard gives fund password
 * 1234, a first bank card and a balance of 500, and a second card at another bank is added here.
 * The draw form's card box opens the card chooser, whose result is handed back by hand with
 * Robolectric's shadows. Then 150 with password 1234 brings up a notice that is dismissed, the
 * form finishes, the withdraw records show 150.0 as 受理中, and the server balance is 350.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserBankApi;
import com.tencent.game.user.bet.activity.UserBankManagerActivity;
import com.tencent.game.user.bet.activity.UserWithDrawActivity;
import com.tencent.game.user.money.activity.DrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 withdraw, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {
    /**
     * J27: a withdrawal of 150 from a balance of 500, to the second card chosen in the form's card box, lands in the
     * withdraw records and takes the balance to 350.
     */
    @Test
    public void withdrawToBankCard() throws Exception {
        Activity main = MoneyScreens.userTab("money27");
        MoneyScreens.fundsAndCard("1234", 500);
        // This second card is the one picked below by its bank name, so the masked number proves
        // which card the form took.
        Map<String, Object> card = new HashMap<>();
        card.put("bankName", "中国农业银行");
        card.put("cardNo", "6228481234567890456");
        card.put("type", "B");
        RetrofitFactory.get(UserBankApi.class).addUserBank(card).blockingFirst();
        Activity draw = MoneyScreens.menu(main, "提款");
        assertEquals(DrawActivity.class, draw.getClass());
        Jobs.idle(500);
        // goonDraw is tapped here and again once the form is filled; the second tap is the one
        // that submits.
        draw.findViewById(R.id.goonDraw).performClick();
        Jobs.idle(500);
        draw.findViewById(R.id.layout_bind_bank).performClick();
        Activity chooser = Jobs.next(draw, 5000);
        assertEquals(UserBankManagerActivity.class, chooser.getClass());
        Jobs.idle(500);
        MoneyScreens.layout(chooser.findViewById(R.id.bank_list));
        MoneyScreens.click(chooser.findViewById(R.id.bank_list), "开户银行：中国农业银行");
        // Robolectric does not pass a screen's result back by itself, so the chooser's result code
        // and intent are given to draw against the request that draw started.
        shadowOf(draw).receiveResult(shadowOf(draw).getNextStartedActivityForResult().intent, shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
        Jobs.idle(200);
        // The first 4 and last 4 of the 19 digits of 6228481234567890456 stay, with 11 stars
        // between them, which matches the second card.
        assertEquals("6228***********0456", ((TextView) draw.findViewById(R.id.bank_account)).getText().toString());
        ((EditText) draw.findViewById(R.id.recharge_money)).setText("150");
        ((EditText) draw.findViewById(R.id.recharge_password)).setText("1234");
        draw.findViewById(R.id.goonDraw).performClick();
        Jobs.idle(500);
        List<String> shown = MoneyScreens.texts(MoneyScreens.dialog());
        assertTrue(shown.toString(), shown.contains("财务将在15分钟内为您拨款!"));
        MoneyScreens.click(MoneyScreens.dialog(), "我知道了");
        Jobs.idle(200);
        assertTrue(draw.isFinishing());
        Activity records = MoneyScreens.menu(main, "提款记录");
        assertEquals(UserWithDrawActivity.class, records.getClass());
        Jobs.idle(500);
        List<String> texts = MoneyScreens.screen(records, R.id.recharge_record_list);
        assertTrue(texts.toString(), texts.contains("150.0") && texts.contains("受理中"));
        // 500 less the 150 withdrawn gives 350, read from the server.
        assertEquals(350.0, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);
    }
}
