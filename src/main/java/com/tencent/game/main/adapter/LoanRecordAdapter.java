/*
 * Binds LoanRecordBean entries into item_loan_record rows through the convert callback of
 * RecyclerViewAdapter. Each row shows the loan amount, the time the loan was added, and a colored
 * status label.
 */
package com.tencent.game.main.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.game.R;
import com.tencent.game.main.bean.LoanRecordBean;

public class LoanRecordAdapter extends RecyclerViewAdapter<LoanRecordBean> {
    public LoanRecordAdapter() {
        super(R.layout.item_loan_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanRecordBean item) {
        // Appending "" turns whatever type the getter returns into text for setText.
        helper.setText(R.id.tvMoney, item.getLoanMoney() + "");
        helper.setText(R.id.tvTime, item.getAddTime() + "");
        // Only status 1 shows red as unsettled (未结清). Every other value, including unexpected
        // ones, shows gray as settled (已结清).
        if (item.getStatus() == 1) {
            helper.setText(R.id.tvState, "未结清");
            helper.setTextColor(R.id.tvState, Color.RED);
        } else {
            helper.setText(R.id.tvState, "已结清");
            helper.setTextColor(R.id.tvState, Color.GRAY);
        }
    }
}
