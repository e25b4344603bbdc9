/*
 * Wires AdvActivity's ad image and countdown label for Butter Knife. The constructor looks up each
 * required view from the source root, assigns it to the matching activity field and installs a
 * debouncing click listener that forwards to onViewClicked. unbind reverses every step. The two
 * stored view references exist so unbind can detach the listeners later.
 */
package com.tencent.game.splash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class AdvActivity_ViewBinding implements Unbinder {
    private AdvActivity target;

    private View advImageClickView;
    private View countTimeClickView;

    public AdvActivity_ViewBinding(AdvActivity target) {
        // Uses the window's decor view as the lookup root, so both ids must already be in the
        // content; AdvActivity calls setContentView before ButterKnife.bind for this reason.
        this(target, target.getWindow().getDecorView());
    }

    public AdvActivity_ViewBinding(final AdvActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, and the description string names the
        // field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_adv, "field 'mAdvImage' and method 'onViewClicked'");
        target.mAdvImage = Utils.castView(view, R.id.iv_adv, "field 'mAdvImage'", ImageView.class);
        advImageClickView = view;
        // The debouncing listener filters rapid repeated taps before forwarding the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_countTime, "field 'mCountTime' and method 'onViewClicked'");
        target.mCountTime = Utils.castView(view, R.id.tv_countTime, "field 'mCountTime'", TextView.class);
        countTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdvActivity target = this.target;
        // unbind may run only once, because the first call nulls target and any second call then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdvImage = null;
        target.mCountTime = null;

        // Listeners are detached so the views no longer hold references back to the activity.
        advImageClickView.setOnClickListener(null);
        advImageClickView = null;
        countTimeClickView.setOnClickListener(null);
        countTimeClickView = null;
    }
}
