/*
 * Binds the views of UserBetRealAdapter.ViewHolder. The constructor looks up each view by id
 * inside the row view and stores it in the holder's field of the same name. unbind drops the link
 * to the holder and sets every one of those fields back to null. The holder's fields have package
 * access so that this class can assign them directly.
 */
package com.tencent.game.user.bet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class UserBetRealAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder is kept until unbind, and a null value marks the bindings as already cleared.
     */
    private UserBetRealAdapter.ViewHolder target;

    public UserBetRealAdapter$ViewHolder_ViewBinding(UserBetRealAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs its id to be present in the inflated layout with the given view type.
        // If a view is missing or of the wrong type, construction fails, and the quoted field name
        // appears in the error.
        target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
        target.betMoney = Utils.findRequiredViewAsType(source, R.id.betMoney, "field 'betMoney'", TextView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
        target.winMoney = Utils.findRequiredViewAsType(source, R.id.winMoney, "field 'winMoney'", TextView.class);
        target.simpleModel = Utils.findRequiredViewAsType(source, R.id.simpleModel, "field 'simpleModel'", LinearLayout.class);
        target.detailOrderNum = Utils.findRequiredViewAsType(source, R.id.detail_order_num, "field 'detailOrderNum'", TextView.class);
        target.detailGameModel = Utils.findRequiredViewAsType(source, R.id.detail_game_model, "field 'detailGameModel'", TextView.class);
        target.detailOrderState = Utils.findRequiredViewAsType(source, R.id.detail_order_state, "field 'detailOrderState'", TextView.class);
        target.detailOrderMoney = Utils.findRequiredViewAsType(source, R.id.detail_order_money, "field 'detailOrderMoney'", TextView.class);
        target.detailWinMoney = Utils.findRequiredViewAsType(source, R.id.detail_win_money, "field 'detailWinMoney'", TextView.class);
        target.detailOrderTime = Utils.findRequiredViewAsType(source, R.id.detail_order_time, "field 'detailOrderTime'", TextView.class);
        target.detailModel = Utils.findRequiredViewAsType(source, R.id.detailModel, "field 'detailModel'", LinearLayout.class);
        target.detailValidAmount = Utils.findRequiredViewAsType(source, R.id.detail_validAmount, "field 'detailValidAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        UserBetRealAdapter.ViewHolder target = this.target;
        // A second unbind call throws here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.period = null;
        target.betMoney = null;
        target.play = null;
        target.winMoney = null;
        target.simpleModel = null;
        target.detailOrderNum = null;
        target.detailGameModel = null;
        target.detailOrderState = null;
        target.detailOrderMoney = null;
        target.detailWinMoney = null;
        target.detailOrderTime = null;
        target.detailModel = null;
        target.detailValidAmount = null;
    }
}
