/*
 * Connects HddtActivity's fields to its layout views, including four plain text views, a ListView,
 * a FrameLayout container and a no-data label. It attaches debounced click handlers to the
 * start-time row, the end-time row and the query button. Those three views are also stored here,
 * so unbind can take their handlers off again after clearing every field it set.
 */
package com.tencent.game.user.yhhd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class HddtActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which uses a null here to detect a repeated call.
     */
    private HddtActivity target;

    private View view_inquire;
    private View view_rl_end;
    private View view_rl_start;

    public HddtActivity_ViewBinding(HddtActivity target) {
        // Convenience form that binds against the decor view, so it is valid only once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public HddtActivity_ViewBinding(final HddtActivity target, View source) {
        this.target = target;

        View view;
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        // Here the activity's field is named startTime, while the sibling bindings use tvStartTime
        // for the same tv_startTime id.
        target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'startTime'", TextView.class);
        target.ivStartView = Utils.findRequiredViewAsType(source, R.id.ivStartView, "field 'ivStartView'", ImageView.class);
        // Clickable views are fetched untyped and then cast, so the plain view can be kept for
        // removing the listener later. A missing or mistyped view throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
        target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
        view_rl_start = view;
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.ivEndView = Utils.findRequiredViewAsType(source, R.id.ivEndView, "field 'ivEndView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_end, "field 'rlEnd' and method 'onViewClicked'");
        target.rlEnd = Utils.castView(view, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
        view_rl_end = view;
        view = Utils.findRequiredView(source, R.id.inquire, "field 'inquire' and method 'onViewClicked'");
        target.inquire = Utils.castView(view, R.id.inquire, "field 'inquire'", Button.class);
        view_inquire = view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.dialogHfContainer = Utils.findRequiredViewAsType(source, R.id.dialog_hf_container, "field 'dialogHfContainer'", FrameLayout.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
        // Every handler forwards the clicked view to the single onViewClicked method. The debounce
        // state is shared by all debounced listeners, so a tap on another bound view right after a
        // click is also dropped.
        view_inquire.setOnClickListener(new DebouncingOnClickListener() {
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
        view_rl_start.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HddtActivity target = this.target;
        // Throws IllegalStateException when called twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.startTime = null;
        target.ivStartView = null;
        target.rlStart = null;
        target.tvEndTime = null;
        target.ivEndView = null;
        target.rlEnd = null;
        target.inquire = null;
        target.listView = null;
        // The dialog container field is cleared like the others, so the activity must not touch it
        // after unbind.
        target.dialogHfContainer = null;
        target.tv4 = null;
        target.tvNoData = null;

        // Clearing the listener first means a late tap after unbind can no longer reach the
        // released target.
        view_inquire.setOnClickListener(null);
        view_inquire = null;

        view_rl_end.setOnClickListener(null);
        view_rl_end = null;

        view_rl_start.setOnClickListener(null);
        view_rl_start = null;
    }
}
