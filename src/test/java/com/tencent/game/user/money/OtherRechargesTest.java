/*
 * Drives two recharge branches from the user tab once MoneyScreens.userTab has started the app and
 * logged in. The online branch expands pay group 1, taps the 微信扫码 channel, enters 100 on the
 * amount sheet and follows the detail screen to the screen showing the code. The card branch
 * expands group 3, opens the card screen through the view tagged webMore, and pays with the card
 * three times: a wrong password, the right one, and the same card again. Balances are read from
 * the server through the app's Api, not from the screens.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.money.activity.RechargeDetailActivity;
import com.tencent.game.user.money.activity.RechargeShowQrcodeActivity;
import com.tencent.game.user.money.activity.RechargeableCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The recharge's other branches: an online channel shows the code to scan; a recharge card pays its face value once. */
@RunWith(RobolectricTestRunner.class)
public class OtherRechargesTest {

    @Test
    public void onlineChannelAndRechargeCard() throws Exception {
        Activity main = MoneyScreens.userTab("other25");
        Activity recharge = MoneyScreens.rechargeGroup(main, 1);
        MoneyScreens.click(recharge.findViewById(R.id.recharge_expand_view), "微信扫码");
        Jobs.idle(500);
        View sheet = MoneyScreens.dialog();
        ((EditText) sheet.findViewById(R.id.recharge_money)).setText("100");
        sheet.findViewById(R.id.btn_recharge).performClick();
        Activity detail = Jobs.next(recharge, 5000);
        assertEquals(RechargeDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.pay).performClick();
        Activity qrcode = Jobs.next(detail, 5000);
        assertEquals(RechargeShowQrcodeActivity.class, qrcode.getClass());
        assertNotNull(((ImageView) qrcode.findViewById(R.id.iv_qrcode)).getDrawable());
        // The balance is checked through the Api right after the code screen opens, so the online
        // order must already have reached the server with 100.
        assertEquals(100, MoneyScreens.balance(), 0.001);

        Activity again = MoneyScreens.rechargeGroup(main, 3);
        tagged(again.findViewById(R.id.recharge_expand_view), "webMore").performClick();
        Activity card = Jobs.next(again, 5000);
        assertEquals(RechargeableCardActivity.class, card.getClass());
        Jobs.idle(300);
        // A wrong password comes first, so the refusal can be told apart from the later payment by
        // whether the screen finishes.
        pay(card, "80000002", "654321");
        assertFalse(card.isFinishing());
        pay(card, "80000002", "123456");
        assertTrue(card.isFinishing());
        // 100 from the online order plus the card gives 200, so the card's face value here works
        // out to 100.
        assertEquals(200, MoneyScreens.balance(), 0.001);
        // A new recharge screen is opened from main for the repeat, and paying the used card must
        // leave its screen open and the balance at 200.
        Activity used = MoneyScreens.rechargeGroup(main, 3);
        tagged(used.findViewById(R.id.recharge_expand_view), "webMore").performClick();
        Activity cardAgain = Jobs.next(used, 5000);
        Jobs.idle(300);
        pay(cardAgain, "80000002", "123456");
        assertFalse(cardAgain.isFinishing());
        assertEquals(200, MoneyScreens.balance(), 0.001);
    }

    /**
     * Fills the card number and password and taps recharge; callers judge the outcome by whether
     * the card screen is finishing.
     */
    private static void pay(Activity card, String number, String password) throws Exception {
        ((EditText) card.findViewById(R.id.edCardNum)).setText(number);
        ((EditText) card.findViewById(R.id.edCardPwd)).setText(password);
        card.findViewById(R.id.btnRecharge).performClick();
        Jobs.idle(800);
    }

    private static View tagged(View root, Object tag) {
        // equals is called on the given tag rather than on v.getTag(), so views without a tag
        // simply don't match.
        return Jobs.first(root, v -> tag.equals(v.getTag()));
    }
}
