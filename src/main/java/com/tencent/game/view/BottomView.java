/*
 * Holds one bottom tab's layout and its id. reset and variety set the selected state to false or
 * true on the layout and every view below it, so state-based drawables switch together.
 */
package com.tencent.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主页底部的一个标签：标签布局与其名字。选中时布局及其子控件处于 selected 状态，图标与文字的选择器随之变化。
 */
public class BottomView {
    private final ViewGroup mLayout;
    private final String mId;

    public BottomView(Context context, ViewGroup layout, String id) {
        mLayout = layout;
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void reset() {
        setSelected(mLayout, false);
    }

    public void variety() {
        setSelected(mLayout, true);
    }

    /**
     * Recurses into child groups, so views nested at any depth get the same state, not only the
     * direct children.
     */
    private static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setSelected(group.getChildAt(i), selected);
            }
        }
    }
}
