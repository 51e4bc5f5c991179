// Stand-in for lib_zxing's ZXingLibrary (library not served here): the app only calls its start-up hook.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /**
     * The library notes the screen size here for its scanning screen. This stand-in has no
     * scanning screen (the app only draws QR codes, through CodeUtils), so there is nothing to set.
     */
    public static void initDisplayOpinion(Context context) {
    }
}
