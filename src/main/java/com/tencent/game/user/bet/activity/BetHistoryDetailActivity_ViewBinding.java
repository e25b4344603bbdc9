/*
 * Binds BetHistoryDetailActivity's list, refresh layout, no-data text and search row from a root
 * view, and sends search clicks to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root. unbind clears every bound field and the listener, and it may run only
 * once.
 */
package com.tencent.game.user.bet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.LoadMoreListView;

public class BetHistoryDetailActivity_ViewBinding implements Unbinder {
    private BetHistoryDetailActivity target;

    private View view_search;

    public BetHistoryDetailActivity_ViewBinding(BetHistoryDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BetHistoryDetailActivity_ViewBinding(final BetHistoryDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted field name goes into that error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.bet_record_list, "field 'mListView'", LoadMoreListView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNodata'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
        // Kept so that unbind can remove the click listener later.
        view_search = view;
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // being handled, so a quick double tap opens search once.
        view_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BetHistoryDetailActivity target = this.target;
        // A second unbind hits a null target and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mSwipeLayout = null;
        target.tvNodata = null;
        target.search = null;

        // Removing the listener drops the closure that holds the activity.
        view_search.setOnClickListener(null);
        view_search = null;
    }
}
