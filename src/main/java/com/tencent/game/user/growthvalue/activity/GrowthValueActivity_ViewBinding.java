/*
 * Connects the activity's view fields to views found by id and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches a given root.
 * unbind nulls every field the constructor set. findRequiredViewAsType throws if a view is missing
 * or has the wrong type, and names the field in its message.
 */
package com.tencent.game.user.growthvalue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.LoadMoreListView;

public class GrowthValueActivity_ViewBinding implements Unbinder {
    private GrowthValueActivity target;

    public GrowthValueActivity_ViewBinding(GrowthValueActivity target) {
        // Searches the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public GrowthValueActivity_ViewBinding(GrowthValueActivity target, View source) {
        this.target = target;

        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.list_nodata, "field 'tvNodata'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_growth_detail, "field 'mListView'", LoadMoreListView.class);
        target.ivStartView = Utils.findRequiredViewAsType(source, R.id.ivStartView, "field 'ivStartView'", ImageView.class);
        target.ivEndView = Utils.findRequiredViewAsType(source, R.id.ivEndView, "field 'ivEndView'", ImageView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GrowthValueActivity target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding keeps no reference to the activity afterwards.
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvNodata = null;
        target.mListView = null;
        target.ivStartView = null;
        target.ivEndView = null;
        target.mSwipeLayout = null;
    }
}
