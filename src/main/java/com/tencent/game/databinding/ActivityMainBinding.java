/*
 * Holds typed references to the views of activity_main and offers the ways to get an instance:
 * inflating the layout, with or without a parent, or binding a view that already shows it. Every
 * path hands off to the data binding library, which picks the concrete class for the layout.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tencent.game.R;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.main.view.LBViewPager;

/**
 * Binding for the activity_main layout: the title, the page pager, the included bottom tabs and the
 * guide view stub; it has no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * The proxy exists from the start; the stub's own view exists only once the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy guideViewStub;

  @NonNull
  public final LBTitleHeadView headView;

  /**
   * The included bottom layout comes with its own binding.
   */
  @NonNull
  public final MainBottomBinding mainBottomLayout;

  @NonNull
  public final View paddingView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final LBViewPager viewPager;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy guideViewStub, LBTitleHeadView headView, MainBottomBinding mainBottomLayout,
      View paddingView, RelativeLayout titleLayout, LBViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideViewStub = guideViewStub;
    this.headView = headView;
    this.mainBottomLayout = mainBottomLayout;
    this.paddingView = paddingView;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever DataBindingUtil.setDefaultComponent installed, null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false only borrows root for layout parameters.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the layout's root layout_ attributes are ignored and nothing is attached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view's tag against activity_main and fails when the view came from
    // another layout, so the cast holds.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
