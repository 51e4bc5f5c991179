// Stands in for JCore's JCollectionAuth (cn.jiguang, not served here): whether the user allows the
// push SDK to run. Without it, JPushInterface.init registers nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile boolean auth = true;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
