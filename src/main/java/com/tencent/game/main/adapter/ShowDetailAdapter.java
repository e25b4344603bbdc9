/*
 * Adapter for AppDpData items, where each cell shows the item's name and icon and a tap opens the
 * item's url through Router.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.databinding.ShowDetailItemViewBinding;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.service.Router;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

import java.util.List;

public class ShowDetailAdapter extends BaseAdapter {

    Context mContext;
    List<AppDpData.DpDataItem> mData;


    public ShowDetailAdapter(Context mContext,List<AppDpData.DpDataItem> appDpData){
        this.mContext = mContext;
        mData = appDpData;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new binding is inflated on every call and convertView is not used. Passing parent with
        // false gives the root the parent's layout params without attaching it.
        ShowDetailItemViewBinding binding = ShowDetailItemViewBinding.inflate(LayoutInflater.from(mContext),parent,false);
        View view = binding.getRoot();
        LinearLayout itemView = binding.itemView;
        ImageView ivIcon = binding.ivIcon;
        TextView tvName = binding.tvName;
        AppDpData.DpDataItem appDp = mData.get(position);
        tvName.setText(appDp.getName());

        // Icons go through ViewUtil.getWebLocalImage before loading, with no placeholder or error
        // image set.
        GlideApp.with(parent.getContext())
                .load(ViewUtil.getWebLocalImage(appDp.getIcon()))
                .into(ivIcon);
        // The click listener is on the binding's itemView, not on the returned root view.
        itemView.setOnClickListener(v -> {
            Router.startActivity(mContext,appDp.getUrl());
        });

        return view;
    }

}
