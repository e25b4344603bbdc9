/*
 * Binds drawer menu entries to rows that show a name and an icon, and opens an entry's link
 * through Router when its row is tapped. Every row uses the same view type and layout, while
 * ListBaseAdapter supplies the items and the context.
 */
package com.tencent.game.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMenuEntity;
import com.tencent.game.service.Router;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.UrlUtil;

/**
 * 聊天室侧滑菜单：游戏入口列表，点击按菜单的链接跳转
 */
public class DrawerAdapter extends ListBaseAdapter<ChatMenuEntity, DrawerAdapter.ViewHolder> {

    private ChatInitEntity chatEntity;

    public DrawerAdapter(Context context) {
        super(context);
    }

    public void setChatEntity(ChatInitEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    @Override
    public int getCustomViewType(int position) {
        // There is only one row kind, so every position reports type 0.
        return 0;
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_chat_drawer);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        ChatMenuEntity item = getItem(position);
        // A null item returns before binding, so a recycled holder keeps the previous item's text,
        // icon and click action.
        if (item == null) {
            return;
        }
        holder.tvName.setText(item.getName());
        // The icon address goes through UrlUtil.fixBaseUrl first, and the same holder image shows
        // while loading and on failure.
        GlideApp.with(mContext)
                .load(UrlUtil.fixBaseUrl(item.getIcon()))
                .placeholder(R.mipmap.chat_user_holder)
                .error(R.mipmap.chat_user_holder)
                .into(holder.ivIcon);
        // The listener is replaced on each full bind, so a recycled row opens the current item's
        // link; a null or empty URL makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getUrl())) {
                Router.startActivity(mContext, item.getUrl());
            }
        });
    }

    /**
     * Looks up the icon and name views once when the holder is created, so binding only sets their
     * content.
     */
    public class ViewHolder extends BaseHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            ivIcon = getView(R.id.iv_icon);
            tvName = getView(R.id.tv_name);
        }
    }
}
