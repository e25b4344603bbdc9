/*
 * A RelativeLayout that inflates a car widget and moves itself by animating its own translationX.
 * The attribute constructor builds a random keyframe list and a single ObjectAnimator over it,
 * whose update listener turns on the flame while the car moves forward. startRun gives that
 * animator a random interpolator and loops it back and forth without end. startRealRun cancels the
 * loop and runs a separate one-shot animation to a given end offset. stop cancels the loop
 * animator and drops it.
 */
package com.tencent.game.plan.pk10animation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.game.plan.pk10animation.R;
import com.tencent.game.plan.pk10animation.bean.CarAnimationValue;
import com.tencent.game.plan.pk10animation.bean.CarEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CarView extends RelativeLayout {
    private ObjectAnimator objectAnimator;
    /**
     * One-shot animator for the final run. It has no update listener, so lastValue and
     * currentValue keep the last value from the looping animator.
     */
    private ObjectAnimator realObjAnimation;
    private List<Float> random;
    private float lastValue;
    private float currentValue;

    private CarEntity carEntity;
    private Context context;

    public CarView(Context context) {
        super(context);
    }

    public CarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        random = new ArrayList<>();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarView);

        LayoutInflater.from(context).inflate(R.layout.widget_car_view, this);

        // Asks for between 10 and 16 keyframes.
        getRandomList(10 + new Random().nextInt(7));

        float[] values = new float[random.size()];
        for (int i = 0; i < random.size(); i++) {
            values[i] = random.get(i);
        }
        final View flame = findViewById(R.id.iv_flame);
        // Several values become evenly spaced keyframes across each pass of the animation.
        objectAnimator = ObjectAnimator.ofFloat(this, "translationX", values);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = ((float) animation.getAnimatedValue());
                // flame is shown only while the car moves forward (translationX decreasing)
                if (lastValue <= currentValue) {
                    flame.setVisibility(INVISIBLE);
                } else {
                    flame.setVisibility(VISIBLE);
                }
                lastValue = currentValue;
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd when an animator is cancelled, so the flame is
                // hidden whenever the loop is stopped.
                flame.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        a.recycle();
    }

    public void setIcon(Drawable drawable) {
        ImageView img = findViewById(R.id.iv_car);
        img.setImageDrawable(drawable);
    }

    public void getRandomStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < random.size(); i++) {
            stringBuilder.append(random.get(i)).append(" --- ");
        }
        Log.i("car", stringBuilder.toString());
    }

    public List<Float> getRandom() {
        return random;
    }

    /**
     * The first two keyframes are always 0 and -200, and each later one is 0, -150 or -300. For
     * count 10 this gives 0, -200 and then eight random picks from those three values.
     */
    private void getRandomList(int count) {
        random.clear();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                random.add((float) 0);
            } else if (i == 1) {
                random.add((float) -200);
            } else {
                int num = new Random().nextInt(3);
                random.add((float) (-(num * 150)));
            }
        }
    }


    public void startRealRun(float distance) {
        if (objectAnimator != null) {
            if (objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
        }
        // With a single value the animation runs from the view's current translationX to distance.
        realObjAnimation = ObjectAnimator.ofFloat(this, "translationX", distance);
        // Even draws (0, 2, 4, 6, 8) pick the accelerate curve and odd draws pick the anticipate
        // curve, so each has a one-in-two chance.
        if (new Random().nextInt(10) % 2 == 0) {
            realObjAnimation.setInterpolator(new AccelerateInterpolator());
        } else {
            realObjAnimation.setInterpolator(new AnticipateInterpolator());
        }
        realObjAnimation.setDuration(CarAnimationValue.FIANL_DURATION);
        // Set after the cancel above, whose end callback hides the flame, so the flame stays
        // visible for the whole final run.
        findViewById(R.id.iv_flame).setVisibility(VISIBLE);
        realObjAnimation.start();
    }

    public void stop() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
            // After this, the null check in startRealRun skips the cancel.
            objectAnimator = null;
            scrollBy(0, 0);
        }
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void startRun() {
        objectAnimator.cancel();
        int num = new Random().nextInt(6);
        // A draw of 0 or 4 leaves the interpolator as it was. The other draws each set a different
        // curve.
        switch (num) {
            case 1:
                objectAnimator.setInterpolator(new AccelerateInterpolator());
                break;
            case 2:
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                break;
            case 3:
                objectAnimator.setInterpolator(new AnticipateInterpolator());
                break;
            case 4:
                break;
            case 5:
                objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                break;
        }
        objectAnimator.setDuration(CarAnimationValue.DURATION);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();
    }

    /**
     * Returns the last keyframe. Because there are at least 10 keyframes, this is always 0, -150
     * or -300.
     */
    public final float getFinalValue() {
        return random.get(random.size() - 1);
    }

    public final float getCurrentValue() {
        return currentValue;
    }

    public void setImage(int id) {
        ImageView img = findViewById(R.id.iv_car);
        img.setImageResource(id);
    }
}
