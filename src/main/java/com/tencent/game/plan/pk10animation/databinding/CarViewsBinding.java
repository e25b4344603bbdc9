/*
 * Declares the typed view fields and the curShowGameId variable of the car_views layout, so
 * callers reach the ten CarViews, the two track views, the win images, the lights and the
 * countdown without findViewById. The id is read through getCurShowGameId and written through an
 * abstract setter that the concrete binding implements. Each inflate and bind factory ends in the
 * data-binding library, which picks the concrete class through the module's mapper by layout id
 * and root tag.
 */
package com.tencent.game.plan.pk10animation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.plan.pk10animation.view.CarView;
import com.tencent.game.plan.pk10animation.view.CountTimeTextView;
import com.tencent.game.plan.pk10animation.view.TrackBackGroundView;
import com.tencent.game.plan.pk10animation.view.TrackView;

/**
 * Abstract so the concrete CarViewsBindingImpl supplies the setter and the binding logic while
 * callers hold this type.
 */
public abstract class CarViewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView carWin1;

  @NonNull
  public final ImageView carWin2;

  @NonNull
  public final ImageView carWin3;

  @NonNull
  public final CountTimeTextView countTime;

  @NonNull
  public final RelativeLayout countTimeLayout;

  @NonNull
  public final CarView cvCar1;

  @NonNull
  public final CarView cvCar10;

  @NonNull
  public final CarView cvCar2;

  @NonNull
  public final CarView cvCar3;

  @NonNull
  public final CarView cvCar4;

  @NonNull
  public final CarView cvCar5;

  @NonNull
  public final CarView cvCar6;

  @NonNull
  public final CarView cvCar7;

  @NonNull
  public final CarView cvCar8;

  @NonNull
  public final CarView cvCar9;

  @NonNull
  public final ImageView glight;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TrackBackGroundView mScrollPlayGroundView;

  @NonNull
  public final TrackView mScrollPlayView;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final ImageView rlight;

  @NonNull
  public final ImageView ylight;

  @Bindable
  protected int mCurShowGameId;

  protected CarViewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView carWin1, ImageView carWin2, ImageView carWin3, CountTimeTextView countTime,
      RelativeLayout countTimeLayout, CarView cvCar1, CarView cvCar10, CarView cvCar2,
      CarView cvCar3, CarView cvCar4, CarView cvCar5, CarView cvCar6, CarView cvCar7,
      CarView cvCar8, CarView cvCar9, ImageView glight, LinearLayout linearLayout,
      TrackBackGroundView mScrollPlayGroundView, TrackView mScrollPlayView, LinearLayout result,
      ImageView rlight, ImageView ylight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carWin1 = carWin1;
    this.carWin2 = carWin2;
    this.carWin3 = carWin3;
    this.countTime = countTime;
    this.countTimeLayout = countTimeLayout;
    this.cvCar1 = cvCar1;
    this.cvCar10 = cvCar10;
    this.cvCar2 = cvCar2;
    this.cvCar3 = cvCar3;
    this.cvCar4 = cvCar4;
    this.cvCar5 = cvCar5;
    this.cvCar6 = cvCar6;
    this.cvCar7 = cvCar7;
    this.cvCar8 = cvCar8;
    this.cvCar9 = cvCar9;
    this.glight = glight;
    this.linearLayout = linearLayout;
    this.mScrollPlayGroundView = mScrollPlayGroundView;
    this.mScrollPlayView = mScrollPlayView;
    this.result = result;
    this.rlight = rlight;
    this.ylight = ylight;
  }

  /**
   * CarViewsBindingImpl stores the value, marks the binding dirty and requests a rebind, so the
   * views' drawables change only when that rebind runs.
   */
  public abstract void setCurShowGameId(int curShowGameId);

  /**
   * Returns the last value set, even if the rebind that applies it has not run yet.
   */
  public int getCurShowGameId() {
    return mCurShowGameId;
  }

  @NonNull
  public static CarViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component set through DataBindingUtil, if one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CarViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates car_views under root, attaching it when attachToRoot is true, and
    // returns its binding; the cast holds because the mapper builds a CarViewsBindingImpl for this
    // layout.
    return ViewDataBinding.<CarViewsBinding>inflateInternal(inflater, com.tencent.game.plan.pk10animation.R.layout.car_views, root, attachToRoot, component);
  }

  @NonNull
  public static CarViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CarViewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout parameters from the XML are not applied.
    return ViewDataBinding.<CarViewsBinding>inflateInternal(inflater, com.tencent.game.plan.pk10animation.R.layout.car_views, null, false, component);
  }

  @NonNull
  public static CarViewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CarViewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the root's tag: a missing tag throws RuntimeException and any tag other
    // than layout/car_views_0 throws IllegalArgumentException.
    return (CarViewsBinding)bind(component, view, com.tencent.game.plan.pk10animation.R.layout.car_views);
  }
}
