/*
 * Connects a CreditConversionActivity to its layout. The constructor looks up nine views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners to five more
 * views, and each listener calls the activity's single onViewClicked, passing the clicked view so
 * the activity can tell them apart. Those five views are kept in this object's own fields so
 * unbind can detach their listeners later. unbind clears the activity fields and listeners, and it
 * throws if it is called a second time.
 */
package com.tencent.game.user.money.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.ScrollViewListView;

public class CreditConversionActivity_ViewBinding implements Unbinder {
  private CreditConversionActivity target;

  private View view2131296752;

  private View view2131298571;

  private View view2131297490;

  private View view2131296724;

  private View view2131297131;

  public CreditConversionActivity_ViewBinding(CreditConversionActivity target) {
    // Uses the window's decor view as the search root, so each id below is looked up anywhere in
    // the activity's content, and a required lookup throws if the view is absent.
    this(target, target.getWindow().getDecorView());
  }

  public CreditConversionActivity_ViewBinding(final CreditConversionActivity target,
      View source) {
    this.target = target;

    // The quoted string only names the field or method in the error raised when the view is
    // missing or has a different type.
    target.tvAccountTransferOutType = Utils.findRequiredViewAsType(source, R.id.tv_account_transfer_out_type, "field 'tvAccountTransferOutType'", TextView.class);
    target.tvAccountTransferInType = Utils.findRequiredViewAsType(source, R.id.tv_account_transfer_in_type, "field 'tvAccountTransferInType'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.lvBalance = Utils.findRequiredViewAsType(source, R.id.lv_balance, "field 'lvBalance'", ScrollViewListView.class);
    target.btnChangeConverMode = Utils.findRequiredViewAsType(source, R.id.btn_change_conver_mode, "field 'btnChangeConverMode'", Button.class);
    target.converHead = Utils.findRequiredViewAsType(source, R.id.converHead, "field 'converHead'", LinearLayout.class);
    target.btmLayout = Utils.findRequiredViewAsType(source, R.id.btmLayout, "field 'btmLayout'", RelativeLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
    // Each listener view is stored so unbind can remove its listener. DebouncingOnClickListener
    // ignores a click that comes right after another, so a quick double tap reaches onViewClicked
    // once.
    view2131296752 = Utils.findRequiredView(source, R.id.ll_transfer_out_type, "method 'onViewClicked'");
    view2131296752.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131298571 = Utils.findRequiredView(source, R.id.ll_transfer_in_type, "method 'onViewClicked'");
    view2131298571.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131297490 = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    view2131297490.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131296724 = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    view2131296724.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131297131 = Utils.findRequiredView(source, R.id.btn_one_click_recycling, "method 'onViewClicked'");
    view2131297131.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreditConversionActivity target = this.target;
    // Nulling target right after this check makes a second unbind fail here, instead of writing to
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountTransferOutType = null;
    target.tvAccountTransferInType = null;
    target.etMoney = null;
    target.lvBalance = null;
    target.btnChangeConverMode = null;
    target.converHead = null;
    target.btmLayout = null;
    target.tvPoint = null;
    target.scrollLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable through them.
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131298571.setOnClickListener(null);
    view2131298571 = null;
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
  }
}
