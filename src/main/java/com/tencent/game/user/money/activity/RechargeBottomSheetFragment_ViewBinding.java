/*
 * Connects RechargeBottomSheetFragment's six view fields to views looked up by id under a root the
 * caller supplies, such as the sheet's inflated layout. No click handlers are wired, so unbind
 * only nulls the fields again, once.
 */
package com.tencent.game.user.money.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

/**
 * Binds RechargeBottomSheetFragment's fields to the views of its sheet by id.
 */
public class RechargeBottomSheetFragment_ViewBinding implements Unbinder {
    private RechargeBottomSheetFragment target;

    public RechargeBottomSheetFragment_ViewBinding(RechargeBottomSheetFragment target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another type makes
        // ButterKnife throw during construction.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        target.flagZeroLayout = Utils.findRequiredViewAsType(source, R.id.flagZeroLayout, "field 'flagZeroLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.flagOneLayout = Utils.findRequiredViewAsType(source, R.id.flagOneLayout, "field 'flagOneLayout'", LinearLayout.class);
        target.mRechargeMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'mRechargeMoney'", EditText.class);
    }

    @Override
    public void unbind() {
        RechargeBottomSheetFragment target = this.target;
        if (target == null) {
            // Guards against a second unbind, since the first one already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCancel = null;
        target.btnRecharge = null;
        target.flagZeroLayout = null;
        target.recyclerView = null;
        target.flagOneLayout = null;
        target.mRechargeMoney = null;
    }
}
