/*
 * Shared binding for chat message rows. It finds optional views by id inside the row and fills
 * them from the message and the locally stored chat user. Taps are routed to listeners held in
 * public fields. Each view is looked up and null-checked, so subclasses whose layouts lack an
 * avatar, time or status view can still call these helpers. Listeners are read when a tap happens,
 * not when the row is bound, so they may be assigned after binding.
 */
package com.tencent.game.chat.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.chat.adapter.MsgListAdapter;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.util.ViewUtil;

import java.util.List;

/**
 * 聊天消息条目的基类：MsgListAdapter 在绑定前填入位置、上下文和各点击监听。
 * 子类用 bindSender 显示发送者头像、昵称、等级和时间，用 bindStatus 显示发送中/失败状态，
 * 用 bindClicks 把气泡的点击、长按交给监听。
 */
public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

    public int mPosition;
    public Context mContext;
    /**
     * Screen density that subclasses use to turn dp into pixels; PhotoViewHolder multiplies its
     * 150dp cap by it.
     */
    public float mDensity;
    public boolean mIsSelected;
    public MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    public MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener;
    public MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    public MsgListAdapter.OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;
    public List mData;

    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves mIsSelf
     * false and mOptions null.
     */
    protected boolean mIsSelf;
    protected RequestOptions mOptions;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public BaseMessageViewHolder(View itemView, boolean isSelf, RequestOptions options) {
        super(itemView);
        mIsSelf = isSelf;
        mOptions = options;
    }

    /**
     * 头像、昵称、等级来自本地保存的聊天用户，时间来自消息
     */
    protected void bindSender(MESSAGE message) {
        ImageView avatar = itemView.findViewById(R.id.iv_avatar);
        TextView name = itemView.findViewById(R.id.tv_name);
        ImageView level = itemView.findViewById(R.id.iv_level);
        TextView time = itemView.findViewById(R.id.tv_time);
        // Queried on every bind, so the avatar, name and level come from the stored user rather
        // than from the message.
        UserListBean user = ChatSqlUtils.getUserListBean(message.getUserId());
        if (avatar != null) {
            // The avatar address goes through fixBaseUrl before loading, then is circle-cropped on
            // top of the holder's shared request options.
            GlideApp.with(mContext)
                    .load(UrlUtil.fixBaseUrl(user.getAvatar()))
                    .apply(mOptions)
                    .circleCrop()
                    .into(avatar);
            avatar.setOnClickListener(v -> {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            });
        }
        if (name != null) {
            // A null or empty nickname is shown as blank text.
            name.setText(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
        }
        if (level != null) {
            ViewUtil.setChatUserLevel(mContext, level, user.getLevel());
        }
        // Only ChatMessage instances supply a time; for other message types this view is left
        // untouched.
        if (time != null && message instanceof ChatMessage) {
            time.setText(((ChatMessage) message).getCurTime());
        }
    }

    /**
     * isSend 为 1 表示发送中，-1 表示发送失败，点击失败图标交给状态监听（重发）
     */
    protected void bindStatus(MESSAGE message) {
        ProgressBar sending = itemView.findViewById(R.id.pb_sending);
        ImageView failed = itemView.findViewById(R.id.iv_send_failed);
        // Items that are not ChatMessage count as 0, which hides both indicators. For example,
        // isSend 1 shows only the spinner and -1 shows only the failure icon.
        int isSend = message instanceof ChatMessage ? ((ChatMessage) message).getIsSend() : 0;
        if (sending != null) {
            sending.setVisibility(isSend == 1 ? View.VISIBLE : View.GONE);
        }
        if (failed != null) {
            failed.setVisibility(isSend == -1 ? View.VISIBLE : View.GONE);
            // The listener is attached even while the icon is hidden, but a GONE view cannot be
            // tapped, so it only fires in the -1 state.
            failed.setOnClickListener(v -> {
                if (mMsgStatusViewClickListener != null) {
                    mMsgStatusViewClickListener.onStatusViewClick(message);
                }
            });
        }
    }

    protected void bindClicks(View bubble, MESSAGE message) {
        bubble.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(v, message);
            }
        });
        // Consumes the long press only when a listener handled it; with none, returning false
        // leaves normal click handling to proceed.
        bubble.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(v, message);
                return true;
            }
            return false;
        });
    }
}
