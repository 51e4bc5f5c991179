/*
 * Finds which of four map apps are installed and starts driving directions in one of them with a
 * view intent pinned to that app's package. Baidu gets the destination as given, marked bd09ll;
 * the other three get it after bd09ToGcj02. The labels from getInstalledMapNames carry no package
 * name, so mapping a picked label back to an open method has to follow the same order and skip
 * absent apps the same way.
 */
package com.zenvolia.fbb.util.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.zenvolia.fbb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Driving directions in the installed map apps. Destinations are Baidu (BD-09) coordinates;
 * they are converted to the GCJ-02 coordinates Amap, Tencent and Google maps use in China.
 */
public class MapNavigationUtils {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String AMAP = "com.autonavi.minimap";
    private static final String TENCENT_MAP = "com.tencent.map";
    private static final String GOOGLE_MAP = "com.google.android.apps.maps";

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The labels of the installed map apps (R.string.map_type_*), in the order Baidu, Amap,
     * Tencent, Google.
     */
    public static List<String> getInstalledMapNames(Context context) {
        // Absent apps are skipped, so the list can be empty and a label's index need not match a
        // fixed app.
        List<String> names = new ArrayList<>();
        if (isAppInstalled(context, BAIDU_MAP)) {
            names.add(context.getString(R.string.map_type_baidu));
        }
        if (isAppInstalled(context, AMAP)) {
            names.add(context.getString(R.string.map_type_amap));
        }
        if (isAppInstalled(context, TENCENT_MAP)) {
            names.add(context.getString(R.string.map_type_qqmap));
        }
        if (isAppInstalled(context, GOOGLE_MAP)) {
            names.add(context.getString(R.string.map_type_google_map));
        }
        return names;
    }

    public static void openBaiduNavigation(Context context, LatLng destination) {
        // The destination goes latitude first, and src carries this app's package name.
        open(context, BAIDU_MAP, "baidumap://map/direction?destination=" + destination.latitude + ","
                + destination.longitude + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
    }

    public static void openAmapNavigation(Context context, LatLng destination) {
        // Amap takes latitude and longitude as separate dlat and dlon parameters.
        LatLng gcj = bd09ToGcj02(destination);
        open(context, AMAP, "amapuri://route/plan/?dlat=" + gcj.latitude + "&dlon=" + gcj.longitude
                + "&dev=0&t=0&sourceApplication=" + context.getPackageName());
    }

    public static void openTencentNavigation(Context context, LatLng destination) {
        LatLng gcj = bd09ToGcj02(destination);
        open(context, TENCENT_MAP, "qqmap://map/routeplan?type=drive&tocoord=" + gcj.latitude + ","
                + gcj.longitude + "&referer=" + context.getPackageName());
    }

    public static void openGoogleNavigation(Context context, LatLng destination) {
        LatLng gcj = bd09ToGcj02(destination);
        // google.navigation takes latitude,longitude in q.
        open(context, GOOGLE_MAP, "google.navigation:q=" + gcj.latitude + "," + gcj.longitude);
    }

    private static void open(Context context, String packageName, String uri) {
        // With the package set, only that app can answer; if it is not installed, startActivity
        // throws ActivityNotFoundException, so isAppInstalled has to be checked first.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; an activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Converts Baidu BD-09 coordinates to GCJ-02.
     */
    static LatLng bd09ToGcj02(LatLng bd) {
        // Removes a fixed offset, turns the point into polar form, applies small radius and angle
        // corrections that depend on the shifted coordinates, and turns it back. Since y is
        // latitude, z·sin θ is the new latitude and z·cos θ the new longitude.
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
