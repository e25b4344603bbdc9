/*
 * Binds second-level lobby category names from GameCenterNavEntity items to text rows. The row at
 * checkIndex gets the checked theme colour and every other row gets the unchecked one. Callers
 * move the selection with setChecked, which rebinds all rows.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.util.ConstantManager;

import java.util.List;

/**
 * 游戏大厅二级标题类别
 */
public class LobbySecondAdapter extends RecyclerView.Adapter<LobbySecondAdapter.ViewHolder> {
    Context mContext;
    List<GameCenterNavEntity> mData;
    /**
     * Starts at 0, so the first category shows as selected until setChecked is called.
     */
    int checkIndex = 0;

    public LobbySecondAdapter(Context mContext,List<GameCenterNavEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout_ attributes on the XML root are not
        // applied to the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lobby_second_title,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());
        if(checkIndex == position){
            holder.tv_name.setTextColor(ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_second_title_checked_tv_color));
        }else{
            // Uses the same unchecked text colour attribute as the first-level lobby titles.
            holder.tv_name.setTextColor(ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_title_unchecked_tv_color));
        }

    }

    @Override
    public int getItemCount() {
        // Unlike the first-level adapter there is no null check, so the list passed in must be
        // non-null.
        return mData.size();
    }


    public void setChecked(int position){
        checkIndex = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
