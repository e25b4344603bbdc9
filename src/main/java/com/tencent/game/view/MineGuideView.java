/*
 * Draws a four-step beginner guide over a page. A translucent black overlay covers the screen
 * except one cell in a row of equal-width cells, and a hint string is drawn beside that cell.
 * showGuide records the target view's window position and the display size, and onDraw cuts the
 * current step's gap out of the overlay. next advances the step, and the view hides itself after
 * the fourth.
 */
package com.tencent.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;

/**
 * 我的页面的新手帮助说明
 */

public class MineGuideView extends View {

    private Paint mBgPaint, mTextPaint;
    private int[] mViewLocation = new int[2];
    private View mShowView;
    private int[] mScreenSize;
    private String[] mHintStrs = {"点击这里可以查看您的投注记录", "点击这里可以查看您的追号记录", "点击这里可以查看最新游戏公告", "点击这里可以查看您的未读消息"};
    /**
     * Ranges from 1 to 4 while visible; it picks both the hint string and which cell stays
     * uncovered.
     */
    private int mStep = 1;

    public MineGuideView(Context context) {
        this(context, null);
    }

    public MineGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setARGB(200, 0, 0, 0);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        int widthSp = ConstantManager.getInstance().getScreenSize(getContext())[0];
        // Text size scales with screen width and is capped at 50; a width of 1080 gives 1072 ×
        // 0.046 truncated to 49.
        int textSize = (int) ((widthSp - 8) * 0.046);
        mTextPaint.setTextSize(textSize > 50 ? 50 : textSize);
        mTextPaint.setTextSkewX(-0.3f);
    }

    public void showGuide(View view, Activity activity) {
        view.getLocationInWindow(mViewLocation);
        mShowView = view;
        mScreenSize = ViewUtil.getDisplaySize(activity);
        postInvalidate();
    }

    public void next() {
        mStep++;
        if (mStep > 4) {
            setVisibility(GONE);
            return;
        }
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until showGuide has stored a position with both coordinates nonzero.
        if (mViewLocation[0] == 0 || mViewLocation[1] == 0 || mShowView == null)
            return;
        final int viewHeight = ((ViewGroup) mShowView.getParent()).getHeight() - ViewUtil.dip2px(getContext(), 10);
        final int viewWidth = ((ViewGroup) mShowView.getParent()).getWidth();
        int statusBarHeight = ViewUtil.getStatusBarHeight(getContext());

        //画上下两个矩形
        canvas.drawRect(0, 0, mScreenSize[0], mViewLocation[1] - statusBarHeight, mBgPaint);
        canvas.drawRect(0, viewHeight + mViewLocation[1] - statusBarHeight, mScreenSize[0], mScreenSize[1], mBgPaint);
        //左右两个矩形
        canvas.drawRect(viewWidth * mStep, mViewLocation[1] - statusBarHeight, mScreenSize[0], mViewLocation[1] + viewHeight - statusBarHeight, mBgPaint);
        canvas.drawRect(0, mViewLocation[1] - statusBarHeight, viewWidth * (mStep - 1), mViewLocation[1] + viewHeight - statusBarHeight, mBgPaint);

        //画说明文字
        canvas.drawText(mHintStrs[mStep - 1], viewWidth, mViewLocation[1] + viewHeight * 2, mTextPaint);


    }

}
