/*
 * Walks the bank-transfer recharge end to end on screens. The 充值 menu entry opens the recharge
 * screen, and its title bar's 充值记录 opens the records. Pay group 0 is then expanded and the bank
 * account row tapped to bring up the amount sheet. Entering 200 leads to the detail form, where a
 * depositor name and two dialogs lead on to the records, whose list must show the order as 200.0元
 * and 已入款.
 */
package com.tencent.game.user.money;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.money.activity.RechargeActivity;
import com.tencent.game.user.money.activity.RechargeDetailActivity;
import com.tencent.game.user.money.activity.RechargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25 recharge, reached from the start through the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {
    /** J25: the screen's title bar; a bank transfer of 200 through the pay list, the amount sheet and the detail form lands in the records. */
    @Test
    public void rechargeByBankTransfer() throws Exception {
        Activity main = MoneyScreens.userTab("money25");
        Activity recharge = MoneyScreens.menu(main, "充值");
        assertEquals(RechargeActivity.class, recharge.getClass());
        Jobs.idle(500);
        // the title bar names the screen, and its right word opens the records
        View head = recharge.findViewById(R.id.topHeadView);
        assertTrue(MoneyScreens.texts(head).containsAll(List.of("充值", "充值记录")));
        MoneyScreens.click(head, "充值记录");
        // The records screen started here is only checked by its class; the flow then carries on
        // with the recharge screen still in hand.
        assertEquals(RechargeRecordActivity.class, Jobs.next(recharge, 5000).getClass());
        ExpandableListView list = recharge.findViewById(R.id.recharge_expand_view);
        list.expandGroup(0);
        Jobs.idle(500);
        // The list is laid out before the search because text only finds shown views, and the rows
        // are bound only after layout.
        MoneyScreens.click(MoneyScreens.layout(list), "收款账号：6222000000000000");
        Jobs.idle(500);
        View sheet = MoneyScreens.dialog();
        ((EditText) sheet.findViewById(R.id.recharge_money)).setText("200");
        sheet.findViewById(R.id.btn_recharge).performClick();
        Activity detail = Jobs.next(recharge, 5000);
        assertEquals(RechargeDetailActivity.class, detail.getClass());
        ((EditText) detail.findViewById(R.id.depositor_name)).setText("张三");
        detail.findViewById(R.id.pay).performClick();
        Jobs.idle(200);
        // The first dialog after pay is confirmed with 确定, and the second is closed by its iKown
        // button, after which the records screen starts.
        MoneyScreens.click(MoneyScreens.dialog(), "确定");
        Jobs.idle(500);
        MoneyScreens.dialog().findViewById(R.id.iKown).performClick();
        Activity records = Jobs.next(detail, 5000);
        assertEquals(RechargeRecordActivity.class, records.getClass());
        Jobs.idle(500);
        List<String> texts = MoneyScreens.screen(records, R.id.recharge_record_list);
        // The 200 typed on the sheet is expected back in the list as 200.0元.
        assertTrue(texts.toString(), texts.contains("200.0元") && texts.contains("已入款"));
    }
}
