/*
 * Binds LoginActivity's login views to its fields through ButterKnife's Utils lookups. It wires
 * the send-SMS button to the activity's onViewClicked. unbind nulls every bound field and removes
 * that click listener. A binding can be unbound only once.
 */
package com.tencent.game.user.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.RoundTextSwitcher;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * This reference is kept only so unbind can remove the listener after the target's fields have
   * been cleared.
   */
  private View btnSendSmsView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without a source view, lookups search the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", RoundTextSwitcher.class);
    target.llNormalLogin = Utils.findRequiredViewAsType(source, R.id.ll_normal_login, "field 'llNormalLogin'", LinearLayout.class);
    target.llPhoneLogin = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'llPhoneLogin'", LinearLayout.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginSms = Utils.findRequiredViewAsType(source, R.id.login_sms, "field 'loginSms'", EditText.class);
    // The button is found as a plain View first, so the same reference can be cast for the field
    // and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onViewClicked'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", Button.class);
    btnSendSmsView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other click is being
    // handled, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLoginPhoneSms = Utils.findRequiredViewAsType(source, R.id.rl_login_phone_sms, "field 'rlLoginPhoneSms'", RelativeLayout.class);
    target.llRememberPwd = Utils.findRequiredViewAsType(source, R.id.ll_remember_pwd, "field 'llRememberPwd'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading target into a local and nulling the field makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switcher = null;
    target.llNormalLogin = null;
    target.llPhoneLogin = null;
    target.loginPhone = null;
    target.loginSms = null;
    target.btnSendSms = null;
    target.rlLoginPhoneSms = null;
    target.llRememberPwd = null;
    target.tvVersion = null;

    // Without this, the button's listener would still refer to the activity after unbind.
    btnSendSmsView.setOnClickListener(null);
    btnSendSmsView = null;
  }
}
