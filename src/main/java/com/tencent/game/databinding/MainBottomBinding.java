/*
 * Abstract binding for the main_bottom layout that exposes seven views as public final fields, all
 * set once in the constructor from the subclass's bindings array. The static inflate overloads
 * create the layout through ViewDataBinding.inflateInternal. The bind overloads attach to a view
 * that is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component. There are no variables or setters, so these references do not change after
 * construction.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

/**
 * Binding for the main_bottom layout, the six bottom tabs of the main page; it has no variables.
 */
public abstract class MainBottomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chessLayout;

  @NonNull
  public final LinearLayout indexLayout;

  @NonNull
  public final LinearLayout lotteryLayout;

  /**
   * A plain View, unlike the six LinearLayout siblings; MainBottomBindingImpl fills it from
   * binding slot 7.
   */
  @NonNull
  public final View messageCountDont;

  @NonNull
  public final LinearLayout trendLayout;

  @NonNull
  public final LinearLayout trophyLayout;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Parameters follow the alphabetical order of the field names rather than layout order, so the
   * subclass passes bindings[2] (chessLayout) first.
   */
  protected MainBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chessLayout, LinearLayout indexLayout, LinearLayout lotteryLayout,
      View messageCountDont, LinearLayout trendLayout, LinearLayout trophyLayout,
      LinearLayout userLayout) {
    // MainBottomBindingImpl passes 0 here, since it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.chessLayout = chessLayout;
    this.indexLayout = indexLayout;
    this.lotteryLayout = lotteryLayout;
    this.messageCountDont = messageCountDont;
    this.trendLayout = trendLayout;
    this.trophyLayout = trophyLayout;
    this.userLayout = userLayout;
  }

  @NonNull
  public static MainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.main_bottom; following LayoutInflater, the new view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<MainBottomBinding>inflateInternal(inflater, R.layout.main_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static MainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the returned view stands alone and is not attached.
    return ViewDataBinding.<MainBottomBinding>inflateInternal(inflater, R.layout.main_bottom, null, false, component);
  }

  public static MainBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from main_bottom instead of inflating a new one.
    return (MainBottomBinding)bind(component, view, R.layout.main_bottom);
  }
}
