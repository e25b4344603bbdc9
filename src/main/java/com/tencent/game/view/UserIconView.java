/*
 * Image view that clips its normal drawing to the largest circle centered in its bounds, which
 * turns any image into a round avatar.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形用户头像。
 */
public class UserIconView extends AppCompatImageView {
    private final Path mClip = new Path();

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is rebuilt on every draw so it follows size changes; a 100×80 view gets
        // radius 40 centered at (50, 40).
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore confine the clip to this image's drawing.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
