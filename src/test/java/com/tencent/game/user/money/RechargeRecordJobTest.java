/*
 * Files a 300 transfer through the Api, opens the records from the menu, and taps the row showing
 * 300.0元 to reach that order's detail screen. That screen's texts must show the amount, 已入款, 转账汇款
 * and 公司入款.
 */
package com.tencent.game.user.money;

import android.app.Activity;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.money.activity.RechargeRecordActivity;
import com.tencent.game.user.money.activity.RechargeRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26 recharge records, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordJobTest {

    /** J26: the day's recharge shows in the records, and its row opens the order's detail. */
    @Test
    public void rechargeRecordAndDetail() throws Exception {
        Activity main = MoneyScreens.userTab("money26");
        MoneyScreens.recharge(300);
        Activity records = MoneyScreens.menu(main, "充值记录");
        assertEquals(RechargeRecordActivity.class, records.getClass());
        Jobs.idle(500);
        // The list is laid out first so its rows are bound; click then climbs from the matched
        // text to the nearest view that has a click listener.
        MoneyScreens.click(MoneyScreens.layout(records.findViewById(R.id.recharge_record_list)), "300.0元");
        Activity detail = Jobs.next(records, 5000);
        assertEquals(RechargeRecordDetailActivity.class, detail.getClass());
        // The texts come from the whole window, so a value anywhere on the detail screen counts.
        List<String> texts = MoneyScreens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("300.0元") && texts.contains("已入款") && texts.contains("转账汇款")
                && texts.contains("公司入款"));
    }
}
