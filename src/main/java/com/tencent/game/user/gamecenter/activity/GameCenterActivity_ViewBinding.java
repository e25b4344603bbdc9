/*
 * Binds the header, view pager and MagicIndicator views of GameCenterActivity to its fields
 * through ButterKnife's Utils lookups, and clears them again in unbind. The binding holds the
 * target only until unbind, so a second unbind call throws.
 */
package com.tencent.game.user.gamecenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.main.view.LBViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameCenterActivity_ViewBinding implements Unbinder {
    private GameCenterActivity target;

    public GameCenterActivity_ViewBinding(GameCenterActivity target) {
        // With no source view given, the activity window's decor view is searched, so
        // setContentView must run before this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public GameCenterActivity_ViewBinding(GameCenterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.lbHeadView = Utils.findRequiredViewAsType(source, R.id.lb_head_view, "field 'lbHeadView'", LBTitleHeadView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LBViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        GameCenterActivity target = this.target;
        // target is set to null just below, which makes this check reject a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lbHeadView = null;
        target.mViewPager = null;
        target.magicIndicator = null;
    }
}
