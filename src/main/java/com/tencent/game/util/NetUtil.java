/*
 * Static network helpers: one checks for a live active connection using the app-wide context, one
 * reports whether the active network is Wi-Fi, and one closes the given screen and opens the
 * system wireless settings.
 */
package com.tencent.game.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.tencent.game.App;

public class NetUtil {
    /**
     * Throwing here blocks creation even through reflection, so the class only ever serves its
     * static methods.
     */
    private NetUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断是否有网
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // All three checks must pass; with no active network, such as in airplane mode, the
            // result is false.
            return activeNetworkInfo != null
                    && activeNetworkInfo.isConnected()
                    && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
        }

        return false;
    }

    /**
     * 判断是不是WIFI
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) return false;
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) return true;

        return false;
    }

    /*
     * 打开网络设置界面
     */
    public static void openSetting(Context activity) {
        // The context is handed to ViewUtil.finish before the settings intent is started from that
        // same context.
        ViewUtil.finish(activity);
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

}
