package com.tencent.game.user.money;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.money.activity.CreditConversionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30 credit conversion, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class CreditConversionJobTest {

    /** J30: in manual mode, 120 moved from the main wallet to a platform shows in the platform's balance. */
    @Test
    public void moveMoneyToPlatform() throws Exception {
        Activity main = MoneyScreens.userTab("money30");
        MoneyScreens.recharge(500);
        Activity conversion = MoneyScreens.menu(main, "额度转换");
        assertEquals(CreditConversionActivity.class, conversion.getClass());
        Jobs.idle(500);
        conversion.findViewById(R.id.btn_change_conver_mode).performClick();
        Jobs.idle(500);
        conversion.findViewById(R.id.ll_transfer_out_type).performClick();
        Jobs.idle(200);
        MoneyScreens.pick("中心钱包余额");
        conversion.findViewById(R.id.ll_transfer_in_type).performClick();
        Jobs.idle(200);
        MoneyScreens.pick("LUCKY平台余额");
        ((EditText) conversion.findViewById(R.id.et_money)).setText("120");
        conversion.findViewById(R.id.btn_upload).performClick();
        Jobs.idle(1000);
        List<String> texts = MoneyScreens.screen(conversion, R.id.lv_balance);
        assertTrue(texts.toString(), texts.contains("LUCKY平台余额") && texts.contains("120.0"));
        assertEquals(380, MoneyScreens.balance(), 0.001);
    }
}
