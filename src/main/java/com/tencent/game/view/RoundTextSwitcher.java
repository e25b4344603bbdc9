/*
 * Builds a pill-shaped two-option toggle: two equal-width labels sit side by side inside a
 * rounded, accent-outlined row. The left label is highlighted while the state is unchecked and the
 * right one while it is checked. Layout attributes supply both labels and the accent color. A tap
 * on either label goes through setCheck, which restyles both labels through refresh and tells the
 * listener only when the state really changes.
 */
package com.tencent.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;

/**
 * 圆角两段切换：左边未选中（isChecked 为 false），右边选中（true）。
 */
public class RoundTextSwitcher extends LinearLayout {
    private final TextView mLeft;
    private final TextView mRight;
    private boolean isChecked;
    private OnClickCheckedListener mListener;
    private final int mColor;

    public RoundTextSwitcher(Context context) {
        this(context, null);
    }

    public RoundTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The attributes are read and recycled before any child view is made, so the TypedArray is
        // released early.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextSwitcher);
        String left = a.getString(R.styleable.RoundTextSwitcher_leftText);
        String right = a.getString(R.styleable.RoundTextSwitcher_rightText);
        // Red is used as the accent when the layout sets no checkedColor.
        mColor = a.getColor(R.styleable.RoundTextSwitcher_checkedColor, Color.RED);
        a.recycle();
        // A label missing from the layout falls back to a fixed default text.
        mLeft = createItem(left == null ? "账号登录" : left);
        mRight = createItem(right == null ? "手机登录" : right);
        mLeft.setOnClickListener(v -> setCheck(false));
        mRight.setOnClickListener(v -> setCheck(true));
        GradientDrawable bg = new GradientDrawable();
        // A 100 px radius gives fully round ends as long as the row is no taller than 200 px.
        bg.setCornerRadius(100);
        bg.setStroke(2, mColor);
        setBackground(bg);
        // Restyles for the initial false state, so the left label starts filled.
        refresh();
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Padding is 6 dp, doubled on the sides; at density 3 this gives 18 px vertically and 36
        // px horizontally.
        int p = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(p * 2, p, p * 2, p);
        // Zero width with weight 1 splits the row into two equal halves, whatever the text
        // lengths.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private void refresh() {
        style(mLeft, !isChecked);
        style(mRight, isChecked);
    }

    private void style(TextView tv, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100);
        // The selected label is filled with the accent and drawn in white. The other is
        // transparent, with accent-colored text.
        bg.setColor(selected ? mColor : Color.TRANSPARENT);
        tv.setBackground(bg);
        tv.setTextColor(selected ? Color.WHITE : mColor);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Clicks and direct calls both land here. The view is always restyled, but the listener fires
     * only on a real change, so setting the current value again stays silent.
     */
    public void setCheck(boolean checked) {
        boolean changed = isChecked != checked;
        isChecked = checked;
        refresh();
        if (changed && mListener != null) {
            mListener.onChecked();
        }
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        mListener = listener;
    }

    public interface OnClickCheckedListener {
        void onChecked();
    }
}
