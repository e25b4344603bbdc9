/*
 * Walks a recharge in a digital currency, starting from the user tab. Group 2 of the recharge
 * screen is opened, the wallet account is tapped, 710 is entered in the sheet, and the app moves
 * on to RechargeDigitalWalletActivity. There an invalid count is refused, then 100 units with a
 * remark and a depositor's name are paid and confirmed. The app ends on the recharge records, and
 * the server balance is checked.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.money.activity.RechargeDigitalWalletActivity;
import com.tencent.game.user.money.activity.RechargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The recharge in a digital currency: 100 USDT at the server's rate of 7.1 credit 710. */
@RunWith(RobolectricTestRunner.class)
public class DigitalRechargeTest {

    @Test
    public void usdtAtTheServersRate() throws Exception {
        Activity main = MoneyScreens.userTab("usdt25");
        Activity recharge = MoneyScreens.rechargeGroup(main, 2);
        MoneyScreens.click(recharge.findViewById(R.id.recharge_expand_view), "收款账号：TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE");
        Jobs.idle(500);
        View sheet = MoneyScreens.dialog();
        ((EditText) sheet.findViewById(R.id.recharge_money)).setText("710");
        sheet.findViewById(R.id.btn_recharge).performClick();
        Activity wallet = Jobs.next(recharge, 5000);
        assertEquals(RechargeDigitalWalletActivity.class, wallet.getClass());
        Jobs.idle(500);
        // a lone point is no count yet: pay asks for one
        ((EditText) wallet.findViewById(R.id.et_currency_count)).setText(".");
        wallet.findViewById(R.id.pay).performClick();
        // The refusal is shown as a screen whose intent extra "message" holds the text. Jobs.back
        // closes it before the wallet form is used again.
        Activity toast = Jobs.next(wallet, 3000);
        assertEquals("请输入货币数量！", toast.getIntent().getStringExtra("message"));
        Jobs.back(toast);
        ((EditText) wallet.findViewById(R.id.et_currency_count)).setText("100");
        ((EditText) wallet.findViewById(R.id.et_remark)).setText("USDT转账");
        ((EditText) wallet.findViewById(R.id.depositor_name)).setText("张三");
        wallet.findViewById(R.id.pay).performClick();
        Jobs.idle(300);
        MoneyScreens.click(MoneyScreens.dialog(), "确定");
        Jobs.idle(500);
        // The button of the last dialog leads on to the recharge records.
        MoneyScreens.dialog().findViewById(R.id.iKown).performClick();
        assertEquals(RechargeRecordActivity.class, Jobs.next(wallet, 5000).getClass());
        assertEquals(710, MoneyScreens.balance(), 0.001);
    }
}
