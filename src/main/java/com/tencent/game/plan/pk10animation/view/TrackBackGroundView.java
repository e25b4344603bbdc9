/*
 * Draws a scrolling background from one drawable and a copy of it placed one drawable width to its
 * left. setResource must run first, because it creates both drawables and, through setDirection,
 * the ValueAnimator that onDraw, runAfterBlock and stopRun use. The animator counts from 0 to the
 * drawable width. Each update scrolls the view by that value times speed, and once the scroll
 * passes one width the animator restarts, which makes the strip loop. stopRun cancels the loop and
 * builds a fresh animator.
 */
package com.tencent.game.plan.pk10animation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

public class TrackBackGroundView extends View {

    private Drawable drawable, drawableOther;
    // 位图的尺寸
    private int drawableWidth, drawableHeight;
    private int width, carWidth, direction;

    private AttributeSet attrs;
    private Paint paint;
    private Drawable car1;

    private Context context;
    private ValueAnimator valueAnimator;
    private boolean isDrawFinalLine = false;
    private boolean isDrawStartLine = true;
    private boolean isDrawCountTime = false;
    /**
     * Starts at 0, so getDistance stays 0 and nothing scrolls until setSpeed is called.
     */
    private int speed;


    public TrackBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }

    public void setResource(Drawable car){
        drawable = car;
        //noinspection ConstantConditions
        drawableOther = car.getConstantState().newDrawable();
        direction = 2;
        drawableWidth = drawable.getMinimumWidth();
        // The height is fixed at 120 px whatever the drawable's own size, and onMeasure uses it as
        // the view height.
        drawableHeight = 120;

        setDirection();
    }

    private void init() {

        setDirection();

        postInvalidate();
    }


    private void setDirection() {
        // The original covers x from 0 to width and the copy covers x from -width to 0. Scrolling
        // to a negative x shifts the content right, so the copy slides in from the left.
        drawable.getBounds().set(0, 0, drawableWidth, drawableHeight);
        drawableOther.getBounds().set(-drawableWidth, 0, 0, drawableHeight);

        // Each call replaces the previous animator with a new one, including its listeners and
        // default settings.
        valueAnimator = ValueAnimator.ofInt(0, this.drawableWidth);

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With speed 2 and width 500, an animated value of 300 gives 600, which is past
                // 500, so the loop restarts with the scroll snapped to -500.
                int distance = getDistance(animation);
                // once scrolled past one drawable width, restart the loop
                if (distance > drawableWidth) {
                    valueAnimator.cancel();
                    valueAnimator.start();
                    scrollTo(-drawableWidth, 0);
                } else {
                    scrollTo(-distance, 0);
                }
            }
        });
    }


    public int getDistance(ValueAnimator animator) {
        return (int) animator.getAnimatedValue() * speed;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is 0 until setResource sets drawableHeight.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), drawableHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawable.draw(canvas);
        drawableOther.draw(canvas);
    }

    public void runAfterBlock() {
        if (valueAnimator.isRunning() && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // With speed 1, each 10-second pass moves the strip one drawable width.
        valueAnimator.setDuration(10 * 1000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }

    public void stopRun() {
        if (valueAnimator == null) {
            return;
        }
        if (valueAnimator.isRunning() && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
        // Rebuilds the animator and requests a redraw. The scroll offset stays where the cancelled
        // animation left it.
        init();
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getSpeed() {
        return speed;
    }

    public interface OnEventListener {
        void onTimeUp();
    }
}
