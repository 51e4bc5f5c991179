/*
 * Application-level helpers built around a context captured once by init. getContext hands back
 * that application context and throws if init was never called, and getLaunchIntent and
 * isAppInstalled depend on it. Other helpers read version names, find a process name by pid,
 * serialize objects to JSON with nulls kept, and open WeChat or show a toast when it is absent.
 */
package com.zenvolia.fbb.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.GsonBuilder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.map.MapNavigationUtils;

import java.util.List;

/**
 * 应用相关工具类
 */
public class AppUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so a passed Activity is
        // not held by this static field.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (null != appContext) {
            return appContext;
        }
        throw new NullPointerException("u should init first");
    }

    public static String toJson(Object object) {
        GsonBuilder gson = new GsonBuilder();
        // Null fields are written as JSON null instead of being left out.
        gson.serializeNulls();
        return gson.create().toJson(object);
    }

    public static Intent getLaunchIntent(String packageName) {
        return AppUtils.getContext().getPackageManager().
                getLaunchIntentForPackage(packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A blank name returns false without asking the package manager.
        if (StringUtils.isBlank(packageName))
            return false;
        // Uses the context from init, not the context argument. An installed package with no
        // launcher activity also gives a null intent, so it counts as not installed.
        Intent intent = getLaunchIntent(packageName);
        return null != intent;
    }

    /**
     * 获取当前应用版本号
     */
    public static String getCurrentVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getAppVersion(Context context) { return getCurrentVersionName(context); }

    public static String getVersionName(Context context) { return getCurrentVersionName(context); }

    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            // Flags 0 fetch only basic package info; for an unknown package the result stays "".
            versionName = context.getPackageManager().
                    getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Both a missing ActivityManager and a missing process list lead to null.
        List<ActivityManager.RunningAppProcessInfo> runningApps = (manager != null) ? manager.getRunningAppProcesses() : null;
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static boolean launchWechat(Context context) {
        if (MapNavigationUtils.isAppInstalled(context, "com.tencent.mm")) {
            Intent intent = new Intent();
            // An explicit component with MAIN and LAUNCHER opens WeChat's launcher screen.
            // NEW_TASK lets it start from a non-Activity context.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            context.startActivity(intent);
            return true;
        } else {
            // Returns false after the toast, so callers know nothing was launched.
            ToastUtils.showLongRes(R.string.not_install_wechat);
            return false;
        }
    }
}
