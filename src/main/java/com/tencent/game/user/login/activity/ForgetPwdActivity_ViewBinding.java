/*
 * Connects ForgetPwdActivity's annotated fields and its click handler to views found under a root
 * view, and reverses all of it in unbind.
 */
package com.tencent.game.user.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View viewValidImg;
  private View viewBtnSave;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is absent or the view has the wrong
    // type.
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", EditText.class);
    target.rechargePassword = Utils.findRequiredViewAsType(source, R.id.recharge_password, "field 'rechargePassword'", EditText.class);
    target.validCode = Utils.findRequiredViewAsType(source, R.id.valid_code, "field 'validCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.valid_img, "field 'validImg' and method 'onViewClicked'");
    target.validImg = Utils.castView(view, R.id.valid_img, "field 'validImg'", ImageView.class);
    // Kept so that unbind can remove the listener.
    viewValidImg = view;
    // Filters rapid repeated taps before routing them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field; only its listener is bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAccount = null;
    target.rechargePassword = null;
    target.validCode = null;
    target.validImg = null;

    // Listeners are removed so the views no longer reference the activity.
    viewValidImg.setOnClickListener(null);
    viewValidImg = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
