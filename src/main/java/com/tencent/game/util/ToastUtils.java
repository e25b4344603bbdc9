/*
 * Shows short user messages in two ways. The business path (showShortToast, showLongToast,
 * showMomentToast, showCenterForBusiness) lets a BaseActivity show the message itself, and
 * otherwise opens the SToast activity on the main thread with the text. The toast methods instead
 * show a real centered Toast through the global context and drop repeats of the same text shown
 * within three seconds. The static toast and map fields are shared by all callers and keep that
 * throttling state.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.game.base.BaseActivity;
import com.tencent.game.common.ContextHolder;
import com.tencent.game.common.SoftHashMap;
import com.tencent.game.main.activity.SToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtils {
    /**
     * Time in milliseconds during which the same text is not shown again.
     */
    private static final long Interval = 3000L;
    /**
     * The last Toast shown, cancelled before a new one so only one stays on screen.
     */
    private static Toast toast;
    /**
     * The last time each message text was shown, used for throttling.
     */
    private static final SoftHashMap<String, Long> map = new SoftHashMap<>();

    /**
     * 短暂显示Toast(显示在中间)
     */
    public static void showShortToast(Context context, String showMsg) {
        ToastUtils.showCenterForBusiness(context, showMsg);
    }

    /**
     * 显示Toast（显示在中间）
     */
    public static void showLongToast(Context context, String showMsg) {
        ToastUtils.showCenterForBusiness(context, showMsg);
    }

    /**
     * 在中间显示提示，BaseActivity优先使用自身的提示方式
     */
    public static void showCenterForBusiness(final Context context, final String message) {
        if (context != null) {
            if (context instanceof BaseActivity) {
                try {
                    ((BaseActivity) context).toastMessageBySelf(message);
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                    });
                }
            } else if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                });
            } else {
                // Non-activity contexts go straight to show, which moves to the main thread
                // itself.
                show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        }
    }

    /**
     * 通过SToast页面在主线程显示提示
     */
    public static void show(Context context, final String message, int duration, int gravity) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // observeOn moves startActivity to the main thread. FLAG_ACTIVITY_NEW_TASK is needed when
        // context is not an Activity, such as the application context. Empty text opens nothing.
        Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(text -> {
            Intent intent = new Intent(context, SToast.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message", text);
            context.startActivity(intent);
        });
    }

    private static Object iNotificationManagerObj;

    /**
     * 判断当前用户是否开启了通知
     */
    private static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    public static void showMomentToast(Activity activity, final Context context, final String showMsg) {
        showCenterForBusiness(context, showMsg);
    }


    public static void toast(int id) {
        toast(ContextHolder.getContext().getResources().getString(id));
    }

    public static void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        long value = 0;
        // Text not seen before counts as last shown at time 0, so it always passes the check.
        if (map.containsKey(msg)) {
            value = map.get(msg);
        }

        long now = System.currentTimeMillis();
        // If a message was shown at 1000 ms, the same text at 3500 is dropped and at 4000 is
        // shown. Without a global context nothing is shown and no time is recorded.
        if (now >= value + Interval) {
            if (toast != null) {
                toast.cancel();
            }
            if (ContextHolder.getContext() != null) {
                int duration = Toast.LENGTH_SHORT;
                Toast t = Toast.makeText(ContextHolder.getContext(), msg, duration);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
                map.put(msg, now);
                toast = t;
            }
        }

    }


}
