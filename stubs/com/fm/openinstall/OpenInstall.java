// Stands in for com.fm.openinstall.OpenInstall (install attribution service, not rebuilt): no install is ever attributed, so it reports no data.
package com.fm.openinstall;

import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    /** Reports an install with no channel and no parameters. */
    public static void getInstall(AppInstallAdapter adapter) {
        if (adapter != null) {
            adapter.onInstall(new AppData("", ""));
        }
    }

    /** No intent comes from an attribution link, so there is no wake-up to report. */
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }
}
