package com.tencent.game.cp;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.game.Jobs;
import com.tencent.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.tencent.game.cp.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The credit bet's error paths: nothing picked opens no list; a bet over the balance is refused and can be placed again. */
@RunWith(RobolectricTestRunner.class)
public class CreditBetErrorTest {

    @Test
    public void refusedBetLeavesTheBalanceAndCanBeRetried() throws Exception {
        Activity main = lotteryTab("cperror");
        Jobs.holdDraws();  // the draw that the game opens on has a whole minute for the bets
        GameActivity game = openGame(main, 0);
        ((EditText) game.findViewById(R.id.cp_game_bottom_credit_bet_money_et)).setText("10");
        game.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
        Jobs.idle(500);
        assertNull(game.findViewById(R.id.cp_game_credit_bet_list_item_money_et));
        pickCredit(game, 7);
        ((EditText) game.findViewById(R.id.cp_game_bottom_credit_bet_money_et)).setText("5000");
        game.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
        waitFor(game, R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        assertEquals(1000, balance(), 0.001);
        assertFalse(game.isFinishing());
        // the same list, a smaller amount
        layout(game);
        ((EditText) waitFor(game, R.id.cp_game_credit_bet_list_item_money_et)).setText("20");
        Jobs.idle(300);
        game.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        assertEquals(980, balance(), 0.001);
    }
}
