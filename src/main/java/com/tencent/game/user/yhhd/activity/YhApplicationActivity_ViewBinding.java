/*
 * A ButterKnife binding that looks up rvApplication in the activity's view tree and clears it on
 * unbind.
 */
package com.tencent.game.user.yhhd.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class YhApplicationActivity_ViewBinding implements Unbinder {
  private YhApplicationActivity target;

  @UiThread
  public YhApplicationActivity_ViewBinding(YhApplicationActivity target) {
    // Without an explicit root, the lookup uses the window's decor view, which contains the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YhApplicationActivity_ViewBinding(YhApplicationActivity target, View source) {
    this.target = target;

    // This throws if rv_application is missing or is not a RecyclerView.
    target.rvApplication = Utils.findRequiredViewAsType(source, R.id.rv_application, "field 'rvApplication'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YhApplicationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplication = null;
  }
}
