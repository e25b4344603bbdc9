/*
 * Binding for show_detail_item_view, which declares no variables. It holds the row's LinearLayout,
 * icon and name views as final fields, set once in the constructor, for callers to fill in
 * themselves. Each inflate and bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one, and that overload inflates
 * or binds R.layout.show_detail_item_view through ViewDataBinding.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

public abstract class ShowDetailItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable slots. The
   * view references are only stored.
   */
  protected ShowDetailItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemView, ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ShowDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root. With false, a non-null root still supplies layout
    // params, which suits adapter rows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ShowDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShowDetailItemViewBinding>inflateInternal(inflater, R.layout.show_detail_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ShowDetailItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ShowDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<ShowDetailItemViewBinding>inflateInternal(inflater, R.layout.show_detail_item_view, null, false, component);
  }

  @NonNull
  public static ShowDetailItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ShowDetailItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from show_detail_item_view. The layout id picks the binding to build, and
    // the result is cast to this type.
    return (ShowDetailItemViewBinding)bind(component, view, R.layout.show_detail_item_view);
  }
}
