package com.tencent.game.cp;

import android.widget.EditText;
import android.widget.TextView;


import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.tencent.game.cp.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13 credit play: pick a ball, enter an amount and a quick amount, review the list, bet. */
@RunWith(RobolectricTestRunner.class)
public class CreditPlayJobTest {

    @Test
    public void creditBetChargesTheBalanceAndListsTheOrder() throws Exception {
        GameActivity game = openGame("cpcredit");
        pickCredit(game, 3);
        ((EditText) game.findViewById(R.id.cp_game_bottom_credit_bet_money_et)).setText("10");
        game.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
        Jobs.idle(500);
        // the bet list: one bet of 10 on 万位 3, then the quick amount 100 on top
        assertEquals("万位 3", ((TextView) game.findViewById(R.id.cp_game_credit_bet_list_item_name_tv)).getText().toString());
        game.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_100_btn).performClick();
        Jobs.idle(300);
        double amount = Double.parseDouble(((EditText) game.findViewById(R.id.cp_game_credit_bet_list_item_money_et)).getText().toString());
        assertTrue(amount > 10);
        game.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        double paid = 1000 - balance();
        assertEquals(amount, paid, 0.001);
        // today's list shows the order
        game.findViewById(R.id.rl_record).performClick();
        Jobs.idle(2000);
        layout(game);
        assertTrue(StartApp.describe(game).contains("投注金额 " + paid));
    }
}
