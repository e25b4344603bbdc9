/*
 * Binds SportActivity's scrolling notice text, its close icon and the layout around the marquee to
 * the activity's fields. Only the close icon gets a click listener, which calls onViewClicked.
 * unbind nulls the three fields and detaches that one listener, and throws if it is called a
 * second time.
 */
package com.tencent.game.main.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.view.MarqueeTextView;

public class SportActivity_ViewBinding implements Unbinder {
  private SportActivity target;

  private View view7f090493;

  public SportActivity_ViewBinding(SportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    // The notice text and the marquee layout are bound without listeners, so only their types are
    // checked. A missing id or a wrong type throws during construction.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.notice_close, "field 'noticeClose' and method 'onViewClicked'");
    target.noticeClose = Utils.castView(view, R.id.notice_close, "field 'noticeClose'", FontAwesomeIcon.class);
    view7f090493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMarquee = Utils.findRequiredViewAsType(source, R.id.rl_marquee, "field 'rlMarquee'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // The stored target doubles as the "still bound" flag, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.noticeClose = null;
    target.rlMarquee = null;

    // Only this view got a listener in the constructor, so it is the only one to detach.
    view7f090493.setOnClickListener(null);
    view7f090493 = null;
  }
}
