/*
 * Binds and releases FishVideoGameActivity's rvFish field. The one-argument constructor looks the
 * view up in the window's decor view, and unbind clears both the field and this binder's reference
 * to the activity.
 */
package com.tencent.game.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class FishVideoGameActivity_ViewBinding implements Unbinder {
    private FishVideoGameActivity target;

    public FishVideoGameActivity_ViewBinding(FishVideoGameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FishVideoGameActivity_ViewBinding(FishVideoGameActivity target, View source) {
        this.target = target;

        target.rvFish = Utils.findRequiredViewAsType(source, R.id.rv_fish, "field 'rvFish'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FishVideoGameActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFish = null;
    }
}
