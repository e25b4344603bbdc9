/*
 * Asks NotificationManagerCompat whether the app may post notifications and does nothing if it
 * may. Otherwise it shows a dialog whose positive button opens the system notification settings
 * page for this app's package.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

/**
 * Asks the user to allow notifications when they are turned off.
 */
public class NotificationUtil {
    public static void checkNotificationAllow(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        // A dialog is shown on every call for as long as notifications stay off.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("通知已关闭，开启后才能及时收到消息")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())))
                .show();
    }
}
