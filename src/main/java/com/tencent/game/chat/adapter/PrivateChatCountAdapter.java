/*
 * Lists private chat conversations with avatar, nickname and unread count, built on
 * ListBaseAdapter. Swiping a row removes its conversation through OnItemCallbackListener. Missing
 * avatars are filled at bind time from the user record stored by ChatSqlUtils.
 */
package com.tencent.game.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.baserecycler.OnItemCallbackListener;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.view.UserIconView;

public class PrivateChatCountAdapter extends ListBaseAdapter<ChatListResponse.PrivateChatBean, PrivateChatCountAdapter.ViewHolder> implements OnItemCallbackListener {

    private Context mContext;
    private RequestOptions requestOptions;

    public PrivateChatCountAdapter(Context context) {
        super(context);
        mContext = context;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int Type) {
        return new ViewHolder(parent, R.layout.item_chat_private_count);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        ChatListResponse.PrivateChatBean chatBean = getItem(position);
        if (chatBean != null) {
            // When the bean has no avatar, the avatar and nickname are copied into the bean from
            // the stored user record, so later binds of the same bean skip the lookup.
            if (TextUtils.isEmpty(chatBean.getAvatar())) {
                UserListBean listBean = ChatSqlUtils.getUserListBean(chatBean.getUserId());
                chatBean.setAvatar(listBean.getAvatar());
                chatBean.setNickName(listBean.getNickName());
            }
            GlideApp.with(mContext)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(UrlUtil.fixBaseUrl(chatBean.getAvatar()))
                    .into(holder.iv_avatar);
            holder.tv_name.setText(chatBean.getNickName());
            // Counts above 99 are capped: 150 shows "99+", 5 shows "5", and 0 hides the badge.
            if (chatBean.getUnreadCount() != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                holder.tv_unreadCount.setText(chatBean.getUnreadCount() > 99 ? "99+" : String.valueOf(chatBean.getUnreadCount()));
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSwipe(int position) {
        // Removes the item from the backing list and redraws every row rather than animating the
        // single removal.
        getDataList().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {

    }

    @Override
    public int getCustomViewType(int position) {
        return position;
    }

    public class ViewHolder extends BaseHolder {

        /**
         * The views are looked up as the holder is constructed, after BaseHolder has set up the
         * row from resId.
         */
        UserIconView iv_avatar = getView(R.id.iv_avatar);
        TextView tv_unreadCount = getView(R.id.tv_unreadCount);
        TextView tv_name = getView(R.id.tv_name);

        public ViewHolder(ViewGroup viewGroup, int resId) {
            super(viewGroup, resId);
        }

    }

}
