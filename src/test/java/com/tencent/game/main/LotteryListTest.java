/*
 * Opens the lottery tab, the pager's third page, and checks its two lists against the test server.
 * The game list starts with four games, and choosing the fourth category narrows it to one.
 * Tapping that game starts GameActivity with its id and play mode, and the 全部 entry restores all
 * four. The private row and names helpers scroll each position into binding before its gameName
 * text is read.
 */
package com.tencent.game.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.StartApp;
import com.tencent.game.cp.GameActivity;
import com.tencent.game.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the lottery tab lists the server's games, filters them by the category chosen, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class LotteryListTest {

    /**
     * Works like IndexPageTest.row: scroll to the position, let the looper run, then take the
     * bound holder's view.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Jobs.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads every adapter position in order, scrolling to each, so the list reflects the adapter's
     * whole data and not only the rows on screen.
     */
    private static List<String> names(RecyclerView list) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.gameName)).getText().toString());
        }
        return names;
    }

    @Test
    public void aCategoryFiltersTheGamesAndATapOpensOne() throws Exception {
        Jobs.server();
        MainActivity main = (MainActivity) StartApp.land(10000);
        main.findViewById(R.id.lotteryLayout).performClick();
        Jobs.idle(500);
        // getItem(2) is the lottery fragment's slot in the pager, and its view holds both the type
        // list and the game list.
        View page = ((FragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(2).getView();
        RecyclerView types = page.findViewById(R.id.rv_lotteryType);
        RecyclerView games = page.findViewById(R.id.recyclerView);
        assertEquals(List.of("一分时时彩", "极速赛车", "极速快三", "极速六合彩"), names(games));

        // the server's categories, in the order of their ids: PK拾 is the fourth
        assertEquals(9, types.getAdapter().getItemCount());
        row(types, 3).performClick();
        Jobs.idle(200);
        assertEquals(List.of("极速赛车"), names(games));
        assertEquals(View.GONE, page.findViewById(R.id.rb_all).getVisibility());

        // the game opens in credit play, as the server's playTypeConfig says
        ((View) row(games, 0).findViewById(R.id.gameName).getParent()).performClick();
        Jobs.idle(300);
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The extras identify the game tapped: id 22 and isOfficial false, where the default of
        // true means a missing extra would also fail.
        assertEquals(22, game.getIntExtra("gameId", 0));
        assertFalse(game.getBooleanExtra("isOfficial", true));

        // "all" stays in the type row beside the chosen type, and brings every game back
        View all = Jobs.first(page, v -> v instanceof TextView && "全部".contentEquals(((TextView) v).getText()));
        assertTrue(all.isShown());
        ((View) all.getParent()).performClick();
        Jobs.idle(200);
        assertEquals(4, games.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rb_all).getVisibility());
    }
}
