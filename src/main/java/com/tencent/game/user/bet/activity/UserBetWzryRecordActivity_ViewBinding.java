/*
 * Connects the activity's record-screen view fields to their layout views and disconnects them
 * again. The constructor looks up every field by id under a root view and checks its type. unbind
 * clears the same fields and may run only once.
 */
package com.tencent.game.user.bet.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.LoadMoreListView;

public class UserBetWzryRecordActivity_ViewBinding implements Unbinder {
  private UserBetWzryRecordActivity target;

  public UserBetWzryRecordActivity_ViewBinding(UserBetWzryRecordActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserBetWzryRecordActivity_ViewBinding(UserBetWzryRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the text names the
    // field in that error.
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'mEndTimeTv'", TextView.class);
    target.unsettlementRb = Utils.findRequiredViewAsType(source, R.id.unsettlement_rb, "field 'unsettlementRb'", RadioButton.class);
    target.settlementRb = Utils.findRequiredViewAsType(source, R.id.settlement_rb, "field 'settlementRb'", RadioButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.bet_record_list, "field 'mListView'", LoadMoreListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mStatusRadioGroup = Utils.findRequiredViewAsType(source, R.id.status_rg, "field 'mStatusRadioGroup'", RadioGroup.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    UserBetWzryRecordActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.unsettlementRb = null;
    target.settlementRb = null;
    target.mListView = null;
    target.mSwipeLayout = null;
    target.mStatusRadioGroup = null;
    target.tvNodata = null;
  }
}
