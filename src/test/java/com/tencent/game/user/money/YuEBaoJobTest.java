package com.tencent.game.user.money;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.yuebao.activity.YuEBaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameserver.Money;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31 interest wallet, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class YuEBaoJobTest {

    /**
     * J31: 200 moved in and 50 moved out leave 150 in the interest wallet and 350 in the balance, shown once the eye
     * is opened; a day later the wallet shows yesterday's interest on 150 at 3.5% a year, and the history lists it.
     */
    @Test
    public void moveInAndOut() throws Exception {
        Activity main = MoneyScreens.userTab("money31");
        MoneyScreens.recharge(500);
        Activity yuebao = MoneyScreens.menu(main, "余额宝");
        assertEquals(YuEBaoActivity.class, yuebao.getClass());
        Jobs.idle(500);
        transfer(yuebao, R.id.btn_transfer, "200");
        transfer(yuebao, R.id.btn_transfer_out, "50");
        List<String> texts = MoneyScreens.texts(yuebao.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("总余额 ******"));
        yuebao.findViewById(R.id.tv_eye).performClick();
        texts = MoneyScreens.texts(yuebao.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("总余额 150"));
        assertEquals(350, MoneyScreens.balance(), 0.001);

        // a day later the wallet, opened again, shows yesterday's interest on 150 at 3.5% a year, and its history lists it
        Money.passDays(Jobs.server(), 1);
        Jobs.back(yuebao);
        Activity again = MoneyScreens.menu(main, "余额宝");
        Jobs.until(() -> "0.01".contentEquals(((TextView) again.findViewById(R.id.tv_LastInterestMoney)).getText()));
        MoneyScreens.click(again.getWindow().getDecorView(), "历史收益");
        long end = System.currentTimeMillis() + 60000;
        do {
            Jobs.idle(200);
            Jobs.layout(again);
            texts = MoneyScreens.texts(again.getWindow().getDecorView());
        } while (!texts.contains("0.01元") && System.currentTimeMillis() < end);
        assertTrue(texts.toString(), texts.contains("0.01元") && texts.contains(LocalDate.now().minusDays(1).toString()));
    }

    private static void transfer(Activity yuebao, int button, String money) throws Exception {
        yuebao.findViewById(button).performClick();
        Jobs.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        MoneyScreens.find(dialog.getWindow().getDecorView(), EditText.class).setText(money);
        MoneyScreens.click(dialog.getWindow().getDecorView(), "确定");
        Jobs.idle(800);
    }
}
