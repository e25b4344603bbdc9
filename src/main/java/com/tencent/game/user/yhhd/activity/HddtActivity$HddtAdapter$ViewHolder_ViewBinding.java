/*
 * Fills the ten view fields of HddtActivity.HddtAdapter.ViewHolder from a row view, and clears
 * them again on request. The constructor resolves each id in source with
 * Utils.findRequiredViewAsType, which checks the view's class and puts the quoted field
 * description in its error message. unbind nulls every field and allows only one call.
 */
package com.tencent.game.user.yhhd.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class HddtActivity$HddtAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to mark that the bindings are
   * already cleared.
   */
  private HddtActivity.HddtAdapter.ViewHolder target;

  public HddtActivity$HddtAdapter$ViewHolder_ViewBinding(HddtActivity.HddtAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.detailOrderNum = Utils.findRequiredViewAsType(source, R.id.detail_order_num, "field 'detailOrderNum'", TextView.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.detailAchievementValue = Utils.findRequiredViewAsType(source, R.id.detail_achievementValue, "field 'detailAchievementValue'", TextView.class);
    target.detailStatisticsTime = Utils.findRequiredViewAsType(source, R.id.detail_statisticsTime, "field 'detailStatisticsTime'", TextView.class);
    target.detailBonus = Utils.findRequiredViewAsType(source, R.id.detail_bonus, "field 'detailBonus'", TextView.class);
    target.detailStatus = Utils.findRequiredViewAsType(source, R.id.detail_status, "field 'detailStatus'", TextView.class);
    target.rejectReason = Utils.findRequiredViewAsType(source, R.id.rejectReason, "field 'rejectReason'", TextView.class);
    target.detailCreatedAt = Utils.findRequiredViewAsType(source, R.id.detail_createdAt, "field 'detailCreatedAt'", TextView.class);
    target.detailModel = Utils.findRequiredViewAsType(source, R.id.detailModel, "field 'detailModel'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reasonLayout, "field 'reasonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HddtActivity.HddtAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing, because the first
    // call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding also releases its own reference to the
    // holder.
    this.target = null;

    target.detailOrderNum = null;
    target.detailTitle = null;
    target.detailAchievementValue = null;
    target.detailStatisticsTime = null;
    target.detailBonus = null;
    target.detailStatus = null;
    target.rejectReason = null;
    target.detailCreatedAt = null;
    target.detailModel = null;
    target.reasonLayout = null;
  }
}
