/*
 * Wraps every refresh listener so that, when a pull triggers a refresh, a short toast with the
 * latest stored message appears before the listener runs. The same message is also set as the
 * view's content description.
 */
package com.tencent.game.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新，刷新结束后提示最后更新时间。
 */
public class MSwipeRefreshLayout extends SwipeRefreshLayout {
    private String mPullDownMsg;

    public MSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更新下拉提示语，下一次下拉时显示。
     */
    public void updatePullDownHeadViewMsg(String msg) {
        mPullDownMsg = msg;
        setContentDescription(msg);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // The message is read when the refresh fires, not when the listener is set, so a later
        // update still applies.
        super.setOnRefreshListener(() -> {
            if (mPullDownMsg != null) {
                Toast.makeText(getContext(), mPullDownMsg, Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }
}
