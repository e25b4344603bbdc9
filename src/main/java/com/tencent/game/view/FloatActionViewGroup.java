/*
 * A full-screen floating action menu whose parts are chosen by child index: child 0 is an overlay
 * spread over the whole display, child 1 is the draggable main button, and children from index 2
 * on are the action items. onLayout places the button at a position read from SharedPreferences,
 * or near the lower right when none is stored, then installs the listeners. A click on the main
 * button toggles flag between FOLDING and UNFOLDING. Unfolding shows the overlay and animates each
 * item out along an arc from the button; folding animates the items back and hides them. Tapping
 * an item folds the menu and then runs that item's own click handler.
 */
package com.tencent.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.game.R;
import com.tencent.game.util.ViewUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class FloatActionViewGroup extends RelativeLayout {
    Context mContext;
    /**
     * Radius in pixels (80dp) of the arc the items travel out to from the button's center.
     */
    private int length;
    private int screenWidth;
    private int screenHeight;
    private int statusHeight;
    private int virtualHeight;
    private int screenWidthHalf;
    /**
     * RECOVER_ROTATE and DO_ROTATE choose the direction in setRotateAnimation; UNFOLDING and
     * FOLDING are the two values of flag, which starts folded.
     */
    private final static int RECOVER_ROTATE = -1;
    private final static int DO_ROTATE = 1;
    private final static int UNFOLDING = 2;
    private final static int FOLDING = 3;
    private int flag = FOLDING;

    /**
     * Items grow to 80% of their size when unfolded and shrink from that to 0 when folded. Every
     * animation here lasts mDuration milliseconds.
     */
    private float mScale = 0.8f;
    private int mDuration = 400;

    private boolean isDrag;
    private float lastX;
    private float lastY;
    float rawX;
    float rawY;

    private DragFloatActionButton mainButton;

    //宽度
    private int mWidth;
    //高度
    private int mHeight;
    //右侧dp
    private int mRight;

    public FloatActionViewGroup(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FloatActionViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FloatActionViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mWidth = (int) ViewUtil.dp2px(mContext, 200);
        mHeight = (int) ViewUtil.dp2px(mContext, 250);
        length = (int) ViewUtil.dp2px(mContext, 80);
        mRight = (int) ViewUtil.dp2px(mContext, 20);
        screenWidth = ViewUtil.getScreenWidth(getContext());
        screenWidthHalf = screenWidth / 2;
        screenHeight = ViewUtil.getScreenHeight(getContext());
        statusHeight = ViewUtil.getStatusBarHeight(getContext());
        virtualHeight = ViewUtil.getVirtualBarHeigh(getContext());
    }

    /**
     * Child count captured at the last layout pass; the click listener reads it to know how many
     * items to fan out.
     */
    int mCount;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mCount = getChildCount();
        if (mCount == 0)
            return;

        // Expects at least two children, with child 1 a DragFloatActionButton, or the cast fails.
        mainButton = (DragFloatActionButton) this.getChildAt(1);
        int buttonW = mainButton.getMeasuredWidth();
        int buttonH = mainButton.getMeasuredHeight();

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        View menu = getChildAt(0);
        menu.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        //获取上次存储的位置
        Float LX = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getFloat("DragFABX", -100);
        Float LY = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getFloat("DragFABY", -100);

        //如果存储过
        if (!(LX < 0) && !(LY < 0) && !(LY > screenHeight) && !(LX > screenWidth)) {
            mainButton.layout((int) (0 + LX), (int) (0 + LY), (int) (0 + LX + buttonW), (int) (0 + LY + buttonH));
        } else {
            // Fallback spot, flush against the right edge with its top at (height - buttonH) /
            // 1.2. On a 1920px display with a 120px button that is top 1500, bottom 1620.
            mainButton.layout(
                    displayMetrics.widthPixels - buttonW,
                    (int) ((displayMetrics.heightPixels - buttonH) / 1.2),
                    displayMetrics.widthPixels,
                    (int) ((displayMetrics.heightPixels - buttonH) / 1.2 + buttonH)
            );
        }
        // Runs on every layout pass. Each call replaces the listeners set before, so the handlers
        // work on the mainButton found in this pass.
        setMainButtonListener(mainButton);
        setChildrenListener();
    }

    /**
     * Each item gets its own pair of AtomicIntegers as mutable holders for the touch-down point,
     * because the lambda can capture only effectively final locals.
     */
    private void setChildrenListener() {
        for (int i = 2; i < mCount; i++) {
            final View child = getChildAt(i);
            final AtomicInteger downX = new AtomicInteger();
            final AtomicInteger downY = new AtomicInteger();

            child.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX.set((int) event.getX());
                        downY.set((int) event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 4px of the press on both axes counts as a tap; a larger
                        // movement is ignored.
                        if (((int) event.getX() == downX.get() || Math.abs((int) event.getX() - downX.get()) < 4) &&
                                ((int) event.getY() == downY.get() || Math.abs((int) event.getY() - downY.get()) < 4)) {

                            setBackTranslation();
                            setRotateAnimation(mainButton.findViewById(R.id.iv_num1), RECOVER_ROTATE);
                            flag = FOLDING;
                            getChildAt(0).setVisibility(View.INVISIBLE);
                            mainButton.setCanTouch(true);
                            // The menu is folded first, then the item's own OnClickListener runs
                            // through callOnClick. This is needed because this touch listener
                            // returns true for every event, which keeps the normal click from
                            // firing.
                            child.callOnClick();
                            return true;
                        }
                        break;
                }
                return true;
            });
        }
    }

    /**
     * Items are laid out here rather than in onLayout, each centered on the main button's current
     * x and y, so the fan starts from wherever the button now sits.
     */
    private void setMainButtonListener(final DragFloatActionButton mainButton) {
        ImageView btn = mainButton.findViewById(R.id.iv_num1);
        mainButton.setOnClickListener(v -> {
            if (flag == FOLDING) {
                getChildAt(0).setVisibility(View.VISIBLE);
                int buttonW = mainButton.getMeasuredWidth();
                int buttonH = mainButton.getMeasuredHeight();
                for (int i = 2; i < mCount; i++) {
                    View child = getChildAt(i);
                    int w = child.getMeasuredWidth();
                    int h = child.getMeasuredHeight();
                    float l = mainButton.getX();
                    int x = (buttonW - w) / 2;
                    float t = mainButton.getY();
                    int y = (buttonH - h) / 2;
                    child.layout(
                            (int) (l + x),
                            (int) (t + y),
                            (int) (mainButton.getX() + x + w),
                            (int) ((mainButton.getY() + y + h))
                    );
                    child.setVisibility(View.VISIBLE);
                    // Angle step between items. With 5 children (3 items) it is 200 / 3 = 66,
                    // giving 0, 66 and 132 degrees. With 7 children (5 items) it is 180 / 4 = 45,
                    // giving 0 to 180 in steps of 45.
                    int avg = mCount > 5 ? 180 / (mCount - 3) : 200 / (mCount - 2);
                    setTranslation(child, avg * (i - 2));
                }
                flag = UNFOLDING;
                mainButton.setCanTouch(false);
                setRotateAnimation(btn, DO_ROTATE);
            } else {
                setBackTranslation();
                flag = FOLDING;
                mainButton.setCanTouch(true);
                setRotateAnimation(btn, RECOVER_ROTATE);
                getChildAt(0).setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Reverses setTranslation for every item: translation goes to 0, scale from mScale to 0, alpha
     * to 0, and a 720-to-0 spin. Each item is set INVISIBLE when its own set ends.
     */
    private void setBackTranslation() {
        int count = getChildCount();
        for (int i = 2; i < count; i++) {
            final View child = getChildAt(i);
            ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(child, "translationX", 0f);

            ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(child, "translationY", 0f);

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(child, "scaleX", mScale, 0f);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(child, "scaleY", mScale, 0f);

            ObjectAnimator alphaAbim = ObjectAnimator.ofFloat(child, "alpha", 0f);

            ObjectAnimator rotationAbim = ObjectAnimator.ofFloat(child, "rotation", 720f, 0f);

            AnimatorSet set = new AnimatorSet();

            // translationXAnim is in both play chains, so all animations in the set start
            // together.
            set.play(translationXAnim).with(translationYAnim).with(alphaAbim);
            set.play(scaleXAnim).with(scaleYAnim).with(translationXAnim);
            set.play(rotationAbim);
            set.setDuration(mDuration);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    child.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    /**
     * DO_ROTATE turns the view from 0 to 225 degrees; any other value turns it back from 225 to 0.
     */
    private void setRotateAnimation(View v, int DO) {
        ObjectAnimator rotateAnim;
        if (DO == DO_ROTATE) {
            rotateAnim = ObjectAnimator.ofFloat(v, "rotation", 0f, 225f);
        } else {
            rotateAnim = ObjectAnimator.ofFloat(v, "rotation", 225, 0);
        }
        rotateAnim.setDuration(mDuration);
        rotateAnim.start();
    }


    //根据角度计算可放置在园上的点坐标
    private void setTranslation(View v, int angle) {
        // Angle 0 points straight up, because translationY is negated below; 90 points sideways
        // and 180 straight down. At 90 degrees, x = length and y = 0 after the int cast.
        int translationX = (int) (length * Math.sin(Math.toRadians(angle)));
        int translationY = (int) (length * Math.cos(Math.toRadians(angle)));

        // When the button's last x lies right of the screen center, the fan opens to the left and
        // the spin direction flips.
        if (mainButton.getLastX() > screenWidthHalf) {
            translationX = -translationX;
        }
        final ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(v, "translationX", (float) translationX);
        final ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(v, "translationY", (float) -translationY);
        final ObjectAnimator alphaAbim = ObjectAnimator.ofFloat(v, "alpha", 1f);
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(v, "scaleX", 0f, mScale);
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(v, "scaleY", 0f, mScale);
        ObjectAnimator rotationAbim = null;
        if (mainButton.getLastX() > screenWidthHalf) {
            rotationAbim = ObjectAnimator.ofFloat(v, "rotation", 0f, 720f);
        } else {
            rotationAbim = ObjectAnimator.ofFloat(v, "rotation", 0f, -720f);
        }

        AnimatorSet set = new AnimatorSet();

        set.play(translationXAnim).with(translationYAnim).with(alphaAbim);
        set.play(scaleXAnim).with(scaleYAnim).with(translationXAnim);
        set.play(rotationAbim);
        set.setDuration(mDuration);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the parent's specs, but this view always reports the full
        // display size, which the full-screen overlay layout in onLayout relies on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        setMeasuredDimension(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mainButton is assigned only in onLayout, so this expects a layout pass with children to
        // have run.
        mainButton.save(mContext);
        super.onDetachedFromWindow();
    }
}
