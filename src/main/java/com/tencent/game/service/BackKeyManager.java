/*
 * Keeps one registered activity per hashCode and a separately set top activity. Back presses go
 * only to the activity last passed to topActivity.
 */
package com.tencent.game.service;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BackKeyManager {
    private static BackKeyManager INSTANCE;
    private static final Object LOCK = new Object();

    private Map<Integer, Activity> mMap;
    private Activity mTopActivity;

    private BackKeyManager() {
        mMap = new HashMap<>();
    }

    public static BackKeyManager getInstance() {
        synchronized (LOCK) {
            if (INSTANCE == null)
                INSTANCE = new BackKeyManager();
        }
        return INSTANCE;
    }

    public void register(Activity ac) {
        Iterator<Activity> it = mMap.values().iterator();
        while (it.hasNext()) {
            Activity old = it.next();
            // Each registration first prunes finishing or destroyed activities, so the map does
            // not keep dead entries.
            if (old.isFinishing() || old.isDestroyed()) {
                it.remove();
            }
        }
        int key = ac.hashCode();
        Activity activity = mMap.get(key);
        // An existing entry with the same hashCode is kept, not replaced.
        if (null == activity) {
            mMap.put(key, ac);
        }
    }

    public void topActivity(Activity ac){
        synchronized (LOCK){
            mTopActivity = ac;
        }
    }

    public void onBackPressed() {
        if (mTopActivity != null) {
            mTopActivity.onBackPressed();
        }
    }
}
