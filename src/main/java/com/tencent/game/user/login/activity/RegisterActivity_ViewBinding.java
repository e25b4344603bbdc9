/*
 * Connects RegisterActivity's three annotated fields to views under a given root and sends
 * send-SMS button clicks to onViewClicked through a debouncing listener. unbind clears those
 * fields and removes the listener.
 */
package com.tencent.game.user.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnSendSmsView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With only an activity given, the search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no such view; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onViewClicked'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", Button.class);
    btnSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginSms = Utils.findRequiredViewAsType(source, R.id.login_sms, "field 'loginSms'", EditText.class);
    target.rlRegPhoneSmsLayout = Utils.findRequiredViewAsType(source, R.id.rl_reg_phone_sms, "field 'rlRegPhoneSmsLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSms = null;
    target.loginSms = null;
    target.rlRegPhoneSmsLayout = null;

    // Removing the listener drops the button's reference to the activity that it held through the
    // click callback.
    btnSendSmsView.setOnClickListener(null);
    btnSendSmsView = null;
  }
}
