package com.tencent.game.user.money;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.money.activity.CreditConversionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J30 credit conversion, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class CreditConversionJobTest {

    /**
     * J30: in manual mode, with the wallets chosen by tapping, 120 moved from the main wallet to LUCKY and 60 from
     * LUCKY to KY leave 60 in each platform and 380 in the main wallet.
     */
    @Test
    public void moveMoneyBetweenWallets() throws Exception {
        Activity main = MoneyScreens.userTab("money30");
        MoneyScreens.recharge(500);
        Activity conversion = MoneyScreens.menu(main, "额度转换");
        assertEquals(CreditConversionActivity.class, conversion.getClass());
        Jobs.idle(500);
        MoneyScreens.click(conversion.getWindow().getDecorView(), "切换为手动转换");
        Jobs.idle(500);
        transfer(conversion, "中心钱包余额", "LUCKY平台余额", "120");
        transfer(conversion, "LUCKY平台余额", "KY平台余额", "60");
        assertBalance(conversion, "LUCKY平台余额", "60.0");
        assertBalance(conversion, "KY平台余额", "60.0");
        assertEquals(380, MoneyScreens.balance(), 0.001);
    }

    /** Taps the out box and picks a wallet, then the in box, types the money and taps 转换. */
    private static void transfer(Activity conversion, String out, String in, String money) throws Exception {
        for (int box : new int[]{R.id.tv_account_transfer_out_type, R.id.tv_account_transfer_in_type}) {
            TextView shown = conversion.findViewById(box);
            MoneyScreens.click(shown, shown.getText().toString());
            Jobs.idle(200);
            MoneyScreens.pick(box == R.id.tv_account_transfer_out_type ? out : in);
        }
        ((EditText) conversion.findViewById(R.id.et_money)).setText(money);
        MoneyScreens.click(conversion.getWindow().getDecorView(), "转换");
        Jobs.idle(1000);
    }

    /** Taps 查询 in the wallet's row of the balance list and waits for that balance. */
    private static void assertBalance(Activity conversion, String wallet, String expected) throws Exception {
        ViewGroup row = (ViewGroup) MoneyScreens.text(MoneyScreens.layout(conversion.findViewById(R.id.lv_balance)), wallet).getParent();
        MoneyScreens.click(row, "查询");
        TextView money = row.findViewById(R.id.tv_account_money);
        long end = System.currentTimeMillis() + 60000;
        while (!expected.contentEquals(money.getText()) && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        assertEquals(wallet, expected, money.getText().toString());
    }
}
