/*
 * Binds a list of GameLobbyBean entries to RecyclerView items that each show a name and an icon,
 * and highlights one selected entry. The caller passes the list to the constructor and later calls
 * setChecked to move the highlight. onBindViewHolder compares each position with checkedIndex and
 * picks the checked or unchecked icon, text colour and background for it. Item width is fixed when
 * a view is created: up to six entries share the screen width evenly, and longer lists get 65 dp
 * per item.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LobbyFirstAdapter extends RecyclerView.Adapter<LobbyFirstAdapter.ViewHolder>  {
    Context mContext;
    List<GameLobbyBean> mData = new ArrayList<>();
    /**
     * Index of the highlighted item. It starts at 0, so the first entry looks selected before any
     * setChecked call; an index outside the list highlights nothing.
     */
    int checkedIndex = 0;

    public LobbyFirstAdapter(Context mContext,List<GameLobbyBean> mData) {
        this.mContext = mContext;
        // The list is kept by reference and replaces the empty list from the field initializer; a
        // null list is read as zero items by getItemCount.
        this.mData = mData;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lobby_first_title,parent,false);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: on a 1080 px wide screen, 4 entries get 270 px each; 7 entries get 65 dp each,
        // so the row runs wider than the screen.
        if(mData != null){
            if(mData.size()<=6){
                layoutParams.width = screenWidth/mData.size();//设置当前控件布局的宽度
            }else{
                layoutParams.width = ViewUtil.dip2px(mContext,65);//设置当前控件布局的宽度
            }
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());
        if(checkedIndex == position){
            // The icon is looked up by name in mipmap from the entry's lower-cased type, so type
            // "QP" resolves "lobby_qp_checked"; the unchecked branch uses the "_unchecked" suffix.
            holder.iv_icon.setImageResource(mContext.getResources().getIdentifier("lobby_" + mData.get(position).getType().toLowerCase() + "_checked", "mipmap", mContext.getPackageName()));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.item.setBackgroundColor(ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_title_checked_bg));
        }else{
            holder.tv_name.setTextColor(ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_title_unchecked_tv_color));
            holder.iv_icon.setImageResource(mContext.getResources().getIdentifier("lobby_" + mData.get(position).getType().toLowerCase()+"_unchecked", "mipmap", mContext.getPackageName()));
            holder.item.setBackgroundColor(ConstantManager.getInstance().getThemeColor(mContext,R.attr.index_lobby_title_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Rebinds every item, because both the previously checked row and the newly checked row must
     * be redrawn.
     */
    public void setChecked(int position){
        checkedIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Caches the icon, the name and the container that onBindViewHolder recolours on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView iv_icon;
        TextView tv_name;
        LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            item = itemView.findViewById(R.id.item);
        }
    }
}
