/*
 * An image view that shows the ball_1 drawable under a matrix and shifts it vertically by (1 -
 * num) * width + mRelOffset. setShowNum and onSizeChanged both apply this shift, so resizing
 * recomputes it for the stored number.
 */
package com.tencent.game.componets;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.game.R;

public class NormalOpenNumView extends AppCompatImageView {

    /**
     * Number used by onSizeChanged; it starts at 6 and is updated by setShowNum.
     */
    private int mNum = 6;

    private float mRelOffset = .0F;
    private static final float OFFSET_PX = 0.5F;

    public NormalOpenNumView(Context context) {
        super(context);
        init();
    }

    public NormalOpenNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalOpenNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.ball_1);
        setScaleType(ScaleType.MATRIX);
    }

    public void setShowNum(int num) {
        Matrix m = getMatrix();
        // For width 54 and num 3 the shift is (1 - 3) * 54 + 1.0 = -107 pixels, which moves the
        // image up.
        m.postTranslate(0, (1 - num) * getWidth() + mRelOffset);
        setImageMatrix(m);
        mNum = num;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses integer division: width 54 gives 54 / 27 = 2 and an offset of 1.0 pixel, while any
        // width below 27 gives 0.
        mRelOffset = OFFSET_PX * (w / 27);
        Matrix m = getMatrix();
        m.postTranslate(0, (1 - mNum) * getWidth() + mRelOffset);
        setImageMatrix(m);
    }
}
