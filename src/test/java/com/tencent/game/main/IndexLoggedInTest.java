/*
 * Drives the home page through a login and two follow-up checks against the server from
 * Jobs.server(). An account is registered directly over HTTP and logged in through the home page's
 * first quick entry, after which the quick-entry row must offer 充值 where the login was. A
 * pull-to-refresh is then fired through the SwipeRefreshLayout's own listener, and the shown
 * online count is compared with what the API reports. Last, a 1000 deposit is made and the 真人视讯
 * kind of the games lobby is chosen; entering its first platform must open its web page and move
 * the 1000 into that platform's balance.
 */
package com.tencent.game.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5 with a user: the quick entries follow the login, a pull reloads the page with the online count, and
 * the games lobby enters a live platform. */
@RunWith(RobolectricTestRunner.class)
public class IndexLoggedInTest {

    @Test
    public void aLoginSwapsTheQuickEntriesAndAPullCountsTheUsersOnline() throws Exception {
        Jobs.server();
        MainActivity main = (MainActivity) StartApp.land(10000);
        // The home page is the pager's first fragment; its view holds both the RecyclerView of
        // layout rows and the swipe layout used further down.
        View page = ((FragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(0).getView();
        RecyclerView home = page.findViewById(R.id.recyclerView);

        // an account on the server, and its login through the home page's login entry
        Request register = new Request.Builder().url(CacheManager.GZ + "/api/user/register")
                .post(new FormBody.Builder().add("account", "index1").add("password", StringUtil.md5("secret1")).build()).build();
        // The register call sends the md5 of the password, while the login form below is typed the
        // plain text; close() releases the response, since only the account it creates matters.
        new OkHttpClient().newCall(register).execute().close();
        ((ViewGroup) IndexPageTest.row(home, 2).findViewById(R.id.linShort)).getChildAt(0).findViewById(R.id.shortLayout).performClick();
        Activity login = Jobs.next(main, 2000);
        ((EditText) login.findViewById(R.id.login_account)).setText("index1");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Polls in 100 ms steps, up to Jobs.PATIENCE, until UserManager reports a login; the extra
        // second after it lets the home page rebuild its quick entries before they are read.
        for (int i = 0; i < Jobs.PATIENCE / 100 && !UserManager.getInstance().isLogin(); i++) {
            Jobs.idle(100);
        }
        Jobs.idle(1000);
        String quick = IndexPageTest.texts(IndexPageTest.row(home, 2));
        assertTrue(quick, quick.startsWith("充值|优惠活动|在线客服|"));

        // pulling the page down reloads the layout and asks the server how many are online
        SwipeRefreshLayout pull = page.findViewById(R.id.mSwipeLayout);
        // mListener is private in SwipeRefreshLayout, so reflection fetches the listener the page
        // installed and calls it as a pull would, without simulating a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        Jobs.idle(2000);
        // The expected count is asked from the same API right after the refresh, so the assertion
        // holds for whatever number the server returns.
        String online = RetrofitFactory.get(Api.class).getOnlineCount().blockingFirst().getCount();
        TextView count = page.findViewById(R.id.tv_onlineCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("当前在线人数：" + online, count.getText().toString());
        assertFalse(pull.isRefreshing());

        // the games lobby's 真人视讯 lists the live platforms; entering one moves the balance into it and opens its game
        RetrofitFactory.get(Api.class).onlinePay("11", null, 1000, null).blockingFirst();
        // Row 6 is the games lobby; position 4 of its kind list is 真人视讯, as the next line asserts
        // before tapping it.
        RecyclerView kinds = IndexPageTest.row(home, 6).findViewById(R.id.firstTitleRecycle);
        assertEquals("真人视讯|", IndexPageTest.texts(IndexPageTest.row(kinds, 4)));
        IndexPageTest.row(kinds, 4).performClick();
        // Choosing a kind reloads the lobby's grid, so the row is re-read through
        // findViewHolderForAdapterPosition until its text ends with the live platform.
        Jobs.until(() -> IndexPageTest.texts(home.findViewHolderForAdapterPosition(6).itemView).endsWith("|彩票游戏|AG真人|"));
        ViewGroup live = (ViewGroup) Jobs.first(IndexPageTest.row(home, 6), v -> v.getId() == R.id.gridView);
        live.getChildAt(0).findViewById(R.id.itemView).performClick();
        Activity game = Jobs.next(main, 5000);
        assertEquals(CommonWebViewActivity.class, game.getClass());
        assertTrue(game.getIntent().getStringExtra(CommonWebViewActivity.URL).endsWith("/liveRedirect.html?liveCode=ag&gameType=1&firstKind=LIVE"));
        // The 1000 deposited above must now be ag's balance, which shows that entering the game
        // moved it there; the 0.001 delta covers parsing the string to a double.
        assertEquals(1000, Double.parseDouble(RetrofitFactory.get(Api.class).getBalance("ag").blockingFirst()), 0.001);
    }
}
