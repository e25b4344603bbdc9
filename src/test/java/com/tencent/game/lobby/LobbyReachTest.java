package com.tencent.game.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.main.activity.ChessCardsActivity;
import com.tencent.game.main.activity.VideoGameActivity;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J9 from the start: the home page's lobby entries, the chess lobby's list and search, entering an electronic game. */
@RunWith(RobolectricTestRunner.class)
public class LobbyReachTest {

    /** The first view under view that shows this text. */
    public static View findText(View view, String text) {
        return Jobs.first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The grid of the lobby's page that has loaded (the pager holds one page per platform). */
    static GridView loaded(View view) {
        return (GridView) Jobs.first(view, v -> v instanceof GridView && ((GridView) v).getAdapter() != null);
    }

    static Activity open(Activity main, String entry) throws Exception {
        View found = null;
        for (int i = 0; i < Jobs.PATIENCE / 200 && found == null; i++) {
            Jobs.idle(200);
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            found = findText(root, entry);
        }
        assertNotNull(StartApp.describe(main), found);
        ((View) found.getParent()).performClick();
        Activity screen = Jobs.next(main, 5000);
        Jobs.idle(2000);
        return screen;
    }

    @Test
    public void homeEntriesOpenTheLobbiesWhichListSearchAndEnterGames() throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        Jobs.login(main, "lobby1", "secret1");
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();

        // the chess lobby lists the first platform's games; a search keeps the matching ones
        Activity chess = open(main, "棋牌游戏");
        assertEquals(ChessCardsActivity.class, chess.getClass());
        GridView grid = loaded(chess.getWindow().getDecorView());
        assertEquals(3, grid.getAdapter().getCount());
        ((View) grid.getParent()).findViewById(R.id.ll_search).performClick();
        Jobs.idle(500);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_search)).setText("二八");
        search.findViewById(R.id.btn_search).performClick();
        Jobs.idle(500);
        assertEquals(1, grid.getAdapter().getCount());
        // the game tapped is the one the search shows
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity page = Jobs.next(chess, 3000);
        assertEquals(CommonWebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra(CommonWebViewActivity.URL).endsWith("/liveRedirect.html?liveCode=qly&gameType=3102"));

        // the electronic lobby: entering a game moves the balance into its platform, then opens its page
        Activity video = open(main, "电子游戏");
        assertEquals(VideoGameActivity.class, video.getClass());
        GridView games = loaded(video.getWindow().getDecorView());
        assertEquals(1, games.getAdapter().getCount());
        assertEquals("跳高高", ((VideoGameItem) games.getAdapter().getItem(0)).chineseName);
        games.getAdapter().getView(0, null, games).performClick();
        Activity game = Jobs.next(video, 3000);
        assertEquals(CommonWebViewActivity.class, game.getClass());
        assertTrue(game.getIntent().getStringExtra(CommonWebViewActivity.URL).contains("liveCode=cq9"));
        assertEquals(1000, Double.parseDouble(RetrofitFactory.get(Api.class).getBalance("cq9").blockingFirst()), 0.001);
    }
}
