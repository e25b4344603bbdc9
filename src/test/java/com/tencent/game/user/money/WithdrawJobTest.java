package com.tencent.game.user.money;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.activity.UserWithDrawActivity;
import com.tencent.game.user.money.activity.DrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27 withdraw, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobTest {
    /** J27: a withdrawal of 150 from a balance of 500 lands in the withdraw records and takes the balance to 350. */
    @Test
    public void withdrawToBankCard() throws Exception {
        Activity main = MoneyScreens.userTab("money27");
        MoneyScreens.fundsAndCard("1234", 500);
        Activity draw = MoneyScreens.menu(main, "提款");
        assertEquals(DrawActivity.class, draw.getClass());
        Jobs.idle(500);
        draw.findViewById(R.id.goonDraw).performClick();
        Jobs.idle(500);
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
        assertEquals(350.0, RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money"), 0.001);
    }
}
