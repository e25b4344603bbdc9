/*
 * Keeps one process-wide list of BaseActivity instances so they can be finished together, plus a
 * weakly held reference to the activity last marked current. add creates the list lazily, destroy
 * and exitAndKeep shrink it, and exit drops it, so an add after exit starts a fresh list.
 * getProcessName is a separate lookup that matches this process id against the system's process
 * list.
 */
package com.tencent.game.service;

import android.app.Activity;
import android.content.Context;

import com.tencent.game.base.BaseActivity;
import com.tencent.game.util.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager {
    private List<BaseActivity> mActivities;
    private WeakReference<Activity> sCurrentActivityWeakRef;


    /**
     * The nested holder delays creating the singleton until getInstance first touches it, and
     * class initialization makes it happen once.
     */
    private static class HOLDER {
        private static ActivityManager INSTANCE = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return HOLDER.INSTANCE;
    }

    private ActivityManager() {

    }
    public void add(BaseActivity ac) {

        if (mActivities == null) {
            mActivities = new LinkedList<BaseActivity>();
        }

        // Because duplicates are skipped, an activity added twice is still finished only once by
        // exit.
        if (!mActivities.contains(ac)) {
            mActivities.add(ac);
        }
    }

    public void destroy(BaseActivity ac) {
        if (mActivities != null && mActivities.size() > 0) {
            mActivities.remove(ac);
        }
    }

    public void exit() {

        if (mActivities != null && mActivities.size() > 0) {
            Stream.of(mActivities).forEach(BaseActivity::finish);
            mActivities = null;
        }
    }

    public void exitAndKeep(final Activity keepActivity) {

        if (mActivities != null && mActivities.size() > 0) {
            Stream.of(mActivities).forEach(baseActivity -> {
                // Activities are matched by hashCode, so only those whose hashCode differs from
                // keepActivity's are finished and removed.
                if (baseActivity.hashCode() != keepActivity.hashCode()) {
                    baseActivity.finish();
                    mActivities.remove(baseActivity);
                }
            });
        }
    }

    public String getProcessName(Context context) {
        String process = "";
        final int pid = android.os.Process.myPid();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return "";
        List<android.app.ActivityManager.RunningAppProcessInfo> infos
                = activityManager.getRunningAppProcesses();
        // The last matching entry wins, and if no entry matches the pid the empty string is
        // returned.
        if (infos != null)
            for (android.app.ActivityManager.RunningAppProcessInfo info : infos) {
                if(info != null){
                    if (info.pid == pid) {
                        process = info.processName;
                    }
                }
            }

        return process;
    }

    public void setCurrentActivity(Activity curActivity) {
        // A weak reference does not keep the activity alive; once it is collected,
        // getCurrentActivity returns null.
        sCurrentActivityWeakRef = new WeakReference<>(curActivity);
    }

    public Activity getCurrentActivity() {
        if (sCurrentActivityWeakRef != null)
            return sCurrentActivityWeakRef.get();
        return null;
    }

}
