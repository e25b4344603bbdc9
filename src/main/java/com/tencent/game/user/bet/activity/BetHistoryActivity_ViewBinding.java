/*
 * Binds BetHistoryActivity's annotated view fields by id and clears them again. Each constructor
 * looks up the list, the swipe layout and the no-data text inside a source view through
 * Utils.findRequiredViewAsType. That call fails when a view is missing or has the wrong type.
 * unbind sets the fields to null and can run only once.
 */
package com.tencent.game.user.bet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.LoadMoreListView;

public class BetHistoryActivity_ViewBinding implements Unbinder {
    private BetHistoryActivity target;

    public BetHistoryActivity_ViewBinding(BetHistoryActivity target) {
        // The one-argument form searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BetHistoryActivity_ViewBinding(BetHistoryActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.bet_record_list, "field 'mListView'", LoadMoreListView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        BetHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mSwipeLayout = null;
        target.tvNoData = null;
    }
}
