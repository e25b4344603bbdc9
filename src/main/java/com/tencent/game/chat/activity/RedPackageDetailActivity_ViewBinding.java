/*
 * Connects a RedPackageDetailActivity to the views in its layout and releases them again. The
 * constructors look up each view by id under the source view (by default the window's decor view),
 * check its type and assign it to the matching target field. The back view also gets a debounced
 * click listener that forwards to target.onViewClicked. unbind() nulls every assigned field and
 * detaches that listener, and it may be called only once.
 */
package com.tencent.game.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class RedPackageDetailActivity_ViewBinding implements Unbinder {
  private RedPackageDetailActivity target;

  /**
   * Holds the back view only so that unbind() can remove its click listener.
   */
  private View view7f09006a;

  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target) {
    // Lookups search the whole window from the decor view, so the activity's layout must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RedPackageDetailActivity_ViewBinding(final RedPackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method.
    // A layout without this id therefore fails at bind time rather than with a later null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f09006a = view;
    // The debouncing listener ignores repeated clicks that arrive before the previous one has been
    // handled, so rapid taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatName = Utils.findRequiredViewAsType(source, R.id.chatName, "field 'chatName'", TextView.class);
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.userMoney, "field 'userMoney'", TextView.class);
    target.ivMsgitemAvatar = Utils.findRequiredViewAsType(source, R.id.iv_msgitem_avatar, "field 'ivMsgitemAvatar'", ImageView.class);
    target.tvMsgitemSenderDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_msgitem_sender_display_name, "field 'tvMsgitemSenderDisplayName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'tvMoneyTips'", TextView.class);
    target.rvHbList = Utils.findRequiredViewAsType(source, R.id.rv_hb_list, "field 'rvHbList'", RecyclerView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvConsumeDetail = Utils.findRequiredViewAsType(source, R.id.tv_consume_detail, "field 'tvConsumeDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPackageDetailActivity target = this.target;
    // Because target is cleared right after this check, a second unbind() throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.chatName = null;
    target.userMoney = null;
    target.ivMsgitemAvatar = null;
    target.tvMsgitemSenderDisplayName = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvMoneyTips = null;
    target.rvHbList = null;
    target.llMoney = null;
    target.tvConsumeDetail = null;

    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
  }
}
