/*
 * Two-tab selector for official and credit play that colours the selected tab and reports changes
 * to a listener. Another indicator can be linked so that selecting one also selects the other. The
 * listener is told only when the choice actually changes on the view where the choice was made.
 * Linking goes one way per call, so both views must link each other to keep both in step.
 */
package com.tencent.game.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;

/**
 * 首页彩票分类指示：官方玩法 / 信用玩法。两个关联的指示器（列表内的与悬浮的）互相同步选择。
 */
public class GameClassifyIndicatorView extends LinearLayout {
    private TextView mOfficial;
    private TextView mCredit;
    /**
     * Official play is selected from construction on.
     */
    private boolean isOfficial = true;
    private OnClassifySelectListener mListener;
    private GameClassifyIndicatorView mInterrelation;

    public GameClassifyIndicatorView(Context context) {
        this(context, null);
    }

    public GameClassifyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mOfficial = createTab("官方玩法");
        mCredit = createTab("信用玩法");
        mOfficial.setOnClickListener(v -> select(true, true));
        mCredit.setOnClickListener(v -> select(false, true));
        refresh();
    }

    private TextView createTab(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private void refresh() {
        int selected = getResources().getColor(R.color.light_red);
        mOfficial.setTextColor(isOfficial ? selected : Color.GRAY);
        mCredit.setTextColor(isOfficial ? Color.GRAY : selected);
    }

    private void select(boolean official, boolean notify) {
        // The change is worked out before the field is overwritten, so the listener is skipped
        // when the same tab is picked again.
        boolean changed = isOfficial != official;
        isOfficial = official;
        refresh();
        // The state check ends the recursion between two views that link each other. notify=false
        // keeps the linked view from firing its own listener.
        if (mInterrelation != null && mInterrelation.isOfficial != official) {
            mInterrelation.select(official, false);
        }
        if (notify && changed && mListener != null) {
            if (official) {
                mListener.selectOfficial();
            } else {
                mListener.selectCredit();
            }
        }
    }

    /**
     * 关联另一个指示器，一方选择时另一方跟随。
     */
    public void interrelation(GameClassifyIndicatorView view) {
        mInterrelation = view;
    }

    /**
     * 以信用玩法为默认选择，并通知监听者。
     */
    public void setCreditDefaultPlay() {
        // Only notifies if official play was selected. Calling this when credit play is already
        // selected fires nothing.
        select(false, true);
    }


    public void setOnClassifySelectListener(OnClassifySelectListener listener) {
        mListener = listener;
    }

    public interface OnClassifySelectListener {
        void selectOfficial();

        void selectCredit();
    }
}
