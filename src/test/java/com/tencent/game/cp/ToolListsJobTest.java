package com.tencent.game.cp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.cp.activity.DragonListActivity;
import com.tencent.game.cp.activity.PlayCateLimitActivity;
import com.tencent.game.cp.adapter.DragonMixListAdapter;
import com.tencent.game.entity.cp.GameLmclEntity;
import com.tencent.game.entity.cp.LmclRankEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.tencent.game.cp.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15 game tools reached from the user centre: the play limits of each game, and the dragon ranking. */
@RunWith(RobolectricTestRunner.class)
public class ToolListsJobTest {

    /** The limits of the first game's credit plays, then, through the selector, of its official plays. */
    @Test
    public void playLimitsFollowTheChosenGame() throws Exception {
        Activity main = UserCentre.userTab("cplimits");
        Activity limits = UserCentre.menu(main, "玩法限额");
        assertEquals(PlayCateLimitActivity.class, limits.getClass());
        Jobs.idle(2000);
        layout(limits);
        UserCentre.waitFor(limits, "万定位");
        // a row: the play, its least and most money a bet, and the most a draw
        assertTrue(StartApp.describe(limits).contains("万定位\n  1\n  10000\n  50000\n"));
        TextView type = limits.findViewById(R.id.type);
        assertEquals("一分时时彩[信]", type.getText().toString());
        // 5 positions of 4 plays, and the sum and dragon-tiger's 3
        assertEquals(23, ((RecyclerView) limits.findViewById(R.id.listView)).getAdapter().getItemCount());
        type.performClick();
        Jobs.idle(300);
        Dialog selector = ShadowDialog.getLatestDialog();
        UserCentre.text(selector.getWindow().getDecorView(), "一分时时彩[官]").performClick();
        Jobs.idle(2000);
        layout(limits);
        UserCentre.waitFor(limits, "千位");
        assertEquals("一分时时彩[官]", type.getText().toString());
        // 定位胆's 5 positions and a play of each other official template
        assertEquals(10, ((RecyclerView) limits.findViewById(R.id.listView)).getAdapter().getItemCount());
        assertNull(UserCentre.text(limits.getWindow().getDecorView(), "万定位"));
    }

    /** The dragons of all games, longest first as the server's draws run; a row's bet opens its game, whose bet leads back. */
    @Test
    public void dragonRankingOpensTheGameOfARow() throws Exception {
        Activity main = UserCentre.userTab("cpdragons");
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        String before = top(RetrofitFactory.get(Api.class).getLmclRank().blockingFirst());
        Activity dragons = UserCentre.menu(main, "长龙排行");
        assertEquals(DragonListActivity.class, dragons.getClass());
        Jobs.idle(1500);
        layout(dragons);
        RecyclerView ranking = dragons.findViewById(R.id.recyclerView);
        DragonMixListAdapter adapter = (DragonMixListAdapter) ranking.getAdapter();
        String after = top(RetrofitFactory.get(Api.class).getLmclRank().blockingFirst());
        LmclRankEntity first = adapter.getItem(1);
        String shown = first.getGameName() + first.getName() + first.getOpenValue() + first.getRepeatCount();
        // a draw may close while the screen loads: the list is the server's before or after it
        assertTrue(shown + " / " + before + " / " + after, shown.equals(before) || shown.equals(after));
        // the first dragon of 一分时时彩 (of 13 roads, some end in a run)
        int row = 1;
        while (!"一分时时彩".equals(adapter.getItem(row).getGameName())) {
            row++;
        }
        Jobs.holdDraws();  // the draw that the game opens on has a whole minute for the bet
        ranking.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_bet).performClick();
        Activity game = Jobs.next(dragons, 5000);
        assertEquals(GameActivity.class, game.getClass());
        Jobs.idle(2000);
        assertEquals("一分时时彩", ((TextView) game.findViewById(R.id.cp_game_header_choose_game_tv)).getText().toString());
        // a bet there offers the way back to the ranking
        GameActivity g = (GameActivity) game;
        layout(g);
        pickCredit(g, 1);
        ((EditText) g.findViewById(R.id.cp_game_bottom_credit_bet_money_et)).setText("10");
        g.findViewById(R.id.cp_game_bottom_credit_bet_btn_tv).performClick();
        waitFor(g, R.id.cp_game_credit_bet_list_dialog_bottom_ok_btn).performClick();
        Jobs.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Jobs.idle(2000);
        assertEquals(990, balance(), 0.001);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DragonListActivity.class, Jobs.next(g, 5000).getClass());
    }

    /** Games chosen for the dragon list are kept on the server, and the list by game shows their dragons. */
    @Test
    public void chosenGamesListTheirDragons() throws Exception {
        Activity main = UserCentre.userTab("cpfollow");
        Activity dragons = UserCentre.menu(main, "长龙排行");
        Jobs.idle(1500);
        dragons.findViewById(R.id.rl_classification).performClick();
        Jobs.idle(300);
        dragons.findViewById(R.id.rl_customize).performClick();
        Jobs.idle(1500);
        View sheet = ((DialogFragment) ((FragmentActivity) dragons).getSupportFragmentManager().findFragmentByTag("dialog"))
                .getDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 3000);
        // the sheet starts with the list's default games (极速赛车 22 and 极速六合彩 70 of them): drop 极速六合彩
        View game = UserCentre.text(sheet.findViewById(R.id.gv_mine), "极速六合彩");
        while (!(game.getParent() instanceof RecyclerView)) {
            game = (View) game.getParent();
        }
        game.performClick();
        Jobs.idle(300);
        sheet.findViewById(R.id.rl_close).performClick();
        Jobs.idle(2000);
        assertEquals(List.of("22"), RetrofitFactory.get(Api.class).getUserFavoriteLmclGameIds().blockingFirst());
        ExpandableListAdapter list = ((ExpandableListView) dragons.findViewById(R.id.customize_expand_view)).getExpandableListAdapter();
        assertEquals(1, list.getGroupCount());
        assertEquals("极速赛车", ((GameLmclEntity) list.getGroup(0)).getGameName());
        for (int i = 0; i < list.getChildrenCount(0); i++) {
            assertTrue(Integer.parseInt(((GameLmclEntity.LmclBean) list.getChild(0, i)).getRepeatCount()) >= 2);
        }
    }

    private static String top(List<LmclRankEntity> rank) {
        LmclRankEntity e = rank.get(0);
        return e.getGameName() + e.getName() + e.getOpenValue() + e.getRepeatCount();
    }
}
