/*
 * Fills WdcjActivity's view fields from its layout, including a RecyclerView inside a
 * SwipeRefreshLayout and the start and end time rows. Clicks on the query button and on both time
 * rows go to the activity's onViewClicked. unbind reverses this: it clears each field, detaches
 * the three listeners through the views saved in this object, and leaves the binding unusable.
 */
package com.tencent.game.user.yhhd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class WdcjActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private WdcjActivity target;

    /**
     * Kept as plain Views rather than typed fields, because unbind needs them only to remove
     * listeners.
     */
    private View view_inquire;
    private View view_rl_start;
    private View view_rl_end;

    public WdcjActivity_ViewBinding(WdcjActivity target) {
        // Looks up views under the window's decor view, which holds the layout only after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public WdcjActivity_ViewBinding(final WdcjActivity target, View source) {
        this.target = target;

        View view;
        // This binding starts with the query button. Each lookup is independent, so the order
        // changes only which missing view is reported first.
        view = Utils.findRequiredView(source, R.id.inquire, "field 'inquire' and method 'onViewClicked'");
        target.inquire = Utils.castView(view, R.id.inquire, "field 'inquire'", Button.class);
        view_inquire = view;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        // Throws IllegalStateException, naming the field, when tv_1 is absent or is not a
        // TextView.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
        target.ivStartView = Utils.findRequiredViewAsType(source, R.id.ivStartView, "field 'ivStartView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
        target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
        view_rl_start = view;
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.ivEndView = Utils.findRequiredViewAsType(source, R.id.ivEndView, "field 'ivEndView'", ImageView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_end, "field 'rlEnd' and method 'onViewClicked'");
        target.rlEnd = Utils.castView(view, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
        view_rl_end = view;
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
        // These listeners are debounced: after one handled click, further debounced clicks are
        // ignored until a re-enable posted to the main thread has run.
        view_inquire.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_rl_start.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_rl_end.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WdcjActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the activity must not use these views
        // after unbind.
        target.inquire = null;
        target.mSwipeRefreshLayout = null;
        target.listView = null;
        target.tv1 = null;
        target.tvStartTime = null;
        target.ivStartView = null;
        target.rlStart = null;
        target.tvEndTime = null;
        target.ivEndView = null;
        target.tv3 = null;
        target.rlEnd = null;
        target.tvNoData = null;

        // Each saved view drops its listener and is then forgotten, so neither this object nor the
        // views keep the activity reachable.
        view_inquire.setOnClickListener(null);
        view_inquire = null;

        view_rl_start.setOnClickListener(null);
        view_rl_start = null;

        view_rl_end.setOnClickListener(null);
        view_rl_end = null;
    }
}
