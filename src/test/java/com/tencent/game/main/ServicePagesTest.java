package com.tencent.game.main;

import android.app.Activity;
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
import com.tencent.game.main.adapter.AppMenuAdapter;
import com.tencent.game.service.ErrorUniteHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4: the service pages that the home page opens (a site page in the web view, the line check report),
 * and the maintenance page that the start opens when the site is under maintenance.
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
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("网络检测".equals(adapter.getItem(i).getMenuName())) {
                items.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Activity check = Jobs.next(main, 2000);
        assertEquals(NetCheckActivity.class, check.getClass());
        TextView report = check.findViewById(R.id.content);
        for (int i = 0; i < 150 && !report.getText().toString().contains("检测完毕"); i++) {
            Jobs.idle(200);
        }
        String text = report.getText().toString();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(App.getBaseUrl().getBytes("UTF-8"))));
        assertTrue(text, text.contains("节点1 - " + md5.substring(26)));
        assertTrue(text, text.contains("网络速度(当前)"));
        assertTrue(text, text.contains("检测完毕"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.open).getVisibility());
    }

    @Test
    public void aSiteUnderMaintenanceShowsItsMaintenancePage() throws Exception {
        GameServer server = Jobs.server();
        server.setMaintenance("2026-12-16 14:00");
        try {
            Activity screen = StartApp.land(10000);
            assertEquals(MaintainActivity.class, screen.getClass());
            WebView page = screen.findViewById(R.id.maintainWebView);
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
        ErrorUniteHandler.handler(new UniteException("api502", page), main);
        Activity screen = Jobs.next(main, 3000);
        assertEquals(ErrorHtmlActivity.class, screen.getClass());
        assertEquals(page, screen.getIntent().getStringExtra("html"));
    }
}
