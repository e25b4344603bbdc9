package com.tencent.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.litesuits.orm.LiteOrm;
import com.tencent.game.common.VariableHolder;
import com.tencent.game.service.AppActivityLifeCycleCallback;
import com.tencent.game.service.CacheManager;
import com.tencent.game.splash.activity.SplashActivity;
import com.tencent.game.util.CommonUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.MyCrashActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The Application: holds the chosen line (base URL) and the other lines, the shared OkHttp clients,
 * the LiteOrm database and the process-wide flags that the screens share.
 */
public class App extends Application {
    /** The code that names this app's line config in the cloud. */
    private static final String CODE = "sixlpj";
    /** System property that points the cloud config host (CacheManager.GZ) at another server. */
    public static final String SERVER_PROPERTY = "game.server";
    /** The stand-in game server on this machine. */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    private static final int HTTP_LOG_SIZE = 10;

    private static App app;
    private static LiteOrm liteOrm;
    private static OkHttpClient sslOkHttpClient;
    private static String baseUrl;
    private static String urls;
    private static String switchUrl;
    private static boolean appGoBackGround;
    private static boolean lotteryInit;
    private static int seekBarProgress;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        CacheManager.GZ = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        liteOrm = LiteOrm.newSingleInstance(this, "game.db");
        registerActivityLifecycleCallbacks(new AppActivityLifeCycleCallback());
        // for the app's ARouter links (/activity/redPag, /activity/redpackagedetail, /activity/register)
        ARouter.init(this);
        if (getPackageName().equals(MyCrashActivity.getProcessName(this))) {
            // an uncaught exception ends this process; the crash screen, in its own process, reports it
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                startActivity(new Intent(this, MyCrashActivity.class).putExtra("exceptionInfo", CommonUtil.getExceptionInfo(e))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                android.os.Process.killProcess(android.os.Process.myPid());
            });
        } else {
            // the crash screen's process reports to the line that the app chose last
            baseUrl = ConstantManager.getInstance().getBaseUrl(this);
        }
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static LiteOrm getLiteOrm() {
        return liteOrm;
    }

    public static String getCode() {
        return CODE;
    }

    public static boolean hasOpenInstall() {
        return true;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Chooses the line that the requests go to, and saves it for the next start.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        ConstantManager.getInstance().setBaseUrl(app, url);
    }

    /** All lines of the config, separated by ";". */
    public static String getUrls() {
        return urls;
    }

    public static void setUrls(String domains) {
        urls = domains;
    }

    /** The host that error reports go to; the chosen line until the config names another. */
    public static String getSwitchUrl() {
        return switchUrl == null || switchUrl.isEmpty() ? baseUrl : switchUrl;
    }

    public static void setSwitchUrl(String url) {
        switchUrl = url;
    }

    public static String getChatUrl() {
        return baseUrl;
    }

    public static String getUploadHost() {
        return baseUrl;
    }

    public static String getImageHost() {
        return baseUrl;
    }

    public static boolean getAppGoBackGround() {
        return appGoBackGround;
    }

    public static void setAppGoBackGround(boolean goBackGround) {
        appGoBackGround = goBackGround;
    }

    public static boolean getLotteryInit() {
        return lotteryInit;
    }

    public static void setLotteryInit(boolean init) {
        lotteryInit = init;
    }

    public static int getSeekBarProgress() {
        return seekBarProgress;
    }

    public static void setSeekBarProgress(int progress) {
        seekBarProgress = progress;
    }

    public static synchronized OkHttpClient getSSLOkHttpClient() {
        if (sslOkHttpClient == null) {
            sslOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The line check shows the round trips of the last requests.
                        long start = System.currentTimeMillis();
                        Response response = chain.proceed(chain.request());
                        synchronized (VariableHolder.httpLogList) {
                            VariableHolder.httpLogList.add(System.currentTimeMillis() - start);
                            if (VariableHolder.httpLogList.size() > HTTP_LOG_SIZE) {
                                VariableHolder.httpLogList.remove(0);
                            }
                        }
                        return response;
                    })
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sslOkHttpClient;
    }

    /** Short timeouts, so that a dead line loses the ping race quickly. */
    public static OkHttpClient getHttpClientForPingTask() {
        return getSSLOkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient getClientForQrCode(int timeoutSeconds) {
        return getSSLOkHttpClient().newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /** Asks the server for this device's address, which the error reports carry. */
    public static void getIPFromProvider(Context context) {
        ConstantManager.getInstance().getIP(ip -> VariableHolder.IP = ip);
    }

    /** Starts again from the splash screen in a new task. */
    public static void rebootApp() {
        Intent intent = new Intent(app, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
