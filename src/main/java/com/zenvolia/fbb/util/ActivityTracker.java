/*
 * Holds one process-wide, weakly referenced Activity that callers set. getActivity returns null
 * before any set, or once that Activity has been garbage collected.
 */
package com.zenvolia.fbb.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    private WeakReference<Activity> activity;
    private static ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
