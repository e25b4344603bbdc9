package com.tencent.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.service.CacheManager;
import com.tencent.game.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in game server and the app under Robolectric as a phone would (the
 * manifest's Application, then its launcher activity, then each activity that is started) and prints
 * the screen it lands on. `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Starts the launcher and follows the activities it starts, for at most the given time; intents
     * for other apps (settings, browser) are passed over.
     */
    public static Activity land(long timeoutMillis) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity current = controller.get();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName(), true,
                        StartApp.class.getClassLoader()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                continue;
            }
            Thread.sleep(50);
        }
        return current;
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
        GameServer server = GameServer.start(Integer.getInteger("port", 0));
        CacheManager.GZ = "http://127.0.0.1:" + server.getPort();
        try {
            System.out.println(describe(land(Long.getLong("seconds", 15L) * 1000)));
        } finally {
            server.stop();
        }
    }
}
