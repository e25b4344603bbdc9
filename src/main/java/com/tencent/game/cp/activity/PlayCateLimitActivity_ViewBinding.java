/*
 * Looks up the list, the no-data text and the type view of PlayCateLimitActivity in a root view
 * and sends the type view's clicks to onViewClicked. The one-argument constructor roots the search
 * at the window's decor view, so the content view must be set first.
 */
package com.tencent.game.cp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

/**
 * Binds the views and the type selector's click of PlayCateLimitActivity; unbind() reverses every
 * assignment made here.
 */
public class PlayCateLimitActivity_ViewBinding implements Unbinder {
  private PlayCateLimitActivity target;

  private View view2131362288;

  public PlayCateLimitActivity_ViewBinding(PlayCateLimitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayCateLimitActivity_ViewBinding(final PlayCateLimitActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    // The type view is both a field and a click target, so it is found once here and then cast for
    // the field.
    view2131362288 = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    // Throws if the view is not a TextView.
    target.type = Utils.castView(view2131362288, R.id.type, "field 'type'", TextView.class);
    view2131362288.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayCateLimitActivity target = this.target;
    // A second unbind() fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvNoData = null;
    target.type = null;

    view2131362288.setOnClickListener(null);
    view2131362288 = null;
  }
}
