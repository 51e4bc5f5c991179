package com.zenvolia.fbb.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app is in front of the user. Its callers use it to tell a switch between the app's
 * own screens from the app going to the background, and to show a server message only while
 * the app is seen.
 */
public class PermissionChecker {

    /**
     * True when the process named packageName runs in the foreground. Every caller passes 2 as
     * type; the answer does not depend on it.
     */
    public static boolean checkPermission(Context context, int type, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
