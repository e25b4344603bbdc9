/*
 * Shows red-envelope block entries as rows with a minimum amount, an optional maximum amount and a
 * claim button, and passes button taps to an ILuckyMoneyPresenter. The presenter receives a
 * DoGetLuckMoney holding the entry id, plus the row position, which it can later pass to
 * setDisableItem to turn that row off. disableMap and each entry's checkIsUsed together decide
 * whether a button is enabled. setDatas replaces the list and clears disableMap, but it does not
 * rebind the rows itself.
 */
package com.tencent.game.main.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.bean.DoGetLuckMoney;
import com.tencent.game.main.bean.RedEnvelopeType;
import com.tencent.game.main.presenter.ILuckyMoneyPresenter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckyMoneyAdapter extends RecyclerView.Adapter<LuckyMoneyAdapter.MViewHolder> implements View.OnClickListener {

    public List<RedEnvelopeType.RuleListBean.BlockListBean> datas = new LinkedList<>();
    /**
     * Positions marked as disabled; they index into datas.
     */
    public SparseBooleanArray disableMap = new SparseBooleanArray();

    private boolean isVisibility = true;

    private ILuckyMoneyPresenter luckyMoneyPresenter;

    public LuckyMoneyAdapter(ILuckyMoneyPresenter moneyPresenter) {
        this.luckyMoneyPresenter = moneyPresenter;
    }

    public void setMaxMoneyVisibility(boolean isVisibility) {
        this.isVisibility = isVisibility;
        notifyDataSetChanged();
    }

    /**
     * Disabling marks the entry as used ("1") and records its position. Enabling only removes the
     * position from disableMap and leaves the isUsed value already set on the entry.
     */
    public void setDisableItem(int position, boolean isDisable) {
        if (isDisable) {
            datas.get(position).setIsUsed("1");
            disableMap.append(position, true);
        } else {
            disableMap.delete(position);
        }
        notifyDataSetChanged();
    }

    public List<RedEnvelopeType.RuleListBean.BlockListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<RedEnvelopeType.RuleListBean.BlockListBean> datas) {
        this.datas = datas;
        // The marks refer to positions in the old list, so they are dropped; the caller must
        // notify the adapter to redraw.
        disableMap.clear();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lucky_moneky_list, null);
        return new MViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        RedEnvelopeType.RuleListBean.BlockListBean data = datas.get(position);

        // The position is stored as a tag on every bind, so a recycled button always points
        // onClick at its current entry.
        holder.findViewById(R.id.item_lucky_money_btn1).setTag(position);
        View moneyBtn = holder.findViewById(R.id.item_lucky_money_btn1);
        if (disableMap.get(position) || data.checkIsUsed()) {
            moneyBtn.setEnabled(false);
            moneyBtn.setClickable(false);
        } else {
            moneyBtn.setEnabled(true);
            moneyBtn.setClickable(true);
        }
        ((TextView) holder.findViewById(R.id.item_lucky_money_tv1)).setText("≥" + data.getMoney());
        ((TextView) holder.findViewById(R.id.item_lucky_money_tv2)).setText(data.getMaxMoney());
        if (isVisibility) {
            ((TextView) holder.findViewById(R.id.item_lucky_money_tv2)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.findViewById(R.id.item_lucky_money_tv2)).setVisibility(View.GONE);
        }
        holder.findViewById(R.id.item_lucky_money_btn1).setOnClickListener(this::onClick);
        // These calls run after the disableMap check, so the button's final enabled and clickable
        // state comes from checkIsUsed alone.
        holder.findViewById(R.id.item_lucky_money_btn1).setClickable(!data.checkIsUsed());
        holder.findViewById(R.id.item_lucky_money_btn1).setEnabled(!data.checkIsUsed());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {

        // Reads the position from the tag set in onBindViewHolder; if the presenter is null the
        // tap does nothing.
        int position = (Integer) v.getTag();
        RedEnvelopeType.RuleListBean.BlockListBean data = datas.get(position);
        DoGetLuckMoney data2 = new DoGetLuckMoney();
        data2.setId(data.getId());
        if (luckyMoneyPresenter!=null){
            luckyMoneyPresenter.getListMoney(data2,position);
        }

    }

    public static class MViewHolder extends RecyclerView.ViewHolder {

        Map<Integer, View> holders = new HashMap<>();

        public MViewHolder(View ItemView) {
            super(ItemView);
        }

        /**
         * Searches itemView again on every call and records the result in holders under its id.
         */
        public <T extends View> T findViewById(int id) {
            T view = itemView.findViewById(id);
            holders.put(id, view);
            return view;
        }
    }
}
