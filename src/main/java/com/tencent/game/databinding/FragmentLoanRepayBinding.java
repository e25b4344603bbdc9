/*
 * Abstract data-binding class for the fragment_loan_repay layout, holding one
 * LoanOrRepayFragmentVM variable in mVm, which getVm reads back. The static inflate overloads
 * build the layout through ViewDataBinding.inflateInternal. The bind overloads attach to a view
 * that is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component. FragmentLoanRepayBindingImpl supplies setVm and the view updates.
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
import com.tencent.game.main.vm.LoanOrRepayFragmentVM;

/**
 * Binding for the fragment_loan_repay layout, holding the LoanOrRepayFragmentVM that its texts,
 * hint, record link and button read.
 */
public abstract class FragmentLoanRepayBinding extends ViewDataBinding {
  @Bindable
  protected LoanOrRepayFragmentVM mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass watches;
   * FragmentLoanRepayBindingImpl passes 5.
   */
  protected FragmentLoanRepayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable LoanOrRepayFragmentVM vm);

  @Nullable
  public LoanOrRepayFragmentVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLoanRepayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoanRepayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_loan_repay; following LayoutInflater, root is the parent used for
    // layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentLoanRepayBinding>inflateInternal(inflater, R.layout.fragment_loan_repay, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoanRepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoanRepayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the returned root view is not attached to any container.
    return ViewDataBinding.<FragmentLoanRepayBinding>inflateInternal(inflater, R.layout.fragment_loan_repay, null, false, component);
  }

  public static FragmentLoanRepayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoanRepayBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from fragment_loan_repay instead of inflating a new one.
    return (FragmentLoanRepayBinding)bind(component, view, R.layout.fragment_loan_repay);
  }
}
