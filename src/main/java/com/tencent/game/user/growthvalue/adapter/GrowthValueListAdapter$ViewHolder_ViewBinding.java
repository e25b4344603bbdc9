/*
 * Binds the seven views of one growth-value list row to the fields of its ViewHolder and clears
 * them again. The constructor looks each view up by id inside the row and stores it, and unbind
 * sets every field back to null once.
 */
package com.tencent.game.user.growthvalue.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class GrowthValueListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthValueListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the found view is not of the given
   * class, and the quoted field name goes into that error message.
   */
  public GrowthValueListAdapter$ViewHolder_ViewBinding(GrowthValueListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.detailLevel = Utils.findRequiredViewAsType(source, R.id.detail_level, "field 'detailLevel'", TextView.class);
    target.detailGrowthValue = Utils.findRequiredViewAsType(source, R.id.detail_growthValue, "field 'detailGrowthValue'", TextView.class);
    target.detailAddType = Utils.findRequiredViewAsType(source, R.id.detail_addType, "field 'detailAddType'", TextView.class);
    target.detailAddGrowth = Utils.findRequiredViewAsType(source, R.id.detail_addGrowth, "field 'detailAddGrowth'", TextView.class);
    target.detailAddDesc = Utils.findRequiredViewAsType(source, R.id.detail_addDesc, "field 'detailAddDesc'", TextView.class);
    target.detailAddTime = Utils.findRequiredViewAsType(source, R.id.detail_addTime, "field 'detailAddTime'", TextView.class);
    target.detailModel = Utils.findRequiredViewAsType(source, R.id.detailModel, "field 'detailModel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GrowthValueListAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailLevel = null;
    target.detailGrowthValue = null;
    target.detailAddType = null;
    target.detailAddGrowth = null;
    target.detailAddDesc = null;
    target.detailAddTime = null;
    target.detailModel = null;
  }
}
