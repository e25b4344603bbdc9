/*
 * Abstract binding for the notice_dialog layout. It exposes the close view as a FontAwesomeIcon
 * field and keeps a NoticeDialogVM in mVm, which getVm returns and the subclass's setVm writes.
 * The static inflate overloads build the layout through ViewDataBinding.inflateInternal, and the
 * bind overloads attach to a view that is already inflated. Overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.main.vm.NoticeDialogVM;

/**
 * Binding for the notice_dialog layout, holding the NoticeDialogVM that its title, close button and
 * notice list read.
 */
public abstract class NoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final FontAwesomeIcon close;

  @Bindable
  protected NoticeDialogVM mVm;

  /**
   * close comes from the subclass's bindings array and stays fixed for the life of the binding.
   */
  protected NoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontAwesomeIcon close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
  }

  /**
   * Declared abstract; the implementing class decides how a new vm reaches the views.
   */
  public abstract void setVm(@Nullable NoticeDialogVM vm);

  @Nullable
  public NoticeDialogVM getVm() {
    return mVm;
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.notice_dialog; the result is added to root only when attachToRoot is true.
    return ViewDataBinding.<NoticeDialogBinding>inflateInternal(inflater, R.layout.notice_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent, so the returned dialog view is not attached to any container.
    return ViewDataBinding.<NoticeDialogBinding>inflateInternal(inflater, R.layout.notice_dialog, null, false, component);
  }

  public static NoticeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from notice_dialog instead of inflating a new one.
    return (NoticeDialogBinding)bind(component, view, R.layout.notice_dialog);
  }
}
