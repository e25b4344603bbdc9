/*
 * RecyclerView adapter for the row of custom section titles. Each title is drawn by an
 * IndexZdyTitleView from its entry's image and name, and its visible state comes from the entry's
 * selected flag.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.MainCusBean;
import com.tencent.game.view.IndexZdyTitleView;

import java.util.List;

public class ZdyTitleAdapter  extends RecyclerView.Adapter<ZdyTitleAdapter.ViewHolder> {

    Context mContext;
    List<MainCusBean> main_cust;

    ZdyTitleAdapter(Context context,List<MainCusBean> list){
        mContext = context;
        main_cust = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's own root params are dropped; the width set
        // below replaces them when there are fewer than five titles.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_zdy_title,null,false);
        // With fewer than five titles, they share the screen width evenly
        if (main_cust.size()<5){
            // A 1080-pixel-wide screen with 3 titles gives each item 360 pixels of width at full
            // height.
            view.setLayoutParams(new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels/main_cust.size(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.indexTitleItem.initView(
                main_cust.get(position).getModelImage(),
                main_cust.get(position).getModelName()
                );
        // Both branches set the state, so a recycled holder never keeps the visible state of a
        // previous entry.
        if (main_cust.get(position).isSelected()){
            holder.indexTitleItem.setVisible(true);
        }else {
            holder.indexTitleItem.setVisible(false);
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return main_cust.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        IndexZdyTitleView indexTitleItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            indexTitleItem = itemView.findViewById(R.id.indexTitleItem);
        }
    }
}
