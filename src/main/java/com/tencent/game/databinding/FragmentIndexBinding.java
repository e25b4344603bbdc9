/*
 * Holds typed references to the fragment_index layout's views and declares no bindable variables,
 * so it exposes views only. The views include a SwipeRefreshLayout and a RecyclerView, a
 * GameClassifyIndicatorView, a DragFloatActionButton with two ImageViews, a TextView, and a view
 * stub that inflates later. The constructor receives these views already found by the subclass and
 * stores them in final fields. The static inflate and bind methods call ViewDataBinding helpers
 * with R.layout.fragment_index and use DataBindingUtil's default component when none is given.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;
import com.tencent.game.main.view.GameClassifyIndicatorView;
import com.tencent.game.view.DragFloatActionButton;

public abstract class FragmentIndexBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final ImageView ivRedPacketClose;

  @NonNull
  public final GameClassifyIndicatorView mFloatLayout;

  @NonNull
  public final SwipeRefreshLayout mSwipeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DragFloatActionButton rlRedPacket;

  /**
   * Wraps a ViewStub, so the views it stands for exist only after inflation. Callers check the
   * proxy, for example isInflated or getBinding, instead of assuming those views are present.
   */
  @NonNull
  public final ViewStubProxy sportSimpleChooseVs;

  @NonNull
  public final TextView tvOnlineCount;

  /**
   * _localFieldCount is the number of observed fields the binding tracks. The subclass passes 0
   * because nothing in this layout is observed.
   */
  protected FragmentIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRedPacket, ImageView ivRedPacketClose, GameClassifyIndicatorView mFloatLayout,
      SwipeRefreshLayout mSwipeLayout, RecyclerView recyclerView, DragFloatActionButton rlRedPacket,
      ViewStubProxy sportSimpleChooseVs, TextView tvOnlineCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRedPacket = ivRedPacket;
    this.ivRedPacketClose = ivRedPacketClose;
    this.mFloatLayout = mFloatLayout;
    this.mSwipeLayout = mSwipeLayout;
    this.recyclerView = recyclerView;
    this.rlRedPacket = rlRedPacket;
    this.sportSimpleChooseVs = sportSimpleChooseVs;
    this.tvOnlineCount = tvOnlineCount;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the root comes back unattached, and root only supplies layout
    // params.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, null, false, component);
  }

  public static FragmentIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_index layout.
    return (FragmentIndexBinding)bind(component, view, R.layout.fragment_index);
  }
}
