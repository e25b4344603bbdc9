/*
 * Collects app and device information for the rest of the program: version, package name and label
 * from PackageManager, a user agent string, toasts, and a device identifier. Toasts are skipped
 * while the app is in the background. getDeviceId first looks for identifiers stored in two files
 * under a devid folder in app storage. It then falls back to the IMEI, the Wi-Fi MAC, the Android
 * ID and finally a random UUID, which it writes to devid.tmp. Version code, version name and
 * package name are cached in static fields after the first successful lookup, and those getters
 * are synchronized on the class.
 */
package com.tencent.game.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.game.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class AppUtil {
    /**
     * These caches are filled lazily by the getters below; null, empty or 0 means not yet loaded.
     */
    private static String VersionName;
    private static int VersionCode;
    private static String packageName;
    /**
     * Set only by generateBetUUID; getBetUUID returns null until that method has run once.
     */
    private static String betUUID;

    public static synchronized int getVersionCode() {
        // 0 doubles as the not-loaded marker, so a failed lookup is retried on the next call.
        if (VersionCode != 0) {
            return VersionCode;
        }
        PackageManager packageManager = App.getContext().getPackageManager();
        try {
            PackageInfo packinfo = packageManager.getPackageInfo(App.getContext().getPackageName(), 1);
            VersionCode = packinfo.versionCode;
            return packinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static synchronized String getVersionName() {
        // An empty name counts as not cached, so an app with an empty versionName queries
        // PackageManager on every call.
        if (!TextUtils.isEmpty(VersionName)) {
            return VersionName;
        }
        PackageManager packageManager = App.getContext().getPackageManager();
        try {
            PackageInfo packinfo = packageManager.getPackageInfo(App.getContext().getPackageName(), 1);
            VersionName = packinfo.versionName;
            return packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String getPackageName() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }

        PackageManager packageManager = App.getContext().getPackageManager();
        try {
            PackageInfo packinfo = packageManager.getPackageInfo(App.getContext().getPackageName(), 1);
            packageName = packinfo.packageName;
            return packinfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取App名
     */
    public static synchronized String getAppName() {
        // Unlike the cached getters, this reads the label fresh each time; any failure yields the
        // empty string.
        String appName = "";
        try {
            PackageManager packageManager = App.getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            appName = App.getContext().getPackageManager().getApplicationLabel(applicationInfo).toString();
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
            return appName;
        }
    }

    /**
     * Unlike the getters above, this does not catch a missing package; the exception reaches the
     * caller.
     */
    public static String getPhoneInfo() throws PackageManager.NameNotFoundException {
        PackageManager pm = App.getContext().getPackageManager();
        PackageInfo pi = pm.getPackageInfo(App.getContext().getPackageName(), 1);
        StringBuilder sb = new StringBuilder();
        sb.append("App Version Name: ").append(pi.versionName).append("\n")
                .append("App Version Code:").append(pi.versionCode).append("\n")
                .append("OS Version: ").append(Build.VERSION.RELEASE).append("\n")
                .append("SDK_INT:").append(Build.VERSION.SDK_INT).append("\n")
                .append("Vendor: ").append(Build.BRAND).append("\n")
                .append("Model: ").append(Build.MODEL);
        return sb.toString();
    }

    public static String getUserAgent() {
        StringBuilder ret = new StringBuilder();
        String userAgent = System.getProperty("http.agent");
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char ch = userAgent.charAt(i);
            if (ch > 0x1f && ch < 0x7f) {
                ret.append(ch);
            } else {
                ret.append(String.format("\\u%04x", (int) ch));
            }
        }
        // The result ends with the app version, for example "(NATIVE_Android_v1.2)" when
        // getVersionName returns "1.2".
        ret.append("(NATIVE_Android_v").append(getVersionName()).append(")");
        return ret.toString();
    }

    public static void showShortToast(String text) {
        try {
            // Toasts are suppressed while App reports the app as backgrounded, and exceptions are
            // swallowed so a toast failure never reaches the caller.
            if (!App.getAppGoBackGround()) {
                ToastUtils.showShortToast(App.getContext(), text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(String text) {
        try {
            if (!App.getAppGoBackGround()) {
                ToastUtils.showLongToast(App.getContext(), text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same escaping as getUserAgent, keeping cookie values within printable ASCII.
     */
    public static String encodeCookie(String cookie) {
        StringBuilder sb = new StringBuilder();
        int length = cookie.length();
        for (int i = 0; i < length; i++) {
            char ch = cookie.charAt(i);
            if (ch > 0x1f && ch < 0x7f) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    public static String getDeviceId(Context context) {
        // A missing file reads as an empty string rather than null here, because getDeviceIDFile
        // creates the file before it is read.
        String id = readDeviceID(false);
        if (id != null && !"".equals(id)) {
            return id;
        }
        // devid.tmp is where a generated UUID is stored, so a device that once fell through to a
        // UUID gets the same value on later calls.
        String pId = readDeviceID(true);
        if (pId != null && !"".equals(pId)) {
            return pId;
        }
        id = getIMIEStatus(context);
        if (id == null || "".equals(id)) {
            try {
                String localMac = getLocalMac(context);
                // Android returns this fixed placeholder when the real MAC is hidden, so it is
                // rejected as an identifier; a null MAC throws inside the try and leaves id unset.
                if (!"02:00:00:00:00:00".equals(localMac)) {
                    id = localMac.replace(":", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == null || "".equals(id)) {
            try {
                id = getAndroidId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the random fallback is persisted; IMEI, MAC and Android ID are recomputed on each
        // call. The UUID has its dashes removed, leaving 32 hex characters.
        if ((id == null || "".equals(id)) && (pId == null || "".equals(pId))) {
            id = UUID.randomUUID().toString().replace("-", "");
            saveDeviceID(id, true);
        }
        return id;
    }


    private static String getIMIEStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            // The IMEI is requested only below Android Q; from Q on the method returns null, and a
            // SecurityException or any other failure also gives null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    private static String getLocalMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * pId selects devid.tmp, otherwise did.tmp, both inside filesDir/devid; the folder and an
     * empty file are created on demand so readers always find a file.
     */
    private static File getDeviceIDFile(boolean pId) {
        File parent = new File(App.getContext().getFilesDir(), "devid");
        if (!parent.exists())
            parent.mkdir();
        String name = "did.tmp";
        if (pId) name = "devid.tmp";
        File file = new File(parent, name);
        if (!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return file;
    }

    /**
     * Overwrites the whole file with the id encoded as UTF-8.
     */
    public static void saveDeviceID(String id, boolean pId) {
        File file = getDeviceIDFile(pId);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(id);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file as UTF-8 and returns "" for an empty file; null comes back only when an
     * IOException occurs.
     */
    public static String readDeviceID(boolean pId) {
        File file = getDeviceIDFile(pId);
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            int ch;
            while ((ch = br.read()) > -1) {
                sb.append((char) ch);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getBetUUID() {
        return betUUID;
    }

    /**
     * Each call replaces the previous value with a new random UUID in standard dashed form.
     */
    public static void generateBetUUID(){
        betUUID=UUID.randomUUID().toString();
    }
}
