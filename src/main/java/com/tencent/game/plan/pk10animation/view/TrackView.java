/*
 * Draws a horizontally looping track background with an optional start line, finish line and
 * countdown text, all positioned through the view's scroll offset. setResource must be called
 * before the view draws: it supplies the background image, clones it into a second tile on its
 * left, and builds the loop animator without starting it. runBeforeBlock slides the start line
 * away over 500 ms and then starts the loop; runAfterBlock starts the loop at once; stopRun halts
 * it, shows the finish line and resets through init(). countTime runs a countdown on its own
 * thread and reports the end through OnEventListener. The draw flags and currentLinePostion are
 * shared by these calls and onDraw.
 */
package com.tencent.game.plan.pk10animation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.tencent.game.plan.pk10animation.R;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用来绘制动画效果
 */
public class TrackView extends View {

    private int direction;
    private ValueAnimator valueAnimator;
    private int drawableHeight;
    private int drawableWidth;
    private int width;
    private int carWidth;
    private Drawable car1;
    private String strLeftTime = "";
    private Drawable drawableMain;
    private Drawable drawableOther;
    private Drawable drawableLine;
    private Drawable drawableLineStart;
    private boolean isDrawFinalLine = false;
    private boolean isDrawStartLine = true;
    private boolean isDrawCountTime = false;
    /**
     * Scroll x applied when the start line is drawn; negative values shift the content to the
     * right.
     */
    private int currentLinePostion = 0;
    private boolean isPause = false;
    private long leftTime;
    private Bitmap bitmapStartLine;
    private Paint paint;
    private Context context;

    /**
     * 滚动速度倍数
     */
    private int speed;

    /**
     * Multiplies the loop animator's value in getDistance; the field starts at 0, which keeps the
     * background still until it is set.
     */
    public final void setSpeed(int value) {
        speed = value;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // This is the full display width, not the measured view width; the start-line bounds and
        // slide distances are computed from it.
        width = dm.widthPixels;
        drawableLine = context.getDrawable(R.mipmap.finisher);
        car1 = context.getDrawable(R.drawable.car1);
        drawableLineStart = context.getDrawable(R.mipmap.finisher);
        this.direction = 2;
        this.carWidth = car1.getMinimumWidth();
        paint = new Paint();
        paint.setStrokeWidth(10f);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(65f);

        // Fixed height used for every drawable's bounds and for onMeasure, whatever the layout
        // asks for.
        drawableHeight = 720;
        currentLinePostion = 0;
        drawableLine.getBounds().set(0, 0, drawableLine.getMinimumWidth(), this.drawableHeight);
        // Right-aligns the start line two car widths inside the screen width; e.g. width 1080,
        // carWidth 100 and line width 40 give x from 840 to 880.
        drawableLineStart.getBounds().set(width - carWidth * 2 - drawableLineStart.getMinimumWidth(), 0, width - carWidth * 2, this.drawableHeight);

        Log.e("TrackView", "initTime->" + System.currentTimeMillis());
    }

    /**
     * 设置动画作用的图片
     *
     * @param imageView
     */
    public void setResource(Drawable imageView) {
        Log.e("TrackView", "initTime1->" + System.currentTimeMillis());
        drawableMain = imageView;
        // A second instance from the same constant state keeps its own bounds, so the two tiles
        // can sit side by side.
        drawableOther = drawableMain.getConstantState().newDrawable();
        drawableWidth = drawableMain.getMinimumWidth();
        setDirection();
    }

    /**
     * 重置内部位置
     */
    private void init() {
        // With the numbers above this gives -(1080 - 200 - 40) + 50 = -790.
        currentLinePostion = -(
            this.width - carWidth * 2 - drawableLineStart.getMinimumWidth())
            + 50;
        isDrawStartLine = true;
        setDirection();
        postInvalidate();
    }

