package com.tencent.game.user.money;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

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
     * J31: 200 moved in and 50 moved out leave 150 in the interest wallet and 350 in the balance; a day later the
     * history lists that day's interest on 150 at 3.5% a year.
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
        assertTrue(texts.toString(), texts.contains("总余额 150"));
        assertEquals(350, MoneyScreens.balance(), 0.001);

        Money.passDays(Jobs.server(), 1);
        MoneyScreens.click(yuebao.getWindow().getDecorView(), "历史收益");
        long end = System.currentTimeMillis() + 60000;
        do {
            Jobs.idle(200);
            Jobs.layout(yuebao);
            texts = MoneyScreens.texts(yuebao.getWindow().getDecorView());
        } while (!texts.contains("0.01元") && System.currentTimeMillis() < end);
        assertTrue(texts.toString(), texts.contains("0.01元") && texts.contains(LocalDate.now().toString()));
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
