/*
 * Application-wide lifecycle listener that tracks live activities and counts started ones to flag
 * when the app goes to the background. It also appends a text trail of lifecycle events, which
 * getRunningTrack returns. Each resumed activity is passed to ActivityManager as the current one.
 */
package com.tencent.game.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.game.App;

import java.util.LinkedList;
import java.util.List;

public class AppActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    private List<Activity> activities = new LinkedList<>();
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible.
     */
    private int refCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
        // Each trail line is the short activity name followed by the callback name, for example
        // "MainActivity(onActivityCreated)".
        stringBuilder.append(getRunningActivityName(activity)).append("(onActivityCreated)").append("\n");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        refCount++;
        App.setAppGoBackGround(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        stringBuilder.append(getRunningActivityName(activity)).append("(onActivityResumed)").append("\n");
        ActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        stringBuilder.append(getRunningActivityName(activity)).append("(onActivityPaused)").append("\n");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stringBuilder.append(getRunningActivityName(activity)).append("(onActivityStopped)").append("\n");
        refCount--;
        // For example, A starts (1), B starts (2), A stops (1), then B stops (0), so only the last
        // stop sets the background flag.
        if(refCount == 0){
            App.setAppGoBackGround(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stringBuilder.append(getRunningActivityName(activity)).append("(onActivityDestroyed)").append("\n");
        removeActivity(activity);
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public String getRunningTrack(){
        return stringBuilder.toString();
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        if (activities.size() == 0) {
            // The list becomes null when it is empty, and addActivity recreates it on the next
            // create.
            activities = null;
        }
    }

    public void removeAllActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                    // Zero animation ids suppress the exit transition of each finished activity.
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    private String getRunningActivityName(Activity activity) {
        try {
            String contextString = activity.toString();
            // Takes the text between the last dot and the at sign, so "com.app.MainActivity@1a2b"
            // yields "MainActivity". Any failure, such as a missing at sign, falls back to a fixed
            // string.
            return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
        } catch (Exception e) {
            return "unkown";
        }
    }

}
