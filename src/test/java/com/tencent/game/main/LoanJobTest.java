package com.tencent.game.main;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.main.activity.LoanActivity;
import com.tencent.game.user.bet.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11: the loan page of the user centre shows the credit left and opens the loan and the repay form. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobTest {

    @Test
    public void theLoanPageShowsTheCreditLeftAndCapsLoanAndRepay() throws Exception {
        Activity main = UserCentre.userTab("loan11");
        // the site booked a loan of 250.5 on the account, which holds 100
        owes("loan11", 250.5);
        UserCentre.recharge(100);

        Activity loan = UserCentre.menu(main, "借款");
        assertEquals(LoanActivity.class, loan.getClass());
        // the credit line of the user's level (VIP0: 1000) less what is owed
        UserCentre.waitFor(loan, "749.5");
        UserCentre.waitFor(loan, "1000");
        assertTrue(loan.findViewById(R.id.bt_loan).isEnabled());
        assertTrue(loan.findViewById(R.id.bt_repay).isEnabled());

        loan.findViewById(R.id.bt_loan).performClick();
        Jobs.idle(300);
        assertEquals("本次最多可借749.5元", amount(loan).getHint().toString());

        // back on the loan page: a repayment is capped at the balance
        loan.onBackPressed();
        UserCentre.waitFor(loan, "749.5");
        loan.findViewById(R.id.bt_repay).performClick();
        Jobs.idle(300);
        assertEquals("本次最多可还100元", amount(loan).getHint().toString());
        assertFalse(loan.isFinishing());
    }

    @Test
    public void theButtonsFollowTheCreditUsed() throws Exception {
        Activity main = UserCentre.userTab("loan12");
        // nothing owed: the whole line can be borrowed, nothing repaid
        Activity loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "1000");
        assertTrue(loan.findViewById(R.id.bt_loan).isEnabled());
        assertFalse(loan.findViewById(R.id.bt_repay).isEnabled());
        loan.finish();

        // the line used up: only a repayment
        owes("loan12", 1000);
        loan = UserCentre.menu(main, "借款");
        UserCentre.waitFor(loan, "额度用完了");
        assertFalse(loan.findViewById(R.id.bt_loan).isEnabled());
        assertTrue(loan.findViewById(R.id.bt_repay).isEnabled());
    }

    /** The amount field of the loan or repay form. */
    private static EditText amount(Activity screen) {
        EditText found = (EditText) Jobs.first(screen.getWindow().getDecorView(), v -> v instanceof EditText);
        assertTrue("no amount field", found != null && found.isShown());
        return found;
    }


    /** Books a debt on the account on the server, as the site's staff do (the app has no loan path). */
    private static void owes(String account, double money) throws Exception {
        GameServer server = Jobs.server();
        Field state = GameServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(server);
        Field accounts = s.getClass().getDeclaredField("accounts");
        accounts.setAccessible(true);
        Object a = ((Map<?, ?>) accounts.get(s)).get(account);
        Field loanMoney = a.getClass().getDeclaredField("loanMoney");
        loanMoney.setAccessible(true);
        loanMoney.setDouble(a, money);
    }
}
