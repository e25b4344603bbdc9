/*
 * Wires five views of GameActivity (record, help, gift, road, dragon) so a click on any of them
 * calls the activity's onViewClicked with the clicked view, and removes that wiring in unbind. The
 * constructor has to run once the layout is in place, because each view is looked up as required.
 * unbind has to be called exactly once to detach the listeners.
 */
package com.tencent.game.cp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View view2131231161;

  private View view2131231149;

  private View view2131231151;

  private View view2131231165;

  private View view2131231153;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window.
   */
  public GameActivity_ViewBinding(GameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the bound method in its message; the
    // view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    view2131231161 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    view2131231149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "method 'onViewClicked'");
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_road, "method 'onViewClicked'");
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dragon, "method 'onViewClicked'");
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Clearing each listener drops the anonymous listeners' hold on target, so the activity can be
    // collected.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231149.setOnClickListener(null);
    view2131231149 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
  }
}
