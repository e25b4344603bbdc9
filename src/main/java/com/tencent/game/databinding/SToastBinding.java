/*
 * Abstract binding for the s_toast layout. It exposes the message TextView and holds the bindable
 * SToast that the layout reads. Each inflate and bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, and that overload inflates
 * or binds R.layout.s_toast through ViewDataBinding. setV is left to SToastBindingImpl, which
 * stores the value and schedules a rebind.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;
import com.tencent.game.main.activity.SToast;

public abstract class SToastBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMsg;

  @Bindable
  protected SToast mV;

  protected SToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsg = tvMsg;
  }

  public abstract void setV(@Nullable SToast v);

  @Nullable
  public SToast getV() {
    return mV;
  }

  @NonNull
  public static SToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root still supplies
    // layout params if it is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SToastBinding>inflateInternal(inflater, R.layout.s_toast, root, attachToRoot, component);
  }

  @NonNull
  public static SToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the layout's root params are not resolved against one and the view is not
    // attached.
    return ViewDataBinding.<SToastBinding>inflateInternal(inflater, R.layout.s_toast, null, false, component);
  }

  @NonNull
  public static SToastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static SToastBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the result is cast
    // to this type.
    return (SToastBinding)bind(component, view, R.layout.s_toast);
  }
}
