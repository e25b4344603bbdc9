/*
 * Five tests each start from Jobs.server() and StartApp.land and cover screens the app opens
 * outside its main flows. These are a site link from the quick entries, the line-check report from
 * the head menu, the maintenance page while the server is set to maintenance, an HTML error body
 * passed to ErrorUniteHandler, the register page's online service and agreement, and the crash
 * screen after an uncaught exception. Web view loads are read from Robolectric's shadow, and
 * sitePage fetches the same URL over HTTP to confirm what the site serves there. The crash test
 * reads the server's private state by reflection to find the uploaded report.
 */
package com.tencent.game.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.App;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.activity.ErrorHtmlActivity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.MaintainActivity;
import com.tencent.game.main.activity.NetCheckActivity;
import com.tencent.game.main.activity.OnLineServiceActivity;
import com.tencent.game.main.adapter.AppMenuAdapter;
import com.tencent.game.service.ErrorUniteHandler;
import com.tencent.game.user.bet.UserCentre;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.login.activity.RegisterActivity;
import com.tencent.game.util.MyCrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import gameserver.GameServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4: the service pages that the home page opens (a site page in the web view, the line check report),
 * the maintenance page that the start opens when the site is under maintenance, the online service of
 * the register page, and the crash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {

    @Test
    public void theHomePageOpensTheServicePageAndTheLineCheck() throws Exception {
        String url = Jobs.server().getUrl();
        MainActivity main = (MainActivity) StartApp.land(10000);

        // the quick entry with a site link opens it in the app's web view
        RecyclerView home = ((FragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(0).getView()
                .findViewById(R.id.recyclerView);
        ViewGroup entries = IndexPageTest.row(home, 2).findViewById(R.id.linShort);
        // The fourth quick entry carries the site link, so it must open CommonWebViewActivity with
        // the server's service page as its URL extra.
        entries.getChildAt(3).findViewById(R.id.shortLayout).performClick();
        Activity web = Jobs.next(main, 2000);
        assertEquals(CommonWebViewActivity.class, web.getClass());
        assertEquals(url + "/page/service.html", web.getIntent().getStringExtra(CommonWebViewActivity.URL));

        // the head menu's line check measures the config's line and reports it as the current one
        main.findViewById(R.id.iv_menu).performClick();
        Jobs.idle(200);
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        RecyclerView items = (RecyclerView) menu.getContentView();
        items.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 320, 2000);
        AppMenuAdapter adapter = (AppMenuAdapter) items.getAdapter();
        // Every menu entry named 网络检测 is clicked; the list was measured and laid out just above,
        // so its holders exist.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("网络检测".equals(adapter.getItem(i).getMenuName())) {
                items.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Activity check = Jobs.next(main, 2000);
        assertEquals(NetCheckActivity.class, check.getClass());
        assertEquals("线路检测", ((TextView) check.findViewById(R.id.realTitle)).getText().toString());
        TextView report = check.findViewById(R.id.content);
        // Polls until the report says 检测完毕 or PATIENCE runs out, and the assertions below then
        // show the report's full text when they fail.
        for (int i = 0; i < Jobs.PATIENCE / 200 && !report.getText().toString().contains("检测完毕"); i++) {
            Jobs.idle(200);
        }
        String text = report.getText().toString();
        // MD5 of the app's base URL as 32 lowercase hex digits, zero-padded by %032x so that a
        // digest starting with zero still gives 32 characters; substring(26) keeps the last six,
        // by which the report names the node.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(App.getBaseUrl().getBytes("UTF-8"))));
        assertTrue(text, text.contains("节点1 - " + md5.substring(26)));
        assertTrue(text, text.contains("网络速度(当前)"));
        assertTrue(text, text.contains("检测完毕"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.open).getVisibility());
    }

    @Test
    public void aSiteUnderMaintenanceShowsItsMaintenancePage() throws Exception {
        GameServer server = Jobs.server();
        // The finally block clears maintenance again even when an assertion inside the try fails.
        server.setMaintenance("2026-12-16 14:00");
        try {
            Activity screen = StartApp.land(10000);
            assertEquals(MaintainActivity.class, screen.getClass());
            WebView page = screen.findViewById(R.id.maintainWebView);
            // The maintenance page's web view is expected to load the server's base URL, as
            // recorded by the shadow.
            assertEquals(server.getUrl(), shadowOf(page).getLastLoadedUrl());
        } finally {
            server.setMaintenance(null);
        }
    }

    @Test
    public void anHtmlErrorPageOpensOnItsOwnScreen() throws Exception {
        Jobs.server();
        Activity main = StartApp.land(10000);
        String page = "<html><body>502 Bad Gateway</body></html>";
        // The exception carries the HTML body as its second argument, and the screen opened must
        // receive that same body unchanged as its html extra.
        ErrorUniteHandler.handler(new UniteException("api502", page), main);
        Activity screen = Jobs.next(main, 3000);
        assertEquals(ErrorHtmlActivity.class, screen.getClass());
        assertEquals(page, screen.getIntent().getStringExtra("html"));
    }

    @Test
    public void theRegisterPageOpensTheOnlineService() throws Exception {
        String url = Jobs.server().getUrl();
        Activity main = StartApp.land(10000);
        main.findViewById(R.id.userLayout).performClick();
        Activity login = Jobs.next(main, 3000);
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.btn_register).performClick();
        Activity register = Jobs.next(login, 3000);
        assertEquals(RegisterActivity.class, register.getClass());

        // the service link of the site's head info opens on the service screen
        UserCentre.waitFor(register, "在线客服").performClick();
        Activity service = Jobs.next(register, 5000);
        assertEquals(OnLineServiceActivity.class, service.getClass());
        assertEquals(url + "/page/service.html", service.getIntent().getStringExtra("osu"));
        WebView page = (WebView) Jobs.first(service.findViewById(R.id.webViewContainer), v -> v instanceof WebView);
        assertEquals(url + "/page/service.html", shadowOf(page).getLastLoadedUrl());
        // The shadow only records the URL loaded, so sitePage fetches it to check that the content
        // is the service page.
        assertTrue(sitePage(shadowOf(page).getLastLoadedUrl()).contains("<h1>在线客服</h1>"));

        // the agreement opens the site's register agreement in a dialog
        Jobs.back(service);
        UserCentre.waitFor(register, "我已年满18岁并同意开户协议").performClick();
        // Waits until the latest dialog holds a webView, rather than reading whichever dialog was
        // latest at the moment of the tap.
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        String agreement = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(sitePage(agreement).contains("<h1>注册协议</h1>"));
    }

    /** The page that the app's web view loads, as the site serves it. */
    private static String sitePage(String url) throws Exception {
        // try-with-resources closes the response, and a non-200 answer fails the test before the
        // body is read.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            return page.body().string();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUncaughtExceptionOpensTheCrashScreenWhichReportsIt() throws Exception {
        GameServer server = Jobs.server();
        Activity main = StartApp.land(10000);
        // Posting the throw to the main looper makes it happen on the UI thread, where the app's
        // uncaught-exception handling is expected to react.
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException("crash on the main looper");
        });
        // fail() is reached only if idling runs the posted task without the exception coming back
        // to the test.
        try {
            Jobs.idle(100);
            fail("the main looper ran no crash");
        } catch (IllegalStateException e) {
            // Robolectric hands the exception to the test; on a device the runtime hands it to the default handler
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), e);
        }
        // The default handler is expected to kill the process, which ShadowProcess records instead
        // of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Activity crash = Jobs.next(main, 3000);
        assertEquals(MyCrashActivity.class, crash.getClass());

        // the crash screen uploads the trace, then offers only to quit
        UserCentre.waitForDialog("请退出重试");
        // state and its errorReports are private to GameServer, so reflection reads the list of
        // reports received; a report of type 1 that contains the exception's message shows that
        // the crash screen uploaded the trace.
        Field state = GameServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(server);
        Field reports = s.getClass().getDeclaredField("errorReports");
        reports.setAccessible(true);
        assertTrue(((List<Map<String, Object>>) reports.get(s)).stream().anyMatch(r -> "1".equals(r.get("type"))
                && ((String) r.get("content")).contains("IllegalStateException: crash on the main looper")));
    }
}
