/*
 * Robolectric tests that reach the game lists from the home page or the user centre, check which
 * games each list shows, then enter one game. open does the shared setup for the home-page tests:
 * a server, a landing, a login, a 1000 top-up and the home entry tapped through
 * LobbyReachTest.open. enter taps a grid game and checks that the web page opened for that game's
 * platform and type and that the 1000 moved to the platform. names reads each grid item's
 * chineseName, and the @After hook logs out after each test.
 */
package com.tencent.game.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.main.activity.EleGameListSearchActivity;
import com.tencent.game.main.activity.FishVideoGameActivity;
import com.tencent.game.main.activity.GameLobbyActivity;
import com.tencent.game.main.activity.ShowDetailGameListActivity;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.UserCentre;
import com.tencent.game.user.gamecenter.activity.GameCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9 from the start: the fish games, the game lobby, the slot machines' platforms with their search, the game centre. */
@RunWith(RobolectricTestRunner.class)
public class LobbyListsTest {

    @After
    public void logout() {
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().loginFail(false);
        }
    }

    /** Starts the app, logs a user with 1000 in and opens the home page's entry of that name. */
    static Activity open(String account, String entry) throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        Jobs.login(main, account, "secret1");
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        return LobbyReachTest.open(main, entry);
    }

    /**
     * Lays the activity out through Jobs.layout, then idles 500 before the test reads child views.
     */
    static void layout(Activity activity) throws InterruptedException {
        Jobs.layout(activity);
        Jobs.idle(500);
    }

    /**
     * Casts each adapter item to VideoGameItem, so an adapter of another item type throws
     * ClassCastException.
     */
    static List<String> names(ListAdapter games) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < games.getCount(); i++) {
            out.add(((VideoGameItem) games.getItem(i)).chineseName);
        }
        return out;
    }

    /** Taps the game in the grid; it opens in the web page once the balance has moved into its platform. */
    static void enter(Activity screen, GridView grid, int i, String liveCode) throws Exception {
        // The cell is built through the adapter's getView and clicked, so the grid need not be
        // laid out.
        grid.getAdapter().getView(i, null, grid).performClick();
        Activity page = Jobs.next(screen, 3000);
        assertEquals(CommonWebViewActivity.class, page.getClass());
        VideoGameItem game = (VideoGameItem) grid.getAdapter().getItem(i);
        // The URL must hold liveCode and the tapped item's gameType side by side, so the right
        // game of the right platform opened.
        assertTrue(page.getIntent().getStringExtra(CommonWebViewActivity.URL).contains("liveCode=" + liveCode + "&gameType=" + game.gameType));
        assertEquals(1000, Double.parseDouble(RetrofitFactory.get(Api.class).getBalance(liveCode).blockingFirst()), 0.001);
    }

    @Test
    public void fishGamesOfAllPlatformsOpen() throws Exception {
        Activity fish = open("fish1", "捕鱼游戏");
        assertEquals(FishVideoGameActivity.class, fish.getClass());
        layout(fish);
        RecyclerView list = fish.findViewById(R.id.rv_fish);
        // Two fish games, the first entering platform mg with game type 1003.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ll_convertView).performClick();
        Activity page = Jobs.next(fish, 3000);
        assertEquals(CommonWebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra(CommonWebViewActivity.URL).endsWith("liveCode=mg&gameType=1003&firstKind=by"));
        assertEquals(1000, Double.parseDouble(RetrofitFactory.get(Api.class).getBalance("mg").blockingFirst()), 0.001);
    }

    @Test
    public void gameLobbyListsAKindsPlatformsAndTheirGames() throws Exception {
        Activity lobby = open("lobby2", "游戏大厅");
        assertEquals(GameLobbyActivity.class, lobby.getClass());
        layout(lobby);
        RecyclerView kinds = lobby.findViewById(R.id.firstTitleRecycle);
        // The second kind is tapped; the test then expects the chess platforms, with the first
        // platform's games shown before any platform tap.
        kinds.getChildAt(1).performClick();
        Jobs.idle(1500);
        layout(lobby);
        // the chess platforms, the first one's games shown
        RecyclerView platforms = lobby.findViewById(R.id.secondTitleRecycle);
        assertEquals(3, platforms.getAdapter().getItemCount());
        assertEquals(List.of("德州扑克", "抢庄牛牛", "炸金花"), names(LobbyReachTest.loaded(lobby.findViewById(R.id.gameLayout)).getAdapter()));
        // Tapping the third platform replaces the grid's games with that platform's.
        platforms.getChildAt(2).performClick();
        Jobs.idle(1500);
        GridView games = LobbyReachTest.loaded(lobby.findViewById(R.id.gameLayout));
        assertEquals(List.of("百人牛牛", "二八杠", "百人牛牛至尊"), names(games.getAdapter()));
        enter(lobby, games, 1, "qly");
    }

    @Test
    public void slotMachinesListAPlatformsGamesSearchAndEnter() throws Exception {
        Activity slots = open("slot1", "老虎机");
        assertEquals(ShowDetailGameListActivity.class, slots.getClass());
        slots.findViewById(R.id.vg_mg).performClick();
        Activity list = Jobs.next(slots, 3000);
        assertEquals(EleGameListSearchActivity.class, list.getClass());
        assertEquals("电子游戏", ((TextView) list.findViewById(R.id.realTitle)).getText().toString());
        Jobs.idle(1500);
        GridView games = list.findViewById(R.id.videoGameGridView);
        assertEquals(List.of("幸运水果机", "黄金矿工", "捕鱼达人"), names(games.getAdapter()));
        list.findViewById(R.id.ll_search).performClick();
        Jobs.idle(500);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_search)).setText("矿工");
        search.findViewById(R.id.btn_search).performClick();
        Jobs.idle(500);
        assertEquals(List.of("黄金矿工"), names(games.getAdapter()));
        enter(list, games, 0, "mg");
    }

    @Test
    public void gameCentreListsAKindsPlatformsAndTheirGames() throws Exception {
        Activity main = UserCentre.userTab("centre1");
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        Activity centre = UserCentre.menu(main, "游戏中心");
        assertEquals(GameCenterActivity.class, centre.getClass());
        assertEquals("游戏中心", ((TextView) centre.findViewById(R.id.realTitle)).getText().toString());
        Jobs.idle(1500);
        UserCentre.waitFor(centre, "棋牌游戏").performClick();
        Jobs.idle(1500);
        layout(centre);
        // the chess page: its platforms, the first one's games shown
        RecyclerView platforms = (RecyclerView) UserCentre.waitFor(centre, "LUCKY平台").getParent().getParent();
        GridView games = ((View) platforms.getParent()).findViewById(R.id.videoGameGridView);
        assertEquals(3, platforms.getAdapter().getItemCount());
        assertEquals(List.of("德州扑克", "抢庄牛牛", "炸金花"), names(games.getAdapter()));
        platforms.getChildAt(2).performClick();
        Jobs.idle(1500);
        assertEquals(List.of("百人牛牛", "二八杠", "百人牛牛至尊"), names(games.getAdapter()));
        // the electronic page: the platforms of the codes that it lists, PT among them; its game opens
        UserCentre.waitFor(centre, "电子游戏").performClick();
        Jobs.idle(1500);
        layout(centre);
        // PTNEW平台's parent is the platform cell and its grandparent holds the electronic page's
        // grid, so games is read again instead of reusing the chess page's grid.
        View pt = (View) UserCentre.waitFor(centre, "PTNEW平台").getParent();
        pt.performClick();
        Jobs.idle(1500);
        games = ((View) pt.getParent().getParent()).findViewById(R.id.videoGameGridView);
        assertEquals(List.of("白狮王"), names(games.getAdapter()));
        enter(centre, games, 0, "ptNew");
    }
}
