/*
 * Shows short or long toasts from text or string resources through one shared Toast. Each call
 * replaces its text and duration, so repeated messages update the same toast rather than stacking.
 * Resource variants resolve the string through the AppUtils context, and the one-line overloads
 * delegate to these.
 */
package com.zenvolia.fbb.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * toast提示
 */
public class ToastUtils {
    private static Toast toast;
    /**
     * Bound to the main looper so the fallback can show a toast from any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static boolean cancel;
    
    /**
     * toast提醒 short
     *
     * @param msg 提醒信息
     */
    public static void showToast(final CharSequence msg) {
        showText(msg, Toast.LENGTH_SHORT);
    }
    
    /**
     * toast提醒 long
     */
    public static void showLongRes(final int resId) {
        showRes(resId, Toast.LENGTH_LONG);
    }
    
    /**
     * toast提醒 short
     */
    public static void showShortRes(final int resId) {
        showRes(resId, Toast.LENGTH_SHORT);
    }
    
    public static void show(final int resId) { showShortRes(resId); }

    public static void show(final CharSequence msg) { showToast(msg); }

    public static void showShort(final int resId) { showShortRes(resId); }

    public static void showLong(final int resId) { showLongRes(resId); }

    public static void showToast(final int resId) { showShortRes(resId); }

    private static void showRes(final int resId, final int duration) {
        Resources resources = AppUtils.getContext().getResources();
        String text = resources.getString(resId);
        showText(text, duration);
    }
    
    private static void showText(final CharSequence text, final int duration) {
        // When cancel is set, the current toast is dismissed and dropped, so a fresh one is
        // created below.
        if (cancel) cancelToast();
        try {

            if (toast == null) {
                toast = Toast.makeText(AppUtils.getContext(), text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        } catch (Exception e) {
            // Off the main thread, the toast is handed to the main thread to show.
            handler.post(() -> Toast.makeText(AppUtils.getContext(), text, duration).show());
        }
    }
    
    /**
     * Dropping the reference after cancel makes the next showText build a new Toast.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
