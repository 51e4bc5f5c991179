package com.zenvolia.fbb.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * 提示对话框
 */
public class AlertDialogUtils {

    /**
     * A dialog with a title, a message and an OK button that closes it.
     */
    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
