package com.tencent.game.cp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.adapter.LotteryAdapter;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /** Starts the app, logs a funded user in and opens a game from the lottery tab as a user would. */
    static GameActivity openGame(String account) throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        assertEquals(MainActivity.class, main.getClass());
        Jobs.login(main, account, "secret1");
        System.out.println("pay " + RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst() + " " + balance());
        main.findViewById(R.id.lotteryLayout).performClick();
        Jobs.idle(2000);
        layout(main);
        RecyclerView list = lotteryList(main.getWindow().getDecorView());
        System.out.println("list " + list + " " + (list == null ? 0 : list.getChildCount()));
        ((View) list.getChildAt(0).findViewById(R.id.gameName).getParent()).performClick();
        GameActivity game = (GameActivity) Jobs.next(main, 5000);
        assertNotNull(game);
        Jobs.idle(2000);
        layout(game);
        return game;
    }

    /** The lottery tab's list of games. */
    static RecyclerView lotteryList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LotteryAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = lotteryList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    static double balance() {
        return RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money");
    }

    @Test
    public void creditBet() throws Exception {
        GameActivity game = openGame("cpuser1");
        double before = balance();
        RecyclerView cates = game.findViewById(R.id.cp_game_credit_view_rv);
        System.out.println("cates " + cates.getAdapter().getItemCount() + " children " + cates.getChildCount());
        cates.getChildAt(0).findViewById(R.id.cp_game_credit_play_cate_title_lay).performClick();
        Jobs.idle(300);
        layout(game);
        RecyclerView balls = cates.getChildAt(0).findViewById(R.id.cp_game_credit_play_cate_rv);
        System.out.println("balls " + balls.getChildCount());
        balls.getChildAt(3).performClick();
        Jobs.idle(600);
        EditText money = game.findViewById(R.id.cp_game_bottom_credit_bet_money_et);
        money.setText("10");
        game.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
        Jobs.idle(500);
        layout(game);
        System.out.println(StartApp.describe(game));
        game.findViewById(R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        System.out.println(StartApp.describe(game));
        confirm.findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        System.out.println(StartApp.describe(game));
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " before " + before);
        assertEquals(before - 10, balance(), 0.001);
    }

    /** Switches to official play, picks 3 and 5 for the first ball and opens the bet list (2 notes of 2 yuan). */
    static void pickOfficial(GameActivity game) throws Exception {
        game.findViewById(R.id.cp_game_header_choose_play_cate_btn).performClick();
        Jobs.idle(300);
        game.findViewById(R.id.cp_game_play_cate_choose_tab_official_btn).performClick();
        Jobs.idle(300);
        layout(game);
        RecyclerView top = game.findViewById(R.id.cp_game_play_cate_choose_l_rv);
        ((ViewGroup) top.getChildAt(0)).getChildAt(0).performClick();
        Jobs.idle(300);
        layout(game);
        RecyclerView leaves = game.findViewById(R.id.cp_game_play_cate_choose_2_1_rv);
        ((ViewGroup) leaves.getChildAt(0)).getChildAt(0).performClick();
        Jobs.idle(500);
        layout(game);
        RecyclerView nums = game.findViewById(R.id.cp_game_official_tpl_num_row_num_rv);
        nums.getChildAt(3).performClick();
        nums.getChildAt(5).performClick();
        Jobs.idle(600);
        game.findViewById(R.id.cp_game_bottom_official_bet_btn).performClick();
        Jobs.idle(500);
        layout(game);
    }

    @Test
    public void officialBet() throws Exception {
        GameActivity game = openGame("cpuser2");
        double before = balance();
        pickOfficial(game);
        game.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        assertEquals(before - 4, balance(), 0.001);
    }

    @Test
    public void officialChase() throws Exception {
        GameActivity game = openGame("cpuser3");
        double before = balance();
        pickOfficial(game);
        game.findViewById(R.id.cp_game_official_bet_list_dialog_bottom_chase_btn).performClick();
        Jobs.idle(1500);
        layout(game);
        System.out.println(StartApp.describe(game));
        ((EditText) game.findViewById(R.id.cp_game_official_chase_dialog_tbzh_turn_num_et)).setText("3");
        ((EditText) game.findViewById(R.id.cp_game_official_chase_dialog_tbzh_start_multiple_et)).setText("2");
        game.findViewById(R.id.cp_game_official_chase_dialog_create_btn).performClick();
        Jobs.idle(300);
        game.findViewById(R.id.cp_game_official_chase_dialog_bottom_ok).performClick();
        Jobs.idle(300);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle(2000);
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " before " + before);
        // three draws of two notes of 2 yuan at multiple 2
        assertEquals(before - 24, balance(), 0.001);
    }
}