    /**
     * 重置drawable位置并创建滚动动画
     */
    private void setDirection() {
        drawableMain.getBounds().set(0, 0, drawableWidth, drawableHeight);
        // The second tile sits directly left of the first, so after a scroll of one full width it
        // fills the place where the first began and a restart at 0 looks seamless.
        drawableOther.getBounds().set(-drawableWidth, 0, 0, drawableHeight);

        valueAnimator = ValueAnimator.ofInt(0, drawableWidth);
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
                int curValue = getDistance(animation);
                // With speed above 1 the value overshoots before the animator ends; e.g.
                // drawableWidth 1000 and speed 2: animated 400 scrolls to -800, while animated 600
                // gives 1200, so the loop restarts and snaps to -1000.
                if (curValue > drawableWidth) {
                    valueAnimator.cancel();
                    valueAnimator.start();
                    scrollTo(-drawableWidth, 0);
                } else {
                    scrollTo(-curValue, 0);
                }
            }
        });
    }

    public int getDistance(ValueAnimator valueAnimator){
        return (Integer)valueAnimator.getAnimatedValue() * speed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取宽高尺寸，
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec and always equals drawableHeight.
        int heightSpecSize = drawableHeight;
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawableMain.draw(canvas);
        drawableOther.draw(canvas);

        // Each overlay sets the view's scroll offset itself: 0 for the finish line,
        // currentLinePostion for the start line.
        if (isDrawFinalLine) {
            scrollTo(0, 0);
            drawableLine.draw(canvas);
        }

        if (isDrawStartLine) {
            scrollTo(currentLinePostion, 0);
            drawableLineStart.draw(canvas);
        }
        if (isDrawCountTime) {
            canvas.drawText(strLeftTime, 0, drawableHeight / 2, paint);
        }
    }

    /**
     * Slide-out animator for the start line, replaced on every runBeforeBlock call.
     */
    ValueAnimator preAnitiom;

    /**
     * Animates from currentLinePostion to -width in 500 ms and stores each step back into
     * currentLinePostion, so onDraw uses the same offset.
     */
    public void runBeforeBlock() {
        isDrawFinalLine = false;
        scrollTo(currentLinePostion, 0);
        Log.i("skkkkk", currentLinePostion + "");
        preAnitiom = ValueAnimator.ofInt(currentLinePostion, -width);
        preAnitiom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.i("skkkkk", (int) animation.getAnimatedValue() + "");
                int currentValue = (int) animation.getAnimatedValue();
                currentLinePostion = currentValue;
                scrollTo(currentValue, 0);
            }
        });

        preAnitiom.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Without setResource there is no loop to start, and the start line stays drawn.
                if (valueAnimator == null) {
                    return;
                }
                isDrawStartLine = false;
                if (valueAnimator.isRunning() && valueAnimator.isStarted()) {
                    valueAnimator.cancel();
                }
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                // With speed 1 the background moves one tile width every 2000 ms; higher speeds
                // overshoot and restart sooner, as traced in setDirection.
                valueAnimator.setDuration(2000);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        preAnitiom.setInterpolator(new LinearInterpolator());
        preAnitiom.setDuration(500);
        preAnitiom.start();
    }

    /**
     * This only moves the start line while isDrawStartLine is set; onDraw applies the offset on
     * the next frame.
     */
    public void resetPosition() {
        this.currentLinePostion = -15;
        this.postInvalidate();
    }


    /**
     * 倒计时
     *
     * @param leftTime
     */
    public void countTime(long leftTime, final OnEventListener onCountTime) {
        isDrawCountTime = true;
        this.leftTime = leftTime;
        // Same base offset as init(), but 15 further instead of 50 back; with the example numbers
        // this is -(840 + 15) = -855.
        this.currentLinePostion = -(this.width - carWidth * 2 - drawableLineStart.getMinimumWidth() + 15);

        // Each call gets its own single-thread executor, which shuts itself down once the count
        // goes below zero.
        final ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        // The first tick comes after 100 ms, then one every 950 ms, each removing 1000 ms;
        // leftTime 3000 shows 00:02, 00:01 and 00:00, and the fourth tick goes negative and fires
        // onTimeUp.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                TrackView.this.leftTime -= 1000;
                if (TrackView.this.leftTime < 0) {
                    isDrawCountTime = false;
                    // This callback runs on the executor's worker thread, not the UI thread.
                    onCountTime.onTimeUp();
                    scheduledExecutorService.shutdown();
                } else {
                    TrackView.this.strLeftTime = time2Str(TrackView.this.leftTime);
                    // postInvalidate is used because this code runs off the UI thread.
                    TrackView.this.postInvalidate();
                }
            }
        }, 100, 950, TimeUnit.MILLISECONDS);
    }

    /**
     * Formats whole seconds as (t / 60) % 60 followed by t % 60; e.g. 125000 ms gives 02:05, and
     * 3725000 ms also gives 02:05 because the first field wraps at 60.
     */
    private String time2Str(long t) {
        t = t / 1000;
        int mins = (int) Math.floor((t % 60));
        int hours = (int) Math.floor(((t / 60) % 60));
        return formatTime(hours) + ":" + formatTime(mins);
    }

    private String formatTime(int time) {
        if (time < 10) return "0" + time;
        return "" + time;
    }

    /**
     * Starts the loop at once without the start-line slide, using the same settings as the end of
     * runBeforeBlock.
     */
    public void runAfterBlock() {
        isDrawStartLine = false;
        isDrawFinalLine = false;
        if (valueAnimator == null) {
            return;
        }

        if (valueAnimator.isRunning() && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }

    public void stopRun() {
        if (valueAnimator == null) {
            return;
        }
        // The finish line is drawn until the next run. init() then rebuilds the loop animator and resets
        // the start line.
        isDrawFinalLine = true;
        // init() replaces valueAnimator with a new, unstarted one, so an old animator left running
        // would keep scrolling the view.
        if (valueAnimator.isRunning() && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
        init();
    }

    /**
     * countTime calls onTimeUp once, when the remaining time drops below zero.
     */
    public interface OnEventListener {
        void onTimeUp();
    }

}
