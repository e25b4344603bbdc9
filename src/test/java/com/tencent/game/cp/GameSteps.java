package com.tencent.game.cp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.adapter.LotteryAdapter;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;

import static org.junit.Assert.assertEquals;

/**
 * What the lottery game tests share: from the start, the lottery tab opens the first game (一分时时彩) for a
 * funded user; the server's balance tells the bets.
 */
final class GameSteps {
    private GameSteps() {
    }

    /** Starts the app, logs a user in, funds them with 1000 and opens the first game of the lottery tab. */
    static GameActivity openGame(String account) throws Exception {
        return openGame(lotteryTab(account), 0);
    }

    /** Starts the app, logs a user in, funds them with 1000 and shows the lottery tab. */
    static Activity lotteryTab(String account) throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        assertEquals(MainActivity.class, main.getClass());
        Jobs.login(main, account, "secret1");
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        main.findViewById(R.id.lotteryLayout).performClick();
        Jobs.idle(2000);
        return main;
    }

    /** Opens the game of the lottery tab's given row. */
    static GameActivity openGame(Activity main, int row) throws Exception {
        layout(main);
        RecyclerView games = find(main.getWindow().getDecorView(), LotteryAdapter.class);
        ((View) games.getChildAt(row).findViewById(R.id.gameName).getParent()).performClick();
        GameActivity game = (GameActivity) Jobs.next(main, 5000);
        Jobs.idle(2000);
        layout(game);
        return game;
    }

    /** The list whose adapter is of the given class. */
    static RecyclerView find(View view, Class<?> adapter) {
        return (RecyclerView) Jobs.first(view, v -> v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter()));
    }

    /** Lays the screen out on a tall phone, so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The view of the screen with this id, once it shows (at most Jobs.PATIENCE). */
    static View waitFor(Activity activity, int id) throws Exception {
        long end = System.currentTimeMillis() + Jobs.PATIENCE;
        View view = activity.findViewById(id);
        while (view == null && System.currentTimeMillis() < end) {
            Jobs.idle(100);
            view = activity.findViewById(id);
        }
        return view;
    }

    static double balance() {
        return RetrofitFactory.get(Api.class).getUserMoney().blockingFirst().get("money");
    }

    /**
     * Waits until the game's countdown shows 15 seconds or more left in the draw open now, as a user waits out
     * 封盘中 (a bet tapped then is refused), so that a bet falls in the draw.
     */
    static void waitOpen(GameActivity game) throws Exception {
        TextView left = game.findViewById(R.id.cp_game_open_info_cur_turn_num_time_tv);
        Jobs.until(() -> left.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")
                && Integer.parseInt(left.getText().toString().replace(":", "")) >= 15);
    }

    /** Once the game is open (waitOpen), unfolds the first credit category (万位) and taps its ball of the given number. */
    static void pickCredit(GameActivity game, int number) throws Exception {
        waitOpen(game);
        layout(game);
        RecyclerView cates = game.findViewById(R.id.cp_game_credit_view_rv);
        cates.getChildAt(0).findViewById(R.id.cp_game_credit_play_cate_title_lay).performClick();
        Jobs.idle(300);
        layout(game);
        RecyclerView balls = cates.getChildAt(0).findViewById(R.id.cp_game_credit_play_cate_rv);
        balls.getChildAt(number).performClick();
        Jobs.idle(600);
    }

    /** Official play: 定位胆 万位, numbers 3 and 5, opens the bet list (2 notes of 2 yuan). */
    static void pickOfficial(GameActivity game) throws Exception {
        chooseOfficial(game, 0);
        RecyclerView nums = game.findViewById(R.id.cp_game_official_tpl_num_row_num_rv);
        nums.getChildAt(3).performClick();
        nums.getChildAt(5).performClick();
        Jobs.idle(600);
        game.findViewById(R.id.cp_game_bottom_official_bet_btn).performClick();
        Jobs.idle(500);
        layout(game);
    }

    /** Chooses the first official play of the given level-one cate. */
    static void chooseOfficial(GameActivity game, int cate) throws Exception {
        game.findViewById(R.id.cp_game_header_choose_play_cate_btn).performClick();
        Jobs.idle(300);
        game.findViewById(R.id.cp_game_play_cate_choose_tab_official_btn).performClick();
        Jobs.idle(300);
        layout(game);
        RecyclerView top = game.findViewById(R.id.cp_game_play_cate_choose_l_rv);
        ((ViewGroup) top.getChildAt(cate)).getChildAt(0).performClick();
        Jobs.idle(300);
        layout(game);
        RecyclerView leaves = game.findViewById(R.id.cp_game_play_cate_choose_2_1_rv);
        ((ViewGroup) leaves.getChildAt(0)).getChildAt(0).performClick();
        Jobs.idle(500);
        layout(game);
    }
}
