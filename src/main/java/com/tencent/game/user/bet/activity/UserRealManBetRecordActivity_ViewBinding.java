/*
 * Binds the activity's annotated view fields by looking up each id under a root view and casting
 * it to the field's type, then sets them all back to null on unbind. Each lookup is required, so a
 * missing id or a wrong view type fails binding instead of leaving the field null. Unbinding is
 * allowed only once per instance.
 */
package com.tencent.game.user.bet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.LoadMoreListView;

public class UserRealManBetRecordActivity_ViewBinding implements Unbinder {
  private UserRealManBetRecordActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set.
   */
  public UserRealManBetRecordActivity_ViewBinding(UserRealManBetRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRealManBetRecordActivity_ViewBinding(UserRealManBetRecordActivity target, View source) {
    this.target = target;

    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'mEndTimeTv'", TextView.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'selector'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.bet_record_list, "field 'mListView'", LoadMoreListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNodata'", TextView.class);
    target.ivStartView = Utils.findRequiredViewAsType(source, R.id.ivStartView, "field 'ivStartView'", ImageView.class);
    target.ivEndView = Utils.findRequiredViewAsType(source, R.id.ivEndView, "field 'ivEndView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserRealManBetRecordActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.selector = null;
    target.mListView = null;
    target.mSwipeLayout = null;
    target.tvNodata = null;
    target.ivStartView = null;
    target.ivEndView = null;
  }
}
