/*
 * Answers connectivity questions from the active network that the system connectivity service
 * reports, reaching it through the application context from AppUtils; nothing is kept, so every
 * call asks again.
 */
package com.zenvolia.fbb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */

public class NetworkUtils {
    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        // With no active network the service gives null, and the answer is false.
        return info != null && info.isConnected();
    }

    /**
     * 判断wifi是否连接
     *
     * @return true表示wifi已连接，false表示wifi未连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type of the active network is checked, not whether it is connected; a missing
        // service or no active network gives false.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
