/*
 * Shows short-lived "welcome X to the chat room" notices stacked in a vertical list. add first
 * hides older rows so that at most MAX_VALUE stay visible. For join messages from other users, it
 * inflates a row with the nickname from the local user store. Each row fades out over three
 * seconds, is hidden, and is removed from the layout 500 ms later. add is synchronized on the
 * view.
 */
package com.tencent.game.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.service.UserManager;

import java.text.MessageFormat;

public class JoinLayout extends LinearLayout {
    /**
     * The number of rows visible at once, counting the one about to be added.
     */
    private int MAX_VALUE = 3;

    private Context mContext;

    public JoinLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public JoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public JoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public JoinLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    /**
     * 添加新消息，之前的隐藏
     *
     * @param chatMessage 加入聊天室的消息
     */
    public synchronized void add(ChatMessage chatMessage) {
        // With 4 children, the loop runs i = 0 and 1 and hides two rows. The two left plus the new
        // one make 3 visible. With 3 children, only the first is hidden. Rows hidden here are not
        // removed until their own animation ends.
        if (getChildCount() >= MAX_VALUE) {
            for (int i = 0; i <= getChildCount() - MAX_VALUE; i++) {
                try {
                    getChildAt(i).setVisibility(GONE);
                } catch (Exception ignored) {

                }
            }
        }
        // Only join messages add a row, and the user's own join is skipped. When not logged in,
        // the comparison is against "". Other messages still trigger the hiding above.
        if (chatMessage.getChatType().equals(IMessage.MessageType.JoinMessage.name()) && !chatMessage.getUserId().equals(String.valueOf(UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId() : ""))) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_join_message, null);
            TextView tv_join_message = view.findViewById(R.id.tv_join_message);
            // The user must exist in the local store, because getNickName is called on the result
            // without a null check.
            UserListBean userListBean = ChatSqlUtils.getUserListBean(chatMessage.getUserId());
            //清除四周的图片(参数：左上右下)
            tv_join_message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_join_message.setVisibility(View.VISIBLE);
            tv_join_message.setText(MessageFormat.format("欢迎{0}加入聊天室", userListBean.getNickName()));
            // The row is added before its animation starts, so it appears fully opaque and then
            // fades from 1 to 0.
            addView(view);
            //动画集合
            AnimationSet animationSet = new AnimationSet(true);//表明多个动画效果
            //渐变动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(3 * 1000);//动画时长
            animationSet.addAnimation(alphaAnimation);//添加到动画
            view.startAnimation(animationSet);//开始动画
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the row keeps it from flashing back at full alpha once the animation
                    // ends. Removal is posted 500 ms later on the root view.
                    view.setVisibility(GONE);
                    getRootView().postDelayed(() -> removeView(view), 500);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


}
