// Stands in for GSYVideoPlayer's utils.StorageUtils (not served here): the directory the video
// cache proxy keeps its files in, "video-cache" under the app's external cache dir (the internal
// cache dir when there is no external one).
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getIndividualCacheDirectory(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, "video-cache");
    }
}
