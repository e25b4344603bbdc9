/*
 * Shows preset recharge amounts, each as "<amount>元". Each chip has one of three looks: checked,
 * outside the allowed range (disabled), or selectable. The amounts are strings and are parsed to
 * double only to compare them with the min and max given to the constructor. The checked index
 * lives in the adapter, and both setChecked and clearChecked rebind every item.
 */
package com.tencent.game.user.money.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;

import java.text.MessageFormat;
import java.util.List;

public class RechargeAmountsAdapter extends RecyclerView.Adapter<RechargeAmountsAdapter.ViewHolder> {
    private List<String> data;
    /**
     * -1 means nothing is checked. Otherwise it is an index into data.
     */
    private int checkIndex = -1;
    private double maxAmount = 0;
    private double minAmount = 0;
    public RechargeAmountsAdapter(List<String> list,double maxAmount,double minAmount){
        this.data =list;
        this.maxAmount =maxAmount;
        this.minAmount =minAmount;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_amounts_item,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.amounts.setText(MessageFormat.format("{0}元", data.get(position)));
        try {
            // The checked test comes first, so a checked amount is styled as checked and enabled
            // even if it lies outside the range.
            if (position == checkIndex) {
                holder.amounts.setTextColor(Color.parseColor("#ffffff"));
                holder.amounts.setBackground(holder.amounts.getContext().getDrawable(R.drawable.selector_money_btn_checked));
                holder.itemView.setEnabled(true);
            }else if(Double.parseDouble(data.get(position)) < minAmount || Double.parseDouble(data.get(position)) > maxAmount){
                holder.amounts.setTextColor(Color.parseColor("#cccccc"));
                holder.amounts.setBackground(holder.amounts.getContext().getDrawable(R.drawable.selector_money_btn_cantchecked));
                holder.itemView.setEnabled(false);
            } else {
                holder.amounts.setTextColor(Color.parseColor("#da0202"));
                holder.amounts.setBackground(holder.amounts.getContext().getDrawable(R.drawable.selector_money_btn));
                holder.itemView.setEnabled(true);
            }
        }catch (Exception ex){}
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Any previously checked position is replaced. The full rebind is needed because the old chip
     * must lose its checked style.
     */
    public void setChecked(int position){
        this.checkIndex = position;
        notifyDataSetChanged();
    }
    public void clearChecked(){
        this.checkIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Holds the one TextView per item so that binding avoids repeated view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView amounts;
        ViewHolder(View itemView) {
            super(itemView);
            amounts = (TextView) itemView.findViewById(R.id.amounts);
        }
    }
}
