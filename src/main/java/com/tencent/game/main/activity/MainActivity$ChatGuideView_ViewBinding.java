/*
 * Connects a MainActivity.ChatGuideView to views found under a given root view, and later releases
 * them. The constructor looks up each view by id, stores it in the target's fields and sends
 * clicks on the close button to the target's onViewClicked. unbind reverses this once: it nulls
 * the fields and removes that listener.
 */
package com.tencent.game.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.chat.ChatGuideViewBg;

public class MainActivity$ChatGuideView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private MainActivity.ChatGuideView target;
    /**
     * Kept only so that unbind can detach the click listener from the close button.
     */
    private View viewBtnCloseGuide;

    @UiThread
    public MainActivity$ChatGuideView_ViewBinding(final MainActivity.ChatGuideView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or the view has another
        // type; the quoted text names the field in that error.
        target.maskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", ChatGuideViewBg.class);
        target.chat_guide_curve = Utils.findRequiredViewAsType(source, R.id.chat_guide_curve, "field 'chat_guide_curve'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_close_guide, "field 'btn_close_guide' and method 'onViewClicked'");
        target.btn_close_guide = Utils.castView(view, R.id.btn_close_guide, "field 'btn_close_guide'", Button.class);
        viewBtnCloseGuide = view;
        // A debounced listener, so a burst of rapid taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.chat_guide_round = Utils.findRequiredViewAsType(source, R.id.chat_guide_round, "field 'chat_guide_round'", ImageView.class);
        target.layout_guide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layout_guide'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity.ChatGuideView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.maskView = null;
        target.chat_guide_curve = null;
        target.btn_close_guide = null;
        target.chat_guide_round = null;
        target.layout_guide = null;

        // The anonymous listener captures target, so it is removed before the view reference is
        // dropped.
        viewBtnCloseGuide.setOnClickListener(null);
        viewBtnCloseGuide = null;
    }
}
