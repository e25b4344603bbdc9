package com.tencent.game.user.bet;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.user.yhhd.activity.HddtActivity;
import com.tencent.game.user.yhhd.activity.WdhdActivity;
import com.tencent.game.user.yhhd.activity.YhApplicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J33: the promotions of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {

    /** Applying for the first-recharge bonus pays it, and the promotion hall lists the record. */
    @Test
    public void applyForBonusAndSeeItListed() throws Exception {
        Activity main = UserCentre.userTab("promo1");
        UserCentre.recharge(50);

        Activity apply = UserCentre.menu(main, "优惠申请");
        assertEquals(YhApplicationActivity.class, apply.getClass());
        RecyclerView grid = apply.findViewById(R.id.rv_application);
        long end = System.currentTimeMillis() + 8000;
        while (grid.findViewHolderForAdapterPosition(1) == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        // position 0 is the notice head; 1 the first activity (首充彩金)
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TextView message = UserCentre.waitForDialog("申请成功");
        assertEquals("申请成功，恭喜您本次获得10元彩金，请在活动彩金记录中查看详情！", message.getText().toString());
        assertEquals(60, UserCentre.balance(), 0.001);

        Activity hall = UserCentre.menu(main, "活动大厅");
        assertEquals(HddtActivity.class, hall.getClass());
        View row = UserCentre.row(hall.findViewById(R.id.listView), 0);
        assertEquals("活动标题：首充彩金", ((TextView) row.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("彩金：10.00", ((TextView) row.findViewById(R.id.detail_bonus)).getText().toString());
    }
}
