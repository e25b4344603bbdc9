/*
 * Lists LotteryType names through the shared ListBaseAdapter and shows a marker view only next to
 * the checked entry. Callers set the checked row with setCheckPosition, which rebinds every row;
 * until then lastCheckedPos is -1, so no marker is shown.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.LotteryType;

public class LotteryTypeAdapter extends ListBaseAdapter<LotteryType, LotteryTypeAdapter.ViewHolder> {

    private int lastCheckedPos = -1;

    public LotteryTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public LotteryTypeAdapter.ViewHolder createCustomViewHolder(final ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_lottery_type);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        LotteryType lotteryType = getItem(position);
        // A null item is skipped, so its holder keeps whatever it showed before.
        if (lotteryType != null) {
            holder.tv_lotteryType.setText(lotteryType.getName());
            holder.rb_lotteryType.setVisibility(lastCheckedPos == position ? View.VISIBLE : View.GONE);
        }
    }

    public void setCheckPosition(int checkedPosition) {
        lastCheckedPos = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCustomViewType(int position) {
        // Returns the position itself, so no two positions report the same type value.
        return position;
    }

    public class ViewHolder extends BaseHolder {

        /**
         * These initializers run after super(parent, type) returns, so getView can search the item
         * view that BaseHolder inflated from the layout passed in.
         */
        TextView tv_lotteryType = (TextView) getView(R.id.tv_lotteryType);
        View rb_lotteryType = getView(R.id.rb_lotteryType);

        public ViewHolder(ViewGroup parent, int type) {
            super(parent, type);
        }
    }

}
