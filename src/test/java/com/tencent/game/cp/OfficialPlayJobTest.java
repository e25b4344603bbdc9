package com.tencent.game.cp;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.game.Jobs;
import com.tencent.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.tencent.game.cp.GameSteps.*;
import static org.junit.Assert.assertEquals;

/** J14 official play: the 定位胆 template, a random order, the cart, a bet and a chase. */
@RunWith(RobolectricTestRunner.class)
public class OfficialPlayJobTest {

    @Test
    public void officialBetAndChase() throws Exception {
        Activity main = lotteryTab("cpofficial");
        Jobs.holdDraws();  // the draw that the game opens on has a whole minute for the first bet
        GameActivity game = openGame(main, 0);
        // a multiple past the int range is no multiple: the bet list stays shut until one is typed
        EditText multiple = game.findViewById(R.id.cp_game_bottom_official_input_multiple_et);
        multiple.setText("99999999999");
        pickOfficial(game);
        Activity toast = Jobs.next(game, 3000);
        assertEquals("请输入下注倍数", toast.getIntent().getStringExtra("message"));
        Jobs.back(toast);
        multiple.setText("1");
        game.findViewById(R.id.cp_game_bottom_official_bet_btn).performClick();
        Jobs.idle(500);
        layout(game);
        assertEquals("3|5", ((TextView) game.findViewById(R.id.cp_game_official_bet_list_item_content_tv)).getText().toString());
        // a random order of one note joins the cart
        game.findViewById(R.id.cp_game_official_bet_list_dialog_random_btn).performClick();
        Jobs.idle(300);
        game.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        assertEquals(1000 - 6, balance(), 0.001);
        Jobs.holdDraws();  // the first bet stays open while the chase is made, so the balance tells both
        // the same pick chased over three draws at multiple 2
        pickOfficial(game);
        game.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_chase_btn).performClick();
        Jobs.idle(1500);
        ((EditText) game.findViewById(R.id.cp_game_official_chase_dialog_tbzh_turn_num_et)).setText("3");
        ((EditText) game.findViewById(R.id.cp_game_official_chase_dialog_tbzh_start_multiple_et)).setText("2");
        game.findViewById(R.id.cp_game_official_chase_dialog_create_btn).performClick();
        Jobs.idle(300);
        game.findViewById(R.id.cp_game_official_chase_dialog_bottom_ok).performClick();
        Jobs.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle(2000);
        assertEquals(1000 - 6 - 24, balance(), 0.001);
    }
}
