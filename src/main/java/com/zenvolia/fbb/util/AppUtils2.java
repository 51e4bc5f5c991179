package com.zenvolia.fbb.util;

import android.content.Context;

import e.f.c.f_2;

/**
 * App相关工具类
 */
public class AppUtils2 {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (null != appContext) {
            return appContext;
        }
        throw new NullPointerException("u should init first");
    }

    public static String toJson(Object object) {
        f_2 gson = new f_2();
        gson.b();
        return gson.a().a(object);
    }
}
