package com.tencent.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in game server and the app under Robolectric as a phone would (the
 * manifest's Application, then its launcher activity, then each activity that is started) and prints
 * the screen it lands on. `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Starts the launcher and follows the activities it starts, for the given time and then on while
     * the app waits for its server's answers; intents for other apps (settings, browser) are passed
     * over.
     */
    public static Activity land(long timeoutMillis) throws Exception {
        List<Activity> started = new ArrayList<>();
        started.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end || (Jobs.busy() && System.currentTimeMillis() < end + Jobs.PATIENCE)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = null;
            for (Activity activity : started) {
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    break;
                }
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName(), true,
                        StartApp.class.getClassLoader()).asSubclass(Activity.class);
                started.add(Robolectric.buildActivity(cls, next).setup().get());
                continue;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // the screen shown: the last one started that is still open
        for (int i = started.size() - 1; i > 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return started.get(0);
    }

    /** The screen as text: the activity, an open dialog, and the texts shown. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("screen: ").append(activity.getClass().getName()).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        out.append("texts:\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Jobs.server();
        System.out.println(describe(land(15000)));
    }
}
