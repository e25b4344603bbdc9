/*
 * Binds each view field of UserBetWzryAdapter.ViewHolder to its widget in an inflated row, and
 * later clears those fields. The constructor looks up every id under the given source view and
 * casts it to the field's type. unbind then releases the holder and works only once after
 * construction.
 */
package com.tencent.game.user.bet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class UserBetWzryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private UserBetWzryAdapter.ViewHolder target;

  public UserBetWzryAdapter$ViewHolder_ViewBinding(UserBetWzryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails when the id is absent under
    // source or the view is not of the given class, and the quoted field name goes into that
    // failure message. The row layout must therefore contain all seventeen ids with matching
    // widget types.
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.betMoney = Utils.findRequiredViewAsType(source, R.id.betMoney, "field 'betMoney'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.winMoney = Utils.findRequiredViewAsType(source, R.id.winMoney, "field 'winMoney'", TextView.class);
    target.simpleModel = Utils.findRequiredViewAsType(source, R.id.simpleModel, "field 'simpleModel'", LinearLayout.class);
    target.detailOrderNum = Utils.findRequiredViewAsType(source, R.id.detail_order_num, "field 'detailOrderNum'", TextView.class);
    target.detailOrderName = Utils.findRequiredViewAsType(source, R.id.detail_order_name, "field 'detailOrderName'", TextView.class);
    target.detailTime = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
    target.detailTeam = Utils.findRequiredViewAsType(source, R.id.detail_team, "field 'detailTeam'", TextView.class);
    target.detailBetMoney = Utils.findRequiredViewAsType(source, R.id.detail_bet_money, "field 'detailBetMoney'", TextView.class);
    target.detailOrderState = Utils.findRequiredViewAsType(source, R.id.detail_order_state, "field 'detailOrderState'", TextView.class);
    target.detailWinMoney = Utils.findRequiredViewAsType(source, R.id.detail_win_money, "field 'detailWinMoney'", TextView.class);
    target.detailBetRate = Utils.findRequiredViewAsType(source, R.id.detail_bet_rate, "field 'detailBetRate'", TextView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", TextView.class);
    target.detailModel = Utils.findRequiredViewAsType(source, R.id.detailModel, "field 'detailModel'", LinearLayout.class);
    target.detailWinOrLoseMoney = Utils.findRequiredViewAsType(source, R.id.detail_winOrLose_money, "field 'detailWinOrLoseMoney'", TextView.class);
    target.llWinOrLose = Utils.findRequiredViewAsType(source, R.id.ll_winOrLose, "field 'llWinOrLose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserBetWzryAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    // Nulling every field leaves the holder with no reference to the row's views.
    target.period = null;
    target.betMoney = null;
    target.play = null;
    target.winMoney = null;
    target.simpleModel = null;
    target.detailOrderNum = null;
    target.detailOrderName = null;
    target.detailTime = null;
    target.detailTeam = null;
    target.detailBetMoney = null;
    target.detailOrderState = null;
    target.detailWinMoney = null;
    target.detailBetRate = null;
    target.detailContent = null;
    target.detailModel = null;
    target.detailWinOrLoseMoney = null;
    target.llWinOrLose = null;
  }
}
