// Stands in for com.fm.openinstall.listener.AppWakeUpAdapter (OpenInstall install attribution): receives the data of a link that woke the app.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
