/*
 * A circular number toggle that rotates its background image a quarter turn when selected and back
 * again when deselected. Each rotation runs for 500 ms. While the deselect rotation runs, the view
 * still reports isSelected() as true, and cancelSelectedAnimation marks that pending state.
 * isNumSelected() combines both into the effective selection. A click toggles the state and sends
 * a local broadcast so listeners can recount the bet content.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ViewUtil;

/**
 * 圆形的号码按钮
 * 第一个子view是背景图标，第二个子view是号码文字
 */
public class NumButton extends RelativeLayout {
    private TextView numTextView;
    private ImageView bgImageView;

    private Animation cancelSelectedAnimation;

    public NumButton(Context context) {
        super(context);
    }

    public NumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The toggle happens before the broadcast, so receivers already see the new state.
        setOnClickListener(this::onClick);

        // The casts rely on the layout's child order (image at 0, text at 1); swapping them throws
        // ClassCastException here.
        numTextView = (TextView)getChildAt(1);
        bgImageView = (ImageView)getChildAt(0);
    }

    public void setNumText(String text) {
        numTextView.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // If a deselect rotation is still running, the view is forced to unselected and the
        // pending animation is dropped, so the comparison below starts from a settled state.
        if (cancelSelectedAnimation != null) {
            super.setSelected(false);

            cancelSelectedAnimation.cancel();
            cancelSelectedAnimation = null;
        }
        // Repeating the current state is a no-op, so selecting an already selected button does not
        // restart the rotation.
        if (isSelected() == selected) return;

        if (selected) {
            super.setSelected(selected);

            // The pivot is 20dp, 30dp inside the image. fillAfter keeps the image at -90 degrees
            // after the 500 ms end.
            RotateAnimation animation = new RotateAnimation(0, -90,
                    ViewUtil.dp2px(getContext(), 20), ViewUtil.dp2px(getContext(), 30));
            animation.setDuration(500);

            animation.setFillAfter(true);

            bgImageView.startAnimation(animation);
        } else {
            // The selected flag is not cleared here. It stays true until the listener below runs
            // at the end of this rotation.
            cancelSelectedAnimation = new RotateAnimation(-90, 0,
                    ViewUtil.dp2px(getContext(), 20), ViewUtil.dp2px(getContext(), 30));
            cancelSelectedAnimation.setDuration(500);

            cancelSelectedAnimation.setFillAfter(true);

            // animation执行期间isSelected仍返回true, 因此用cancelSelectedAnimation记录animation状态
            bgImageView.startAnimation(cancelSelectedAnimation);

            // When the rotation ends, the listener clears the pending marker and only then clears
            // the selected state.
            cancelSelectedAnimation.setAnimationListener(cancelSelectedAnimationListener);
        }
    }

    private void onClick(View v) {
        setSelected(!isSelected());
        BroadcastUtil.localSend(getContext(), "com.tencent.game.cp.game.official_bet_content_change");
    }

    private Animation.AnimationListener cancelSelectedAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            cancelSelectedAnimation = null;
            NumButton.super.setSelected(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * During a deselect rotation, isSelected() is true but cancelSelectedAnimation is set, so this
     * returns false. A button being deselected therefore already counts as unselected.
     */
    public boolean isNumSelected() {
        return isSelected() && cancelSelectedAnimation == null;
    }
}
