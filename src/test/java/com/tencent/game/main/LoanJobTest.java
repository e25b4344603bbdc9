package com.tencent.game.main;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.main.activity.LoanActivity;
import com.tencent.game.main.activity.SToast;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11: the loan page of the user centre: borrow and repay on the credit line of the user's level. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobTest {

    @Test
    public void borrowsAndRepaysFromTheBalance() throws Exception {
        Activity main = UserCentre.userTab("loan11");
        Activity loan = UserCentre.menu(main, "借款");
        assertEquals(LoanActivity.class, loan.getClass());
        // the credit line of the user's level (VIP0: 1000), nothing owed: nothing to repay
        UserCentre.waitFor(loan, "1000");
        assertFalse(loan.findViewById(R.id.bt_repay).isEnabled());

        loan.findViewById(R.id.bt_loan).performClick();
        Jobs.idle(300);
        assertEquals("本次最多可借1000元", amount(loan).getHint().toString());
        submit(loan, "250.5");
        closeAnswer("借款成功，250.5元已转入余额", loan);
        assertEquals(250.5, UserCentre.balance(), 0.001);

        // 200 of it goes to the interest wallet: a repayment is capped at the 50.5 left
        RetrofitFactory.get(Api.class).yuEBaoTransferIn("200").blockingFirst();
        loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "749.5");
        loan.findViewById(R.id.bt_repay).performClick();
        Jobs.idle(300);
        assertEquals("本次最多可还50.5元", amount(loan).getHint().toString());
        Jobs.layout(loan);
        UserCentre.waitFor(loan, "250.5");
        UserCentre.waitFor(loan, "未结清");
        submit(loan, "50.5");
        closeAnswer("还款成功，还欠200元", loan);
        assertEquals(0, UserCentre.balance(), 0.001);
        loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "800");
    }

    @Test
    public void theAmountIsCheckedAndTheButtonsFollowTheCreditUsed() throws Exception {
        Activity main = UserCentre.userTab("loan12");
        Activity loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "1000");
        loan.findViewById(R.id.bt_loan).performClick();
        Jobs.idle(300);
        submit(loan, "");
        assertEquals("请输入借款金额", toast(loan));
        submit(loan, "1000.5");
        assertEquals("本次最多可借1000元", toast(loan));
        loan.finish();

        loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "1000");
        loan.findViewById(R.id.bt_loan).performClick();
        Jobs.idle(300);
        submit(loan, "1000");
        closeAnswer("借款成功", loan);

        // the line used up: only a repayment, capped at what is owed
        loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "额度用完了");
        assertFalse(loan.findViewById(R.id.bt_loan).isEnabled());
        assertTrue(loan.findViewById(R.id.bt_repay).isEnabled());
        loan.findViewById(R.id.bt_repay).performClick();
        Jobs.idle(300);
        submit(loan, "1000.5");
        assertEquals("本次最多可还1000元", toast(loan));
    }

    /** The amount field of the loan or repay form. */
    private static EditText amount(Activity screen) {
        EditText found = (EditText) Jobs.first(screen.getWindow().getDecorView(), v -> v instanceof EditText);
        assertTrue("no amount field", found != null && found.isShown());
        return found;
    }

    /** The message of the toast screen that the app opens next. */
    private static String toast(Activity screen) throws Exception {
        Activity next = Jobs.next(screen, 60000);
        assertTrue("no toast but " + next, next instanceof SToast);
        return next.getIntent().getStringExtra("message");
    }

    /** Types the amount and taps 去借钱 or 去还钱. */
    private static void submit(Activity screen, String money) throws Exception {
        amount(screen).setText(money);
        View button = Jobs.first(screen.getWindow().getDecorView(), v -> v instanceof android.widget.Button
                && ((android.widget.Button) v).getText().toString().startsWith("去") && v.isShown());
        button.performClick();
        Jobs.idle(300);
    }

    /** Waits for the answer dialog with that message and taps 确定, which closes the loan screen. */
    private static void closeAnswer(String message, Activity loan) throws Exception {
        UserCentre.waitForDialog(message);
        UserCentre.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Jobs.idle(300);
        assertTrue(loan.isFinishing());
    }
}
