/*
 * Binds a text message: sender and status through the base helpers, then the text with emoji codes
 * turned into images. Taps and long presses on the text go to the listeners.
 */
package com.tencent.game.chat.messages;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.utils.SpannableMaker;

/**
 * 文字消息（含欢迎语），表情名显示为表情图片
 */
public class TxtViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private final TextView mMsgTv;

    public TxtViewHolder(View itemView, boolean isSelf, RequestOptions options) {
        super(itemView, isSelf, options);
        mMsgTv = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void onBind(MESSAGE message) {
        bindSender(message);
        bindStatus(message);
        // Emoji images are drawn at 1.3 times the text size, e.g. 40px text gives 52px images.
        int size = (int) (mMsgTv.getTextSize() * 1.3f);
        mMsgTv.setText(SpannableMaker.buildEmotionSpannable(mContext, message.getContent().getText(), size));
        bindClicks(mMsgTv, message);
    }
}
