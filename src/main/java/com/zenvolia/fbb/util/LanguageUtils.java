package com.zenvolia.fbb.util;

import android.content.Context;

/**
 * The language the user chose for the app: 1 is Simplified Chinese, 2 Traditional Chinese.
 * MyApplication.applyLanguage puts it into effect.
 */
public class LanguageUtils {

    private static final String KEY_LANGUAGE = "key_language";

    /**
     * The saved language, 1 when none is saved yet.
     */
    public static int getLanguageType(Context context) {
        int languageType = (int) SpUtils.get(context, KEY_LANGUAGE, -1);
        return languageType == -1 ? 1 : languageType;
    }

    public static void setLanguageType(Context context, int languageType) {
        SpUtils.put(context, KEY_LANGUAGE, languageType);
    }
}
