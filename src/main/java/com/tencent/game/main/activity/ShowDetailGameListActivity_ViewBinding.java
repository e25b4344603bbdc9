/*
 * Binds six LinearLayout rows of ShowDetailGameListActivity (index, chess, lottery, trophy, trend
 * and user) to the activity's fields and sends each row's clicks to the activity's single
 * onViewClicked method. The constructor does the lookups, casts and listener setup, and keeps each
 * clicked view in its own field. unbind later reverses this: it nulls the activity fields,
 * detaches every listener and drops the kept views. unbind may run only once per binding.
 */
package com.tencent.game.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class ShowDetailGameListActivity_ViewBinding implements Unbinder {
  private ShowDetailGameListActivity target;

  /**
   * Each of these view fields holds a view that got a click listener, so unbind can detach that
   * listener after the activity's own field has been nulled.
   */
  private View view7f090319;

  private View view7f0900e4;

  private View view7f09042e;

  private View view7f0906b2;

  private View view7f0906ac;

  private View view7f09077b;

  public ShowDetailGameListActivity_ViewBinding(ShowDetailGameListActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public ShowDetailGameListActivity_ViewBinding(final ShowDetailGameListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description if the id is
    // missing from the layout. castView throws if the view is not a LinearLayout, so a layout
    // change fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.indexLayout, "field 'mIndex' and method 'onViewClicked'");
    target.mIndex = Utils.castView(view, R.id.indexLayout, "field 'mIndex'", LinearLayout.class);
    view7f090319 = view;
    // All six listeners call the same onViewClicked with the clicked view, so the activity must
    // tell the rows apart by the view's id. The debouncing listener ignores repeat clicks that
    // arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chessLayout, "field 'mChess' and method 'onViewClicked'");
    target.mChess = Utils.castView(view, R.id.chessLayout, "field 'mChess'", LinearLayout.class);
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lotteryLayout, "field 'mLottery' and method 'onViewClicked'");
    target.mLottery = Utils.castView(view, R.id.lotteryLayout, "field 'mLottery'", LinearLayout.class);
    view7f09042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trophyLayout, "field 'mTrophy' and method 'onViewClicked'");
    target.mTrophy = Utils.castView(view, R.id.trophyLayout, "field 'mTrophy'", LinearLayout.class);
    view7f0906b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trendLayout, "field 'mTrend' and method 'onViewClicked'");
    target.mTrend = Utils.castView(view, R.id.trendLayout, "field 'mTrend'", LinearLayout.class);
    view7f0906ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLayout, "field 'mUser' and method 'onViewClicked'");
    target.mUser = Utils.castView(view, R.id.userLayout, "field 'mUser'", LinearLayout.class);
    view7f09077b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowDetailGameListActivity target = this.target;
    // target is nulled before anything else, so a second unbind call hits this check and throws
    // instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndex = null;
    target.mChess = null;
    target.mLottery = null;
    target.mTrophy = null;
    target.mTrend = null;
    target.mUser = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it reachable.
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f09042e.setOnClickListener(null);
    view7f09042e = null;
    view7f0906b2.setOnClickListener(null);
    view7f0906b2 = null;
    view7f0906ac.setOnClickListener(null);
    view7f0906ac = null;
    view7f09077b.setOnClickListener(null);
    view7f09077b = null;
  }
}
