// Stands in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi, not served here): records the
// user's privacy consent and that the map SDK was started. The maps themselves are plain
// stand-ins (map.TextureMapView).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean agreePrivacy;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
