/*
 * Gives typed access to the fragment_loan layout with one bindable LoanFragmentVM variable. The
 * variable is set through the abstract setVm, which a concrete subclass implements, and read back
 * with getVm. Every static inflate and bind method calls a ViewDataBinding helper with
 * R.layout.fragment_loan, and the overloads without a component use DataBindingUtil's default
 * component.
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
import com.tencent.game.main.vm.LoanFragmentVM;

public abstract class FragmentLoanBinding extends ViewDataBinding {
  /**
   * Null until setVm is called, and getVm returns it unchanged.
   */
  @Bindable
  protected LoanFragmentVM mVm;

  protected FragmentLoanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable LoanFragmentVM Vm);

  @Nullable
  public LoanFragmentVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the inflated root is returned unattached, and root only supplies
    // layout params.
    return ViewDataBinding.<FragmentLoanBinding>inflateInternal(inflater, R.layout.fragment_loan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root to a hierarchy.
    return ViewDataBinding.<FragmentLoanBinding>inflateInternal(inflater, R.layout.fragment_loan, null, false, component);
  }

  public static FragmentLoanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_loan layout.
    return (FragmentLoanBinding)bind(component, view, R.layout.fragment_loan);
  }
}
