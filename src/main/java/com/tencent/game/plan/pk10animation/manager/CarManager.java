/*
 * Runs a ten-car race screen. The constructor finds the car views and winner images in the
 * activity, wraps each car in a CarEntity numbered 1 to 10 in listCar, and staggers their right
 * margins. startXJBRun starts every car's looping animation and a one-thread scheduler that sorts
 * a copy of the entities once a second and reports the car numbers to the listener. startRealRun
 * sends each car to a finishing offset by rank and sets the top-three images. After the final
 * duration it stops the scheduler, tracks and cars, reports the 1-based ranking, and slides the
 * result panel in and back out. cancel stops the tracks, any pending handler work and the
 * scheduler.
 */
package com.tencent.game.plan.pk10animation.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.game.plan.pk10animation.R;
import com.tencent.game.plan.pk10animation.bean.CarAnimationValue;
import com.tencent.game.plan.pk10animation.bean.CarEntity;
import com.tencent.game.plan.pk10animation.view.CarView;
import com.tencent.game.plan.pk10animation.view.TrackBackGroundView;
import com.tencent.game.plan.pk10animation.view.TrackView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CarManager {
    private int speed = 1;
    private long duration = 30 * 1000;
    private List<CarEntity> list = new ArrayList<>();
    private TrackView trackView;
    private boolean isXjbRun = true;
    private boolean isFinish = false;
    /**
     * Index i holds car number i + 1 and is never reordered, so the zero-based values passed to
     * startRealRun index straight into this list.
     */
    private List<CarEntity> listCar = new ArrayList<>();
    /**
     * Scratch copy that is cleared, refilled and sorted on each scheduler tick, so the sort never
     * changes the order of listCar.
     */
    private List<CarEntity> tmpListCar = new ArrayList<>();
    private Timer timer;
    private TrackBackGroundView trackBackGroundView;
    private ScheduledExecutorService scheduledExecutorService;
    private int curShowGameId;
    private CarView c1;
    private CarView c2;
    private CarView c3;
    private CarView c4;
    private CarView c5;
    private CarView c6;
    private CarView c7;
    private CarView c8;
    private CarView c9;
    private CarView c10;
    private LinearLayout resultLinearLayout;
    private ImageView carWin1;
    private ImageView carWin2;
    private ImageView carWin3;

    private OnRunningListener listener;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that creates the
     * manager, and every delayed result step runs there.
     */
    private final Handler handler = new Handler();

    public CarManager(Activity activity, int showGameId,TrackView trackView, TrackBackGroundView trackBackGroundView, OnRunningListener listener) {
        this.curShowGameId = showGameId;
        this.trackBackGroundView = trackBackGroundView;
        c1 = activity.findViewById(R.id.cv_car1);
        c2 = activity.findViewById(R.id.cv_car2);
        c3 = activity.findViewById(R.id.cv_car3);
        c4 = activity.findViewById(R.id.cv_car4);
        c5 = activity.findViewById(R.id.cv_car5);
        c6 = activity.findViewById(R.id.cv_car6);
        c7 = activity.findViewById(R.id.cv_car7);
        c8 = activity.findViewById(R.id.cv_car8);
        c9 = activity.findViewById(R.id.cv_car9);
        c10 = activity.findViewById(R.id.cv_car10);
        resultLinearLayout = activity.findViewById(R.id.result);
        carWin1 = activity.findViewById(R.id.carWin1);
        carWin2 = activity.findViewById(R.id.carWin2);
        carWin3 = activity.findViewById(R.id.carWin3);

        listCar.add(new CarEntity(1, 0, c1));
        listCar.add(new CarEntity(2, 0, c2));
        listCar.add(new CarEntity(3, 0, c3));
        listCar.add(new CarEntity(4, 0, c4));
        listCar.add(new CarEntity(5, 0, c5));
        listCar.add(new CarEntity(6, 0, c6));
        listCar.add(new CarEntity(7, 0, c7));
        listCar.add(new CarEntity(8, 0, c8));
        listCar.add(new CarEntity(9, 0, c9));
        listCar.add(new CarEntity(10, 0, c10));

        // Gives each car a right margin of 4 px per index: car 1 gets 0 and car 10 gets 36. The
        // cast needs the car views' layout params to be MarginLayoutParams.
        for (int i = 0; i < listCar.size(); i++) {
            CarView carView = listCar.get(i).getCarView();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) carView.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, i * 4, 0);
            carView.setLayoutParams(marginLayoutParams);
        }

        this.trackView = trackView;
        this.listener = listener;
    }

    public void cancel() {
        Log.e("TrackView", "cancel->" + System.currentTimeMillis());
        trackView.stopRun();
        trackBackGroundView.stopRun();
        handler.removeCallbacksAndMessages(null);
        // The scheduler exists only after startXJBRun. Under the default policy, shutdown also
        // stops further periodic ticks.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * rank holds zero-based car indices in finishing order, winner first. Clearing the flag marks
     * the switch from looping motion to the final run.
     */
    public void startRealRun(Activity activity, final int... rank) {
        isXjbRun = false;
        // Offsets are assigned only for exactly ten ranks. The winner goes to -600. Each later car
        // adds a random 0 to 119 to the running distance, so it stops less far left: if the draw
        // is 57, the second car stops at -543.
        if (rank.length == 10) {
            int distance = 0;
            for (int i = 0; i < rank.length; i++) {
                CarEntity carEntity = listCar.get(rank[i]);
                CarView car = carEntity.getCarView();
                car.startRealRun(distance - 600.0F);
                Log.i("distance", (distance - 600) + "," + carEntity.getCarNumber());
                distance += new Random().nextInt(120);
            }
        }

        // Game id 22 uses the plain "winner" names and other games use the "clippers_" prefix. For
        // example, rank[0] = 4 looks up "winner5" or "clippers_winner5" in mipmap.
        int resId1 = activity.getResources().getIdentifier((curShowGameId == 22 ? "" : "clippers_") + "winner" +(rank[0] + 1), "mipmap", activity.getPackageName());
        carWin1.setImageResource(resId1);
        int resId2 = activity.getResources().getIdentifier((curShowGameId == 22 ? "" : "clippers_") + "winner" +(rank[1] + 1), "mipmap", activity.getPackageName());
        carWin2.setImageResource(resId2);
        int resId3 = activity.getResources().getIdentifier((curShowGameId == 22 ? "" : "clippers_") + "winner" +(rank[2] + 1), "mipmap", activity.getPackageName());
        carWin3.setImageResource(resId3);

        // Fires after the same FIANL_DURATION that CarView.startRealRun gives each car's final
        // animation, so the cars have arrived when everything is stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scheduledExecutorService != null) {
                    scheduledExecutorService.shutdown();
                }

                trackView.stopRun();
                trackBackGroundView.stopRun();
                for (CarEntity carEntity : listCar) {
                    CarView carView = carEntity.getCarView();
                    carView.stop();
                }
                // Converts the indices to car numbers 1 to 10 so the listener gets the same kind
                // of values as the scheduler ticks send.
                int[] ints = new int[10];
                for (int j = 0; j < rank.length; j++) {
                    ints[j] = rank[j] + 1;
                }
                listener.onRankTick(ints);

                // The panel slides in from -800 to 0 at once and slides back out 4000 ms later.
                // Each slide lasts 1500 ms, so the panel rests in view for 2500 ms.
                postDelayed(new OnRunningListener() {
                    @Override
                    public void onRankTick(int[] rank) {
                        startResultAnimation(-800, 0);
                    }
                }, 0);
                postDelayed(new OnRunningListener() {
                    @Override
                    public void onRankTick(int[] rank) {
                        startResultAnimation(0, -800);
                    }
                }, 4000);

            }
        }, CarAnimationValue.FIANL_DURATION);
    }

    /**
     * Uses the listener only as a deferred callback and always passes null. Posts on the manager's
     * handler, which is bound to the Looper of the thread that created this manager.
     */
    private void postDelayed(final OnRunningListener onRunningListener, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRunningListener.onRankTick(null);
            }
        }, delayed);
    }

    private void startResultAnimation(final float start, final float end) {
        final ObjectAnimator translationObjAnimator = ObjectAnimator.ofFloat(resultLinearLayout, "translationY", start, end);

        translationObjAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                resultLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A start of 0 marks the slide-out call, so the panel is hidden afterwards. The
                // slide-in leaves it visible.
                if (start == 0) {
                    resultLinearLayout.setVisibility(View.INVISIBLE);
                } else {
                    resultLinearLayout.setVisibility(View.VISIBLE);
                }
                translationObjAnimator.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationObjAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        translationObjAnimator.setDuration(1500);
        translationObjAnimator.start();
    }

    public List<CarEntity> getListCar() {
        return listCar;
    }

    public void startXJBRun() {
        c1.startRun();
        c2.startRun();
        c3.startRun();
        c4.startRun();
        c5.startRun();
        c6.startRun();
        c7.startRun();
        c8.startRun();
        c9.startRun();
        c10.startRun();
        isXjbRun = true;
        // Each call creates a new single-thread scheduler. The first tick runs after 500 ms and
        // later ticks follow 1000 ms after the previous one ends.
        scheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        scheduledExecutorService.
                scheduleWithFixedDelay(new Runnable() {
                                           @Override
                                           public void run() {
                                               // Runs on the scheduler thread. resetValue is called
                                               // on each entity before Collections.sort, which uses
                                               // CarEntity's own ordering.
                                               tmpListCar.clear();
                                               tmpListCar.addAll(listCar);
                                               for (int i = 0; i < tmpListCar.size(); i++) {
                                                   tmpListCar.get(i).resetValue();
                                               }
                                               Collections.sort(tmpListCar);
                                               int[] ranks = new int[tmpListCar.size()];
                                               StringBuilder str = new StringBuilder();
                                               for (int i = 0; i < tmpListCar.size(); i++) {
                                                   ranks[i] = tmpListCar.get(i).getCarNumber();
                                                   str.append(ranks[i]).append("--");
                                               }
                                               Log.i("ranks",str.toString());
                                               // Called on the scheduler thread, as is the
                                               // listener, so a listener that touches views must
                                               // hand the work to the main thread itself.
                                               trackView.setSpeed(5);
                                               listener.onRankTick(ranks);

                                           }
                                       },
                        500,
                        1000, TimeUnit.MILLISECONDS
                );
    }

    /**
     * Receives car numbers 1 to 10 in ranking order. The manager's private postDelayed reuses it
     * as a plain callback and passes null.
     */
    public interface OnRunningListener {
        void onRankTick(int[] rank);
    }
}
