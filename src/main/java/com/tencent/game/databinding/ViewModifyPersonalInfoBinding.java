/*
 * Abstract binding for the view_modify_personal_info form. The form's edit fields, birthday text,
 * SMS row and buttons are exposed as final fields for callers to read and wire up. A bindable
 * UserInfoLimit is held in mUserInfoLimit. setUserInfoLimit is abstract, and getUserInfoLimit only
 * reads the field. Each inflate and bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, and that overload inflates
 * or binds R.layout.view_modify_personal_info.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;
import com.tencent.game.entity.UserInfoLimit;

public abstract class ViewModifyPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText accountEt;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final Button btnSendSms;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final LinearLayout llSendSms;

  @NonNull
  public final Button personalBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText qq;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final EditText weixin;

  /**
   * Null until an implementation stores a value. No view here reads it directly.
   */
  @Bindable
  protected UserInfoLimit mUserInfoLimit;

  /**
   * Each view argument is stored in the field of the same name. _localFieldCount goes to
   * ViewDataBinding as the number of observable slots.
   */
  protected ViewModifyPersonalInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText accountEt, TextView birthday, Button btnSendSms,
      EditText email, EditText fullName, LinearLayout llSendSms, Button personalBtn, EditText phone,
      EditText qq, EditText smsCode, EditText weixin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEt = accountEt;
    this.birthday = birthday;
    this.btnSendSms = btnSendSms;
    this.email = email;
    this.fullName = fullName;
    this.llSendSms = llSendSms;
    this.personalBtn = personalBtn;
    this.phone = phone;
    this.qq = qq;
    this.smsCode = smsCode;
    this.weixin = weixin;
  }

  @Nullable
  public UserInfoLimit getUserInfoLimit() {
    return mUserInfoLimit;
  }

  /**
   * Storing the value and refreshing the views is left to the subclass. The getter returns
   * whatever mUserInfoLimit holds at the time.
   */
  public abstract void setUserInfoLimit(@Nullable UserInfoLimit userInfoLimit);

  @NonNull
  public static ViewModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the form to root. With false, a non-null root still supplies the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ViewModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewModifyPersonalInfoBinding>inflateInternal(inflater, R.layout.view_modify_personal_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ViewModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and does not attach, so the caller adds the view wherever it is needed.
    return ViewDataBinding.<ViewModifyPersonalInfoBinding>inflateInternal(inflater, R.layout.view_modify_personal_info, null, false, component);
  }

  @NonNull
  public static ViewModifyPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ViewModifyPersonalInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding to build for the view, and the result is cast to this type.
    return (ViewModifyPersonalInfoBinding)bind(component, view, R.layout.view_modify_personal_info);
  }
}
