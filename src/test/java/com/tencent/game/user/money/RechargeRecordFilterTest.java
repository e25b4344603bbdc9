/*
 * Files a transfer of 300 through the Api, opens the records from the menu, and taps two status
 * buttons in turn. Under fail_rb the list must not hold 300.0元, and under completed_rb it must.
 * Each check goes through MoneyScreens.screen, which lays the list out so its rows are bound.
 */
package com.tencent.game.user.money;

import android.app.Activity;

import com.tencent.game.Jobs;
import com.tencent.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The status choices of the recharge records: a credited order shows under 已入款 and not under 已取消. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordFilterTest {

    @Test
    public void statusChoicesFilterTheOrders() throws Exception {
        Activity main = MoneyScreens.userTab("filter26");
        // The recharge is filed before the records open, so the screen's loads can include it.
        MoneyScreens.recharge(300);
        Activity records = MoneyScreens.menu(main, "充值记录");
        Jobs.idle(500);
        records.findViewById(R.id.fail_rb).performClick();
        Jobs.idle(500);
        List<String> cancelled = MoneyScreens.screen(records, R.id.recharge_record_list);
        assertFalse(cancelled.toString(), cancelled.contains("300.0元"));
        records.findViewById(R.id.completed_rb).performClick();
        Jobs.idle(500);
        List<String> credited = MoneyScreens.screen(records, R.id.recharge_record_list);
        assertTrue(credited.toString(), credited.contains("300.0元"));
    }
}
