package com.zenvolia.fbb.util;

import android.content.Context;

import com.google.gson.GsonBuilder;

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
        GsonBuilder gson = new GsonBuilder();
        gson.serializeNulls();
        return gson.create().toJson(object);
    }
}
