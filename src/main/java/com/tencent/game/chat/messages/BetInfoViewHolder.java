/*
 * Binds a shared bet row. Sender and status come from the base helpers. The game name, draw
 * number, play name, bet content and formatted total come from the message content. Taps on the
 * bet bubble go to the click listener.
 */
package com.tencent.game.chat.messages;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.models.IMessage;

import java.text.DecimalFormat;
import java.text.MessageFormat;

/**
 * 分享的投注（跟单）消息，点击打开跟单弹窗
 */
public class BetInfoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private final View mBubble;
    private final TextView mGameNameTv;
    private final TextView mTurnNumTv;
    private final TextView mPlayNameTv;
    private final TextView mBetContentTv;
    private final TextView mBetMoneyTv;

    public BetInfoViewHolder(View itemView, boolean isSelf, RequestOptions options) {
        super(itemView, isSelf, options);
        mBubble = itemView.findViewById(R.id.ll_betinfo);
        mGameNameTv = itemView.findViewById(R.id.tv_game_name);
        mTurnNumTv = itemView.findViewById(R.id.tv_turn_num);
        mPlayNameTv = itemView.findViewById(R.id.tv_play_name);
        mBetContentTv = itemView.findViewById(R.id.tv_bet_content);
        mBetMoneyTv = itemView.findViewById(R.id.tv_bet_money);
    }

    @Override
    public void onBind(MESSAGE message) {
        bindSender(message);
        bindStatus(message);
        ChatMessage.ContentBean content = message.getContent();
        mGameNameTv.setText(content.getGameName());
        mTurnNumTv.setText(MessageFormat.format("{0}期", content.getTurnNum()));
        mPlayNameTv.setText(content.getPlayName());
        mBetContentTv.setText(content.getBetContent());
        Double total = content.getTotalMoney();
        // A null total shows as 0. The #.## pattern drops trailing zeros and keeps at most two
        // decimals, e.g. 12.5 gives 12.5元, 3.456 gives 3.46元 and 10.0 gives 10元.
        mBetMoneyTv.setText(MessageFormat.format("{0}元", new DecimalFormat("#.##").format(total == null ? 0 : total)));
        bindClicks(mBubble, message);
    }
}
