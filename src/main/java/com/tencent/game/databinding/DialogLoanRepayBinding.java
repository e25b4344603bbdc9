/*
 * Gives typed access to the dialog_loan_repay layout and holds one bindable LoanRepayDialog
 * variable, which a concrete subclass pushes into the views. Every static inflate and bind method
 * ends in a ViewDataBinding helper given R.layout.dialog_loan_repay, and the overloads without a
 * component argument pass DataBindingUtil's default component.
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
import com.tencent.game.view.LoanRepayDialog;

public abstract class DialogLoanRepayBinding extends ViewDataBinding {
  /**
   * Only assigned through the subclass's setDialog, and getDialog returns it unchanged, so it
   * stays null until a dialog is set.
   */
  @Bindable
  protected LoanRepayDialog mDialog;

  protected DialogLoanRepayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDialog(@Nullable LoanRepayDialog Dialog);

  @Nullable
  public LoanRepayDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogLoanRepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoanRepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the inflated root is returned unattached, and the caller adds it
    // to the hierarchy itself.
    return ViewDataBinding.<DialogLoanRepayBinding>inflateInternal(inflater, R.layout.dialog_loan_repay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoanRepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoanRepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no layout params from
    // a container.
    return ViewDataBinding.<DialogLoanRepayBinding>inflateInternal(inflater, R.layout.dialog_loan_repay, null, false, component);
  }

  public static DialogLoanRepayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoanRepayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a dialog_loan_repay layout.
    return (DialogLoanRepayBinding)bind(component, view, R.layout.dialog_loan_repay);
  }
}
