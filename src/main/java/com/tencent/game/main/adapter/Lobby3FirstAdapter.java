/*
 * Shows the first-level lobby menu as a set of icons, one per GameLobbyBean3, with a single
 * selected entry. The selected index is held in checkedPosition. setCheckPosition stores a new
 * index and rebinds every row. Each bind then loads the active icon for the selected index and the
 * normal icon for every other row.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

/**
 * 一级菜单
 */
public class Lobby3FirstAdapter extends ListBaseAdapter<GameLobbyBean3, Lobby3FirstAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first entry is highlighted before any selection. An index outside the
     * list highlights no row.
     */
    private int checkedPosition = 0;

    public Lobby3FirstAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends BaseHolder {
        private ImageView iv_lobby_icon = getView(R.id.iv_lobby_icon);

        public ViewHolder(ViewGroup itemView, int res_id) {
            super(itemView, res_id);
        }
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_lobby3_first);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        GameLobbyBean3 bean3 = getItem(position);
        if (bean3 != null) {
            // Example: with checkedPosition 2, row 2 loads getActiveIcon and rows 0, 1 and 3 load
            // getIcon. Both paths go through ViewUtil.getWebLocalImage first.
            GlideApp.with(mContext)
                    .load(ViewUtil.getWebLocalImage(position == checkedPosition ? bean3.getActiveIcon() : bean3.getIcon()))
                    .placeholder(R.mipmap.lobby_loading)
                    .error(R.mipmap.holder_game)
                    .into(holder.iv_lobby_icon);
        }
    }

    public void setCheckPosition(int position) {
        checkedPosition = position;
        // A full rebind is needed because both the old and the new selected rows change icons.
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkedPosition;
    }

    @Override
    public int getCustomViewType(int position) {
        return position;
    }
}
