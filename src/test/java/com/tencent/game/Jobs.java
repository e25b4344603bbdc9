package com.tencent.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.game.service.CacheManager;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.StringUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import gameserver.GameServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in server on a free port, the start, the next screen, and a
 * logged-in user.
 */
public final class Jobs {
    private Jobs() {
    }

    /**
     * How long a test waits for what it needs (a screen, an answer, a message): as long as a busy or
     * 2-core machine takes; a passing test doesn't pay it.
     */
    public static final long PATIENCE = 90000;

    private static GameServer server;
    private static long lastBusy;
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /**
     * The stand-in server of this test run, started once on a free port (the app's singletons live
     * on from test to test, so their pollers keep reaching it); points the app's line config at it.
     */
    public static synchronized GameServer server() throws IOException {
        if (server == null) {
            server = GameServer.start(0);
        }
        CacheManager.GZ = server.getUrl();
        return server;
    }

    /** The stand-in's state (accounts, captchas, the draw clock), which the server keeps to itself. */
    public static Object serverState() throws Exception {
        Field state = GameServer.class.getDeclaredField("state");
        state.setAccessible(true);
        return state.get(server());
    }

    /**
     * Sets the stand-in's draw clock back ten minutes and more, to the start of a minute (一分时时彩 closes a
     * draw each minute): the draws that the app has been shown open ten minutes later, so that the bets in them
     * are neither closed nor settled while a test checks them, and the draw open now has a whole minute for a bet.
     */
    public static void holdDraws() throws Exception {
        Object s = serverState();
        Field epoch = s.getClass().getDeclaredField("epoch");
        epoch.setAccessible(true);
        long start = epoch.getLong(s);
        epoch.setLong(s, start + 600_000 + (System.currentTimeMillis() - start) % 60_000);
    }

    /** The first view under view (itself included, depth first) that matches; null when none does. */
    public static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out on a tall phone, so that lists bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /**
     * Runs the main looper and the background work for the given time, then on while the app waits
     * for its server's answers (up to PATIENCE more), so that what they bring is on the screen.
     */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end || (busy() && System.currentTimeMillis() < end + PATIENCE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether the app has a request to its server in flight, or had one in the last 200 ms (its
     * answer may still be on its way to the main looper).
     */
    public static boolean busy() {
        if (App.getSSLOkHttpClient().dispatcher().runningCallsCount() > 0) {
            lastBusy = System.currentTimeMillis();
        }
        return System.currentTimeMillis() - lastBusy < 200;
    }

    /** Runs the app until the condition holds; fails after PATIENCE. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + PATIENCE;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not in time");
        }
    }

    /**
     * Waits for the next screen that this one starts and starts it; null when none is started in
     * time. A wait of a second or more waits for a screen that must come, for PATIENCE at least; a
     * shorter one checks that none comes. Intents for other apps are passed over.
     */
    public static Activity next(Activity current, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + (timeoutMillis < 1000 ? timeoutMillis : Math.max(timeoutMillis, PATIENCE));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(current).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName(), true,
                        Jobs.class.getClassLoader()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                CONTROLLERS.put(controller.get(), controller);
                return controller.get();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return null;
    }

    /** Goes back from a screen that next started: it is finished and destroyed, as the phone does. */
    public static void back(Activity screen) {
        screen.finish();
        CONTROLLERS.remove(screen).pause().stop().destroy();
    }

    /** Opens an account on the server (if it has none of that name) and logs the app in with it. */
    public static void login(Activity activity, String account, String password) throws Exception {
        register(account, password);
        boolean[] done = new boolean[1];
        UserManager.getInstance().login(activity, "登录中", account, password, null, null, null, null, null,
                null, null, null, false, null,
                () -> UserManager.getInstance().getUserInfo(activity, null, info -> done[0] = true, true),
                e -> {
                    throw new AssertionError("login failed", e);
                });
        until(() -> done[0]);
    }

    /**
     * Opens an account the way a user registers, through the server's register path; the password
     * goes as MD5, as the app sends it when the server's userPasswordType is "0".
     */
    private static void register(String account, String password) throws IOException {
        Request request = new Request.Builder().url(CacheManager.GZ + "/api/user/register")
                .post(new FormBody.Builder().add("account", account).add("password", StringUtil.md5(password)).build())
                .build();
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // an account of that name may be there already: the login tells
        }
    }
}
