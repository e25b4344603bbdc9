/*
 * Shows the second-level lobby entries (GameLobbyBean3.NextMenuBean) as an image with an optional
 * name. Each bind loads the entry's icon through ViewUtil.getWebLocalImage at the width and height
 * given by the bean. The name is shown only when it is non-empty. All rows share one view type, so
 * holders are reused across entries.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

public class Lobby3SecondAdapter extends ListBaseAdapter<GameLobbyBean3.NextMenuBean, Lobby3SecondAdapter.ViewHolder> {
    public Lobby3SecondAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends BaseHolder {
        private ImageView iv_main = getView(R.id.iv_main);
        private TextView tv_name = getView(R.id.tv_name);

        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
        }
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_lobby3_second);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        GameLobbyBean3.NextMenuBean bean = getItem(position);
        if (bean != null) {
            GlideApp.with(mContext)
                    .load(ViewUtil.getWebLocalImage(bean.getIcon()))
                    .placeholder(R.mipmap.lobby_loading)
                    .override(bean.getWidth(), bean.getHeight())
                    .into(holder.iv_main);
            // Both branches set visibility, so a reused holder that showed a name is hidden again
            // when this entry has none.
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.tv_name.setText(bean.getName());
                holder.tv_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_name.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Every row shares view type 0, so any holder can be rebound to any entry.
        return 0;
    }
}
