// Stands in for com.fm.openinstall.listener.AppInstallAdapter (OpenInstall install attribution): receives the install's data.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
