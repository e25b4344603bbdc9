/*
 * Draws a dark, mostly opaque overlay with a clear rectangular hole over one target view, as a
 * first-visit guide background for the chat room. showGuide records the target's position in the
 * window, the screen size and the target itself, then schedules a redraw. onDraw paints the
 * overlay into an offscreen layer and erases the target's bounds from it. Nothing is drawn until
 * showGuide has been called.
 */
package com.tencent.game.view.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.game.util.ViewUtil;

/**
 * 聊天室 首次进入界面时的指引背景
 */

public class ChatGuideViewBg extends View {
    //背景色画笔
    private Paint mBgPaint;
    //镂空画笔
    private Paint mTransparentPaint;
    //目标view的显示位置
    private int[] mViewLocation = new int[2];
    //显示的view

    private View mShowView;
    //屏幕尺寸
    private int[] mScreenSize;

    public ChatGuideViewBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatGuideViewBg(Context context) {
        this(context, null, 0);
    }

    public ChatGuideViewBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
        // 背景画笔
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        // ARGB colour with alpha 0xCC, so the black covers about 80% and the content beneath still
        // shows faintly.
        mBgPaint.setColor(0xCC000000); // 灰色背景
        //镂空画笔
        mTransparentPaint = new Paint();
        mTransparentPaint.setAntiAlias(true);
        mTransparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR erases pixels already in the layer. A rect drawn only in a transparent colour
        // would leave the dark fill beneath it unchanged, so the hole depends on this mode.
        mTransparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }

    /**
     * 展示指引
     *
     * @param showView 目标元素
     * @param activity 用于获取屏幕尺寸
     */
    public void showGuide(View showView, Activity activity) {
        // The position is in window coordinates and still includes the status bar, which onDraw
        // subtracts.
        showView.getLocationInWindow(mViewLocation);
        mShowView = showView;
        mScreenSize = ViewUtil.getDisplaySize(activity);
        postInvalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mShowView stays null until showGuide runs. Its parent must be a ViewGroup, or the casts
        // below throw.
        if (mShowView != null) {
            //四边灰色背景
            int parentHeight = ((ViewGroup) mShowView.getParent()).getHeight();
            //父布局高度底部不遮挡，-10dp空余
            int bottom = parentHeight - ViewUtil.dip2px(getContext(), 10);
            //parentWidth  父布局View宽度
            int parentWidth = ((ViewGroup) mShowView.getParent()).getWidth();
            //状态栏高度
            int statusBarHeight = ViewUtil.getStatusBarHeight(getContext());
            // The overlay and the hole are drawn into their own layer so CLEAR only erases the
            // overlay, not the window content under it. restoreToCount then composites the result.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            //绘制灰色图
            canvas.drawRect(0, 0, mScreenSize[0], mScreenSize[1] - statusBarHeight, mBgPaint);
            //目标区域镂空
            int top = mViewLocation[1] - statusBarHeight;
            // Example: a view at window y 300 with a 60px status bar is cut out from y 240 to 240
            // plus its height.
            canvas.drawRect(mViewLocation[0], top, mViewLocation[0] + mShowView.getWidth(),
                    top + mShowView.getHeight(), mTransparentPaint);
            canvas.restoreToCount(layer);

        }
    }

    /**
     * 下一步
     */
    public void next() {
    }
}
