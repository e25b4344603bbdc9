/*
 * Binds a red-packet row: sender and status through the base helpers, then the packet name. The
 * status label depends on whether a local record shows the logged-in user already claimed this
 * packet id. Taps on the packet bubble go to the click listener.
 */
package com.tencent.game.chat.messages;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.game.App;
import com.tencent.game.LiteOrmTable.HongBaoModel;
import com.tencent.game.R;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.service.UserManager;

import java.util.List;

/**
 * 红包消息：当前用户领过的红包显示“已领取”（领取记录由 ChatPresenterIml 存为 HongBaoModel）
 */
public class RedPackageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private final View mBubble;
    private final TextView mNameTv;
    private final TextView mStatusTv;

    public RedPackageViewHolder(View itemView, boolean isSelf, RequestOptions options) {
        super(itemView, isSelf, options);
        mBubble = itemView.findViewById(R.id.ll_redpackage);
        mNameTv = itemView.findViewById(R.id.tv_redpackage_name);
        mStatusTv = itemView.findViewById(R.id.tv_redpackage_status);
    }

    @Override
    public void onBind(MESSAGE message) {
        bindSender(message);
        bindStatus(message);
        mNameTv.setText(message.getContent().getName());
        mStatusTv.setText(isCollected(message.getContent().getHongbaoId()) ? "已领取" : "领取红包");
        bindClicks(mBubble, message);
    }

    private boolean isCollected(String hongbaoId) {
        // Logged-out users and packets without an id always show as not claimed.
        if (!UserManager.getInstance().isLogin() || hongbaoId == null) {
            return false;
        }
        // Converted to a String for the equality query below.
        String userId = String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId());
        // Runs a local database query on every bind, matching rows where both the user id and the
        // packet id are equal; any match counts as claimed.
        List<HongBaoModel> list = App.getLiteOrm().query(new QueryBuilder<>(HongBaoModel.class)
                .whereEquals(HongBaoModel.USER_ID, userId)
                .whereAppendAnd()
                .whereEquals(HongBaoModel.RED_PACKET_ID, hongbaoId));
        return list != null && list.size() > 0;
    }
}
