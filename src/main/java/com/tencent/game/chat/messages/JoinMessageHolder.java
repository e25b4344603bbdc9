/*
 * Renders a centered one-line notice. Red-packet claim messages are built from the claimer's
 * stored nickname. Every other type shows the message text, falling back to the message field when
 * the text is empty. No sender, status or click helpers are called for this row.
 */
package com.tencent.game.chat.messages;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.utils.ChatSqlUtils;

import java.text.MessageFormat;

/**
 * 居中显示的提示行：系统消息，以及领取红包的记录
 */
public class JoinMessageHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private final TextView mTipTv;

    public JoinMessageHolder(View itemView, boolean isSelf, RequestOptions options) {
        super(itemView, isSelf, options);
        mTipTv = itemView.findViewById(R.id.tv_join_msg);
    }

    @Override
    public void onBind(MESSAGE message) {
        if (IMessage.MessageType.RedPacketCollarMessage.name().equals(message.getType())) {
            UserListBean user = ChatSqlUtils.getUserListBean(message.getUserId());
            String name = TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName();
            // A missing nickname yields the claim phrase with no name in front.
            mTipTv.setText(MessageFormat.format("{0}领取了红包", name));
        } else {
            String text = message.getContent().getText();
            // Falls back when the text is null or empty, e.g. a system notice that carries only
            // its message field.
            mTipTv.setText(TextUtils.isEmpty(text) ? message.getContent().getMessage() : text);
        }
    }
}
