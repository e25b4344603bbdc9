/*
 * Looks up DragonListActivity's views in a root view, stores three of them in the activity's
 * fields and sends clicks on three others to its single onViewClicked, which gets the clicked view
 * to tell them apart. The one-argument constructor takes the window's decor view as root, so it
 * only finds views once the content view is set.
 */
package com.tencent.game.cp.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.FloatActionViewGroup;

/**
 * Binds the lists and the three tabs (mixed ranking, by game, choose games) of DragonListActivity;
 * unbind() reverses every assignment made here.
 */
public class DragonListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind() reads it to catch a second call.
   */
  private DragonListActivity target;

  /**
   * The clicked views are kept so unbind() can take their listeners off.
   */
  private View view2131362161;

  private View view2131362162;

  private View view2131362163;

  public DragonListActivity_ViewBinding(DragonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DragonListActivity_ViewBinding(final DragonListActivity target, View source) {
    this.target = target;

    // Throws when the id is not in the layout or the view is of another class; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.customizeExpandView = Utils.findRequiredViewAsType(source, R.id.customize_expand_view, "field 'customizeExpandView'", ExpandableListView.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", FloatActionViewGroup.class);
    view2131362161 = Utils.findRequiredView(source, R.id.rl_mix, "method 'onViewClicked'");
    // Debouncing ignores further clicks on any such view until the main thread has run again, so a
    // double tap reaches onViewClicked once.
    view2131362161.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131362162 = Utils.findRequiredView(source, R.id.rl_classification, "method 'onViewClicked'");
    view2131362162.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131362163 = Utils.findRequiredView(source, R.id.rl_customize, "method 'onViewClicked'");
    view2131362163.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DragonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.customizeExpandView = null;
    target.viewGroup = null;

    // The listeners capture target, so removing them keeps the views from holding the activity.
    view2131362161.setOnClickListener(null);
    view2131362161 = null;
    view2131362162.setOnClickListener(null);
    view2131362162 = null;
    view2131362163.setOnClickListener(null);
    view2131362163 = null;
  }
}
