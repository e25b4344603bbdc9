/*
 * Connects RechargeDigitalWalletActivity's annotated fields to views found by id and routes clicks
 * on five views to its onViewClicked. The constructor looks up each view under a root view,
 * assigns it to the matching field and, for clickable views, attaches a debouncing listener and
 * keeps the view in a private field. unbind reverses this by nulling the activity's fields and
 * detaching those listeners, and a second call throws.
 */
package com.tencent.game.user.money.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class RechargeDigitalWalletActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RechargeDigitalWalletActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View viewDepositorTime;

  private View viewValidCode;

  private View viewPay;

  private View viewWalletAddressCopy;

  private View viewRate;

  public RechargeDigitalWalletActivity_ViewBinding(RechargeDigitalWalletActivity target) {
    // Without an explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeDigitalWalletActivity_ViewBinding(final RechargeDigitalWalletActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the field when the id is absent or the view has
    // the wrong type.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    // The description string appears in the error message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.depositor_time, "field 'depositorTime' and method 'onViewClicked'");
    target.depositorTime = Utils.castView(view, R.id.depositor_time, "field 'depositorTime'", TextView.class);
    viewDepositorTime = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked, which
    // then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.depositorName = Utils.findRequiredViewAsType(source, R.id.depositor_name, "field 'depositorName'", EditText.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.remarkOnlineLayout = Utils.findRequiredViewAsType(source, R.id.remarkOnlineLayout, "field 'remarkOnlineLayout'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", LinearLayout.class);
    target.valid = Utils.findRequiredViewAsType(source, R.id.valid, "field 'valid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.valid_code, "field 'validCode' and method 'onViewClicked'");
    target.validCode = Utils.castView(view, R.id.valid_code, "field 'validCode'", ImageView.class);
    viewValidCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validLayout = Utils.findRequiredViewAsType(source, R.id.validLayout, "field 'validLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletAddress = Utils.findRequiredViewAsType(source, R.id.tv_wallet_address, "field 'tvWalletAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_address_copy, "field 'walletAddressCopy' and method 'onViewClicked'");
    target.walletAddressCopy = Utils.castView(view, R.id.wallet_address_copy, "field 'walletAddressCopy'", TextView.class);
    viewWalletAddressCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rate text is both a displayed field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'onViewClicked'");
    target.tvRate = Utils.castView(view, R.id.tv_rate, "field 'tvRate'", TextView.class);
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCurrencyCount = Utils.findRequiredViewAsType(source, R.id.et_currency_count, "field 'etCurrencyCount'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", EditText.class);
    target.etOrderid = Utils.findRequiredViewAsType(source, R.id.et_orderid, "field 'etOrderid'", EditText.class);
    target.layoutDespositerName = Utils.findRequiredViewAsType(source, R.id.layout_despositer_name, "field 'layoutDespositerName'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvOwn = Utils.findRequiredViewAsType(source, R.id.tv_own, "field 'tvOwn'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeDigitalWalletActivity target = this.target;
    // Guards against a second unbind, whose null target would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so any later use of them in the activity throws.
    target.ivQrcode = null;
    target.depositorTime = null;
    target.depositorName = null;
    target.tvRemark = null;
    target.remarkOnlineLayout = null;
    target.etRemark = null;
    target.remarkLayout = null;
    target.valid = null;
    target.validCode = null;
    target.validLayout = null;
    target.pay = null;
    target.tvWalletAddress = null;
    target.walletAddressCopy = null;
    target.tvRate = null;
    target.etCurrencyCount = null;
    target.tvAmount = null;
    target.etOrderid = null;
    target.layoutDespositerName = null;
    target.tvAccount = null;
    target.tvOwn = null;

    // Detaching each listener ends the views' references to the activity before the saved views
    // are dropped.
    viewDepositorTime.setOnClickListener(null);
    viewDepositorTime = null;
    viewValidCode.setOnClickListener(null);
    viewValidCode = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewWalletAddressCopy.setOnClickListener(null);
    viewWalletAddressCopy = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
  }
}
