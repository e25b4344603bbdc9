package com.tencent.game.cp;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.game.entity.UserBetRep;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J13 credit play: pick a ball, enter an amount and a quick amount, review the list, bet; in each game; the draws settle the bets. */
@RunWith(RobolectricTestRunner.class)
public class CreditPlayJobTest {

    @Test
    public void creditBetChargesTheBalanceAndListsTheOrder() throws Exception {
        Activity main = lotteryTab("cpcredit");
        GameActivity game = openGame(main, 0);
        pickCredit(game, 3);
        ((EditText) game.findViewById(R.id.cp_game_bottom_credit_bet_money_et)).setText("10");
        game.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
        Jobs.idle(500);
        // the bet list: one bet of 10 on 万位 3, then the quick amount 100 on top
        assertEquals("万位 3", ((TextView) game.findViewById(R.id.cp_game_credit_bet_list_item_name_tv)).getText().toString());
        game.findViewById(R.id.cp_game_credit_bet_list_dialog_quick_100_btn).performClick();
        Jobs.idle(300);
        EditText money = game.findViewById(R.id.cp_game_credit_bet_list_item_money_et);
        String typed = money.getText().toString();
        double amount = Double.parseDouble(typed);
        assertTrue(amount > 10);
        // a cleared amount leaves the list's total, and typed again it counts again
        money.setText("");
        assertEquals("总金额: 0", ((TextView) game.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_total_money_tv)).getText().toString());
        money.setText(typed);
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
        game.finish();
        Jobs.idle(300);

        // 极速赛车, 极速快三 and 极速六合彩 open on their first plays (冠军, 大小/单双, 特码)
        String[] picks = {"冠军 4", "单双 双", "特码 04"};
        for (int row = 1; row <= 3; row++) {
            game = openGame(main, row);
            pickCredit(game, 3);
            ((EditText) game.findViewById(R.id.cp_game_bottom_credit_bet_money_et)).setText("10");
            game.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
            Jobs.idle(500);
            assertEquals(picks[row - 1], ((TextView) game.findViewById(R.id.cp_game_credit_bet_list_item_name_tv)).getText().toString());
            game.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn).performClick();
            Jobs.idle(300);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            Jobs.idle(2000);
            // the order is booked (a draw may pay an earlier bet meanwhile, so the list tells it, not the balance)
            assertEquals(row + 1, RetrofitFactory.get(Api.class).cpTodayList("1", "10", null, null, null, null, null).blockingFirst().getData().size());
            game.finish();
            Jobs.idle(300);
        }
        // each draw closes within two minutes; then a bet pays its odds if the draw fits its pick
        List<UserBetRep> bets = new ArrayList<>();
        long end = System.currentTimeMillis() + 200000;
        while (System.currentTimeMillis() < end && (bets.size() < 4 || bets.stream().anyMatch(b -> b.getStatus() != 1))) {
            Thread.sleep(2000);
            bets = RetrofitFactory.get(Api.class).cpTodayList("1", "10", null, null, null, null, null).blockingFirst().getData();
        }
        assertEquals(4, bets.size());
        for (UserBetRep bet : bets) {
            int[] open = Arrays.stream(bet.getOpenNum().split(",")).mapToInt(Integer::parseInt).toArray();
            boolean won = bet.getGameId() == 21 ? open[0] == 3 : bet.getGameId() == 22 ? open[0] == 4
                    : bet.getGameId() == 23 ? (open[0] + open[1] + open[2]) % 2 == 0 && !(open[0] == open[1] && open[1] == open[2]) : open[6] == 4;
            assertEquals(bet.getGameId() == 21 ? paid : 10, Double.parseDouble(bet.getTotalMoney()), 0.001);
            assertEquals(bet.getBetInfo() + " " + bet.getOpenNum(), won ? 1 : 0, bet.getResult());
            assertEquals(won, Double.parseDouble(bet.getReward()) > 0);
        }
    }
}
