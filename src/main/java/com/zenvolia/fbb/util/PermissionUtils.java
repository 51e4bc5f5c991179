/*
 * Builds readable names for runtime permissions and shows a non-cancelable dialog whose confirm
 * button opens this app's system settings page. getPermissionLabels maps camera, storage and fine
 * location to string resources and joins them. showPermissionDialog puts that label into a message
 * and passes a settings-opening listener to createDialog.
 */
package com.zenvolia.fbb.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.zenvolia.fbb.R;

public class PermissionUtils {

    public static String getPermissionLabel(Context context, String permission) {
        return getPermissionLabels(context, new String[]{permission});
    }

    public static String getPermissionLabels(Context context, String[] permissions) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // The separator is added before every later entry even if that entry has no label, so
            // [CAMERA, an unlisted permission] gives the camera label followed by "、".
            if (i != 0) builder.append("、");
            switch (permission) {
                case Manifest.permission.CAMERA:
                    builder.append(context.getString(R.string.camera));
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    builder.append(context.getString(R.string.storage));
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    builder.append(context.getString(R.string.location));
                    break;
                // Unlisted permissions add no text.
                default:
                    break;
            }
        }
        return builder.toString();
    }

    public static void showPermissionDialog(Activity activity, String permission) {
        String message = String.format(activity.getString(R.string.permissions_require_tip_plus),
                PermissionUtils.getPermissionLabel(activity, permission));
        createDialog(activity, message, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            // Opens the app details settings with request code 903, so the result returns to this
            // Activity's onActivityResult with that code.
            activity.startActivityForResult(intent, 903);
        });
    }

    private static AlertDialog createDialog(Context context, String message,
                                       DialogInterface.OnClickListener yesListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside touches cannot dismiss the dialog; only its two buttons close
        // it.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.confirm), yesListener);
        // Cancel has no listener and just closes the dialog.
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The dialog is already showing when it is returned.
        dialog.show();
        return dialog;
    }
}
