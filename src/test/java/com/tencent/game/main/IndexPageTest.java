/*
 * Checks, while logged out, that the home page is built from the test server's layout: the notice
 * dialog shown at start, the eight rows in server order, the lottery games with their intervals,
 * the games lobby's sport and electronic kinds, the login quick entry and the head menu's
 * clear-cache entry. The two package-level helpers are also used by IndexLoggedInTest and
 * ServicePagesTest. row scrolls a RecyclerView so that the requested position is bound. texts
 * flattens a view tree into its visible text joined by '|', and most assertions match that string
 * by prefix, suffix or substring.
 */
package com.tencent.game.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.WzryActivity;
import com.tencent.game.main.adapter.AppMenuAdapter;
import com.tencent.game.main.view.ClearCacheDialog;
import com.tencent.game.main.view.NoticeDialog;
import com.tencent.game.user.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the home page built from the server's layout, its notices, games, games lobby (its sport menu and electronic platforms), quick entries and menu. */
@RunWith(RobolectricTestRunner.class)
public class IndexPageTest {

    /**
     * Walks the tree depth-first, and each visible TextView, buttons and edit fields included,
     * adds its text plus '|'; a layout with visible texts 充值 and 登录 gives "充值|登录|".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Testing visibility before anything else means a GONE or INVISIBLE parent drops the text
        // of all its descendants, even of children that are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static View row(RecyclerView list, int position) throws Exception {
        // RecyclerView binds only positions near its visible window, so scrolling first and
        // letting the looper run gives findViewHolderForAdapterPosition a holder to return;
        // otherwise a far position yields null and the itemView access throws.
        list.scrollToPosition(position);
        Jobs.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theHomePageShowsTheServersNoticesGamesAndEntries() throws Exception {
        Jobs.server();
        MainActivity main = (MainActivity) StartApp.land(10000);

        // the platform notice pops up with the server's notices
        Dialog notice = ShadowDialog.getLatestDialog();
        // The latest dialog is the one shown during start, so this check has to come before
        // anything else opens a dialog.
        assertTrue(notice instanceof NoticeDialog);
        String shown = texts(notice.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("平台公告|") && shown.contains("|欢迎|"));
        notice.dismiss();

        // the rows come in the order of the server's layout
        View page = ((FragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(0).getView();
        RecyclerView home = page.findViewById(R.id.recyclerView);
        // Eight rows are expected, and the indexes used below (0 banner, 1 welcome text, 2 quick
        // entries, 3 lottery games, 6 games lobby) rely on that server order.
        assertEquals(8, home.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(home, 0).findViewById(R.id.home_banner).getVisibility());
        assertTrue(texts(row(home, 1)).startsWith("欢迎来到本站，祝您游戏愉快。 "));
        String games = texts(row(home, 3));
        assertTrue(games, games.startsWith("一分时时彩|60秒|") && games.contains("极速赛车|75秒|")
                && games.contains("极速快三|60秒|") && games.contains("极速六合彩|120秒|"));

        // the games lobby opens on 体育 with the site's sport menu: the sport screen and the esport, which opens
        RecyclerView kinds = row(home, 6).findViewById(R.id.firstTitleRecycle);
        // The lobby's grid fills in after the row appears, so the row is re-read by position until
        // its text ends with the sport entries.
        Jobs.until(() -> texts(home.findViewHolderForAdapterPosition(6).itemView).endsWith("|彩票游戏|体育|王者荣耀|"));
        ViewGroup sport = (ViewGroup) Jobs.first(row(home, 6), v -> v.getId() == R.id.gridView);
        // The second grid entry, the esport, is the one expected to start WzryActivity, checked
        // through the shadow's next started intent rather than a running screen.
        sport.getChildAt(1).findViewById(R.id.itemView).performClick();
        assertEquals(WzryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the games lobby's electronic kind lists its platforms, SW电子 first, and shows that platform's game
        assertEquals("电子游戏|", texts(row(kinds, 2)));
        row(kinds, 2).performClick();
        Jobs.until(() -> texts(home.findViewHolderForAdapterPosition(6).itemView).endsWith("|财神到|"));
        // The electronic platforms must appear in the server's order, with the SW platform listed
        // ahead of the PT one.
        assertTrue(texts(row(home, 6)).contains("|彩票游戏|SW电\u2f26|PT电\u2f26|"));

        // logged out, the quick entries offer the login, not the recharge; the login opens
        View quick = row(home, 2);
        assertTrue(texts(quick).startsWith("登录|优惠活动|在线客服|"));
        ((ViewGroup) quick.findViewById(R.id.linShort)).getChildAt(0).findViewById(R.id.shortLayout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // the head menu's clear-cache entry empties the cache directory
        File cached = new File(main.getCacheDir(), "page.tmp");
        // 2048 zero bytes give the cache directory a non-empty file, so the clear has something to
        // remove and the dialog has a size to report.
        Files.write(cached.toPath(), new byte[2048]);
        main.findViewById(R.id.iv_menu).performClick();
        Jobs.idle(200);
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        RecyclerView items = (RecyclerView) menu.getContentView();
        // The popup's list is measured and laid out by hand at 320 by 2000 so that its rows are
        // bound before findViewHolderForAdapterPosition is asked for one.
        items.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 320, 2000);
        AppMenuAdapter adapter = (AppMenuAdapter) items.getAdapter();
        int clear = -1;
        // The clear-cache entry is found by its name, not by position, and the last match wins; if
        // no entry matches, clear stays -1, no holder is found and the test stops with an
        // exception.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("清理缓存".equals(adapter.getItem(i).getMenuName())) {
                clear = i;
            }
        }
        items.findViewHolderForAdapterPosition(clear).itemView.performClick();
        Jobs.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearCacheDialog);
        ArrayList<View> confirm = new ArrayList<>();
        // Collects every view whose text contains 确定, and the last one collected is tapped as the
        // confirm button.
        dialog.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("当前缓存 "));
        confirm.get(confirm.size() - 1).performClick();
        Jobs.idle(500);
        assertFalse(dialog.isShowing());
        // Both checks hold only after the confirm: the dialog has closed and the file written
        // above is gone from the cache directory.
        assertFalse(cached.exists());
    }
}
