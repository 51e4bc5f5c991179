package com.zenvolia.fbb.widget.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the image picker for a result. When the user has picked, the activity's
 * onActivityResult gets requestCode with RESULT_OK and an Intent holding the chosen images twice:
 * as local file paths in the String list extra {@link #EXTRA_RESULT} ("result") and as Uris in
 * the Parcelable list extra {@link #EXTRA_RESULT_URIS} ("mResultList"). With rememberSelected the
 * paths given by selectedPaths come first. A cancelled pick gives RESULT_CANCELED.
 * {@link #open} and {@link #start} do the same.
 */
public class ImageSelector {

    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_RESULT_URIS = "mResultList";

    public static void open(Activity activity, ImageSelectorConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTI_SELECT, config.multiSelect);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_NUM, config.maxNum);
        intent.putExtra(ImageSelectorActivity.EXTRA_SHOW_CAMERA, config.showCamera);
        intent.putExtra(ImageSelectorActivity.EXTRA_TITLE, config.title);
        if (config.rememberSelected) {
            intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, config.selectedPaths);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, ImageSelectorConfig config, int requestCode) {
        open(activity, config, requestCode);
    }
}
