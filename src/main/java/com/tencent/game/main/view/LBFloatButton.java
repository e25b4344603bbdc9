/*
 * Floating button that takes the panel's place while it is minimised. It scales itself in and out
 * with two 150 ms value animators, and it can shake its alarm image with a keyframe animator. The
 * constructor casts the context to an Activity, registers that Activity with BackKeyManager and
 * inflates the layout, so the context passed in must be an Activity. onClick plays the shrink, and
 * once the scale reaches zero the registered onOutListener is called 100 ms later on the main
 * looper. show plays the grow. jitter and standStill start and cancel the shake, which is built on
 * first use.
 */
package com.tencent.game.main.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.game.R;
import com.tencent.game.service.BackKeyManager;

public class LBFloatButton extends RelativeLayout {

    private Activity mActivity;

    private RelativeLayout mImg;

    private ImageView mAlarmImg;

    private ValueAnimator mOutValueAnimator;
    private ValueAnimator mInValueAnimator;

    public LBFloatButton(Context context) {
        this(context, null, 0);
    }

    public LBFloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LBFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A context that is not an Activity, such as an application context, makes this cast throw
        // ClassCastException before anything is inflated.
        mActivity = ((Activity) context);
        BackKeyManager.getInstance().register(mActivity);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_button_float, this);
        mImg = findViewById(R.id.float_img);
        mAlarmImg = findViewById(R.id.alarm);

        // Both scale animators exist from construction on, so onClick and show can start them
        // without null checks.
        initValueAnimator();

        // Focusable in touch mode lets this view receive key events, so the listener sees the back
        // key; only ACTION_UP is consumed and passed to BackKeyManager, while ACTION_DOWN returns
        // false.
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                BackKeyManager.getInstance().onBackPressed();
                return true;
            }
            return false;
        });
    }

    private ObjectAnimator mJitterAnimator;

    /**
     * Restarts the shake from its first frame: a run in progress is cancelled first, so repeated
     * calls restart the shake instead of stacking runs.
     */
    public void jitter() {
        if (mJitterAnimator == null) {
            initJitterAnimator();
        }
        if (mJitterAnimator.isRunning() || mJitterAnimator.isStarted()) {
            mJitterAnimator.cancel();
        }
        mJitterAnimator.start();
    }

    /**
     * Safe to call before jitter has ever run, because the animator is only touched when it
     * exists.
     */
    public void standStill() {
        if (mJitterAnimator != null && (mJitterAnimator.isRunning() || mJitterAnimator.isStarted())) {
            mJitterAnimator.cancel();
        }
    }

    /**
     * Scale keyframes go 1.0, 0.8, 1.2, 1.2, 1.0 at fractions 0, 0.25, 0.5, 0.75 and 1. Rotation
     * alternates between -10 and +10 degrees every tenth of the cycle and ends at 0, so each cycle
     * starts and ends at rest.
     */
    private void initJitterAnimator() {
        if (mJitterAnimator == null) {
            Keyframe scaleXFrame0 = Keyframe.ofFloat(0f, 1.0f);
            Keyframe scaleXFrame1 = Keyframe.ofFloat(0.25f, 0.8f);
            Keyframe scaleXFrame2 = Keyframe.ofFloat(0.5f, 1.2f);
            Keyframe scaleXFrame3 = Keyframe.ofFloat(0.75f, 1.2f);
            Keyframe scaleXFrame5 = Keyframe.ofFloat(1f, 1.0f);
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, scaleXFrame0, scaleXFrame1, scaleXFrame2, scaleXFrame3, scaleXFrame5);
            Keyframe scaleYFrame0 = Keyframe.ofFloat(0f, 1.0f);
            Keyframe scaleYFrame1 = Keyframe.ofFloat(0.25f, 0.8f);
            Keyframe scaleYFrame2 = Keyframe.ofFloat(0.5f, 1.2f);
            Keyframe scaleYFrame3 = Keyframe.ofFloat(0.75f, 1.2f);
            Keyframe scaleYFrame5 = Keyframe.ofFloat(1f, 1.0f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scaleYFrame0, scaleYFrame1, scaleYFrame2, scaleYFrame3, scaleYFrame5);
            Keyframe rotateFrame0 = Keyframe.ofFloat(0f, 0.0f);
            Keyframe rotateFrame1 = Keyframe.ofFloat(0.1f, -10.0f);
            Keyframe rotateFrame2 = Keyframe.ofFloat(0.2f, 10.0f);
            Keyframe rotateFrame3 = Keyframe.ofFloat(0.3f, -10.0f);
            Keyframe rotateFrame4 = Keyframe.ofFloat(0.4f, 10.0f);
            Keyframe rotateFrame5 = Keyframe.ofFloat(0.5f, -10.0f);
            Keyframe rotateFrame6 = Keyframe.ofFloat(0.6f, 10.0f);
            Keyframe rotateFrame7 = Keyframe.ofFloat(0.7f, -10.0f);
            Keyframe rotateFrame8 = Keyframe.ofFloat(0.8f, 10.0f);
            Keyframe rotateFrame9 = Keyframe.ofFloat(0.9f, -10.0f);
            Keyframe rotateFrame10 = Keyframe.ofFloat(1f, 0.0f);
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofKeyframe(View.ROTATION, rotateFrame0, rotateFrame1, rotateFrame2, rotateFrame3, rotateFrame4, rotateFrame5, rotateFrame6, rotateFrame7, rotateFrame8, rotateFrame9, rotateFrame10);
            // Only the alarm image is animated; the button itself keeps its scale and rotation.
            mJitterAnimator = ObjectAnimator.ofPropertyValuesHolder(mAlarmImg, holder1, holder2, holder3);
            mJitterAnimator.setDuration(1000);
            // A repeat count of 30 means 31 plays of 1000 ms, about 31 seconds of shaking unless
            // standStill or jitter cancels it.
            mJitterAnimator.setRepeatCount(30);
        }
    }


    public interface onOutListener {
        void out(LBFloatButton buttonView);
    }

    /**
     * Null until setOnOutListener is called; the shrink animation checks it before calling out.
     */
    private onOutListener listener;

    /**
     * Only starts the shrink; the listener is notified at the end of that animation, not here.
     */
    public void onClick() {
        // 1.执行动画，回弹缩小消失
        mOutValueAnimator.start();
    }

    public void show() {
        mInValueAnimator.start();
    }

    public void setOnOutListener(onOutListener listener) {
        this.listener = listener;
    }

    private void initValueAnimator() {
        // Grows the whole button from scale 0 to 1 over 150 ms.
        mInValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mInValueAnimator.setDuration(150);
        mInValueAnimator.addUpdateListener(animation -> {
            Float ratio = (Float) animation.getAnimatedValue();
            setScaleX(ratio);
            setScaleY(ratio);
        });


        // Runs 0 to 1 but applies 1 - ratio, so the button shrinks from full size to nothing.
        mOutValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mOutValueAnimator.setDuration(150);
        mOutValueAnimator.addUpdateListener(animation -> {
            Float ratio = (Float) animation.getAnimatedValue();
            setScaleX(1f - ratio);
            setScaleY(1f - ratio);
            // The exact comparison depends on the animator reporting exactly 1f on its final
            // frame. The listener then runs 100 ms later on the main thread, with the button
            // already at scale 0.
            if (ratio == 1f && listener != null) {
                Handler handler = new Handler(getContext().getMainLooper());
                handler.postDelayed(() -> listener.out(this), 100);
            }
        });
    }

    public void setActivity(Activity activity) {
    }
}
