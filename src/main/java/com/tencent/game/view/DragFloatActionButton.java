/*
 * A RelativeLayout that takes every touch from its children and handles it itself. It follows the
 * finger within the parent's bounds once the finger moves more than 8 px from where it went down;
 * otherwise the lift counts as a click. After a drag it either slides to the nearer side edge and
 * saves when the slide ends, or saves at once when sliding is off. Positions go to the "data"
 * preferences unless the button is marked as being in a Fragment.
 */
package com.tencent.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮按钮。拖动后松手默认吸附到左右最近的一边；位置可存入 "data" 偏好（DragFABX/DragFABY），
 * 由 FloatActionViewGroup 下次布局时读取。拖动距离很小时按点击处理。
 */
public class DragFloatActionButton extends RelativeLayout {
    /**
     * Threshold in raw pixels, not dp, measured on each axis from the down point.
     */
    private static final int CLICK_SLOP = 8;
    /**
     * Parent size captured at ACTION_DOWN and used both to clamp the drag and to pick a side.
     */
    private int parentWidth;
    private int parentHeight;
    /**
     * Raw screen coordinates of the previous event, so each move shifts the button by the finger's
     * step rather than to an absolute position.
     */
    private float lastX;
    private float lastY;
    private float downRawX;
    private float downRawY;
    private boolean isDrag;
    private boolean canTouch = true;
    private boolean autoMove = true;
    private boolean fromFragment;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子控件（如图标）不单独消费触摸，拖动与点击都由按钮整体处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            // When touch is turned off, RelativeLayout's handling runs instead, so the button
            // neither moves nor saves.
            return super.onTouchEvent(event);
        }
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Stops ancestors such as a scrolling list from taking the gesture away mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downRawX = rawX;
                downRawY = rawY;
                lastX = rawX;
                lastY = rawY;
                if (getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentWidth = parent.getWidth();
                    parentHeight = parent.getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With no known parent size (parent not a ViewGroup or not laid out), the button
                // does not drag.
                if (parentWidth <= 0 || parentHeight <= 0) {
                    break;
                }
                // Once the slop is passed, the gesture stays a drag even if the finger comes back.
                if (Math.abs(rawX - downRawX) > CLICK_SLOP || Math.abs(rawY - downRawY) > CLICK_SLOP) {
                    isDrag = true;
                }
                if (isDrag) {
                    float x = getX() + rawX - lastX;
                    float y = getY() + rawY - lastY;
                    // Clamping keeps the button wholly inside the parent: with a 1080 px parent
                    // and a 150 px button, x stays within 0 to 930.
                    x = Math.max(0, Math.min(x, parentWidth - getWidth()));
                    y = Math.max(0, Math.min(y, parentHeight - getHeight()));
                    setX(x);
                    setY(y);
                }
                // Updated before the drag starts as well, so the first drag step moves only by the
                // last step, and the button trails the finger by the slop distance.
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!isDrag) {
                    performClick();
                } else if (autoMove && parentWidth > 0) {
                    // The finger's last raw x, compared with half the parent width, picks the
                    // edge: 700 in a 1080 px parent chooses the right, so x = 1080 - width.
                    float target = lastX >= parentWidth / 2f ? parentWidth - getWidth() : 0;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), target).setDuration(300);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Saving waits for the slide to end, so the stored x is the edge
                            // position rather than the drop point.
                            save(getContext());
                        }
                    });
                    animator.start();
                    // Set to the chosen edge so that getLastX reports the side where the button
                    // ends up.
                    lastX = target >= parentWidth / 2f ? parentWidth : 0;
                }
                // Without a slide, a drag is saved at once at the drop point.
                if (isDrag && !(autoMove && parentWidth > 0) && !fromFragment) {
                    save(getContext());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Every event is consumed, so the button receives the whole gesture.
        return true;
    }

    /**
     * 菜单展开时不允许拖动。
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * 最后一次触摸的屏幕横坐标，用来判断按钮在屏幕左半还是右半。
     */
    public float getLastX() {
        return lastX;
    }

    public void setAutoMove(boolean autoMove) {
        this.autoMove = autoMove;
    }

    /**
     * 放在 Fragment 布局里的按钮不保存位置。
     */
    public void setFromFrgment(boolean fromFragment) {
        this.fromFragment = fromFragment;
    }

    public void save(Context context) {
        if (fromFragment) {
            return;
        }
        // The stored values are the view's x and y relative to its parent, and apply writes them
        // asynchronously.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putFloat("DragFABX", getX())
                .putFloat("DragFABY", getY())
                .apply();
    }
}
