package com.tencent.game.user.money;

import android.app.Activity;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.money.activity.MoneyRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29 money records, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRecordJobTest {

    /** J29: a recharge and a move into the interest wallet show as the day's bills, with their sums. */
    @Test
    public void billsOfTheDay() throws Exception {
        Activity main = MoneyScreens.userTab("money29");
        MoneyScreens.recharge(300);
        RetrofitFactory.get(Api.class).yuEBaoTransferIn("120").blockingFirst();
        Activity records = MoneyScreens.menu(main, "资金明细");
        assertEquals(MoneyRecordActivity.class, records.getClass());
        Jobs.idle(500);
        List<String> texts = MoneyScreens.screen(records, R.id.money_record_list);
        assertTrue(texts.toString(), texts.contains("2笔") && texts.contains("300.0") && texts.contains("120.0"));
        // each row shows the balance after its change: 300 after the recharge, 180 after the move
        assertTrue(texts.toString(), texts.contains("300") && texts.contains("180"));
        assertTrue(texts.toString(), texts.contains("充值") && texts.contains("额度转换"));
    }
}
