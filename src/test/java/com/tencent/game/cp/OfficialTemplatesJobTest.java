package com.tencent.game.cp;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.tencent.game.cp.GameSteps.*;
import static org.junit.Assert.assertEquals;

/**
 * J14 official play through each kind of template beyond 定位胆 (OfficialPlayJobTest): pick or type a bet, add it
 * to the cart and place it; the server recounts the notes and holds bets of 2 yuan a note.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialTemplatesJobTest {
    private GameActivity game;

    /**
     * One start (a second one lands on a stale-login screen), then a bet through each template path: num3 (also
     * num7, num3-1, num5-1), num4 (also num5, num2, num6), hezhi2 with its hezhi1 rows, danshi1 and danshi2.
     */
    @Test
    public void eachTemplateBets() throws Exception {
        game = openGame("cptpl");
        // 龙虎: options with their own odds, a note each
        chooseOfficial(game, 1);
        tap(R.id.cp_game_official_tpl_num_row_num_rv, 0, 2);
        assertEquals(4, bet("龙虎", "龙,和"), 0.001);
        // 前三组六: circle numbers, C(4,3) notes
        chooseOfficial(game, 2);
        tap(R.id.cp_game_official_tpl_num_row_num_rv, 1, 2, 3, 4);
        assertEquals(8, bet("前三组六", "1|2|3|4"), 0.001);
        // 任二和值: sums 1 and 2 (5 notes) on each pair of 3 positions
        chooseOfficial(game, 3);
        tap(0, R.id.cp_game_official_tpl_hezhi_2_w_cb, R.id.cp_game_official_tpl_hezhi_2_q_cb, R.id.cp_game_official_tpl_hezhi_2_b_cb);
        tap(R.id.cp_game_official_tpl_num_row_num_rv, 1, 2);
        assertEquals(30, bet("任二和值(万,千)", "1|2"), 0.001);
        // 前三直选单式: typed entries; the repeat and the incomplete one drop out
        chooseOfficial(game, 4);
        type("123 456,123 78");
        assertEquals(4, bet("前三直选单式", "1,2,3|4,5,6"), 0.001);
        // 任二直选单式: 2 typed entries on each pair of 3 positions
        chooseOfficial(game, 5);
        tap(0, R.id.cp_game_official_tpl_danshi_2_w_cb, R.id.cp_game_official_tpl_danshi_2_b_cb, R.id.cp_game_official_tpl_danshi_2_g_cb);
        type("12 34");
        assertEquals(12, bet("任二直选单式(万,百)", "1,2|3,4"), 0.001);
    }

    /** Taps the numbers of the row list with this id, or (list 0) the views with these ids. */
    private void tap(int list, int... items) throws Exception {
        for (int item : items) {
            (list == 0 ? game.findViewById(item) : ((RecyclerView) game.findViewById(list)).getChildAt(item)).performClick();
        }
        Jobs.idle(600);
    }

    private void type(String text) throws Exception {
        ((EditText) game.findViewById(R.id.cp_game_official_tpl_danshi_1_input_et)).setText(text);
        Jobs.idle(600);
    }

    /** Adds the pick to the cart, checks its first order and places the cart; returns the money of the bets the server took. */
    private double bet(String name, String content) throws Exception {
        double before = held();
        waitOpen(game);
        game.findViewById(R.id.cp_game_bottom_official_bet_btn).performClick();
        Jobs.idle(500);
        layout(game);
        assertEquals(name, ((TextView) game.findViewById(R.id.cp_game_official_bet_list_item_name_tv)).getText().toString());
        assertEquals(content, ((TextView) game.findViewById(R.id.cp_game_official_bet_list_item_content_tv)).getText().toString());
        place();
        if (held() == before) {
            // the draw closed meanwhile (the server's clock runs ahead of the app's): the cart stays for the next one
            Jobs.idle(3000);
            place();
        }
        return held() - before;
    }

    /** The money of the user's bets that the server holds (a draw may settle them meanwhile, so not the balance). */
    private static double held() {
        Map<?, ?> sum = (Map<?, ?>) RetrofitFactory.get(Api.class).cpTodayList("1", "10", null, null, null, null, null).blockingFirst().getOtherData().get("totalSum");
        return ((Number) sum.get("totalMoney")).doubleValue();
    }

    private void place() throws Exception {
        game.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
    }
}
