/*
 * Downloads an image by URL at original size through Glide on the thread that calls run(), and can
 * pass download progress to an optional listener as whole percentages. It then inserts a new JPEG
 * record into the device MediaStore and copies the downloaded file into it. The outcome goes to
 * ImageSaveCallback: onSuccess with the downloaded file when both the download and the copy
 * succeed, onError otherwise. Progress is wired by registering a listener with MyGlideModule under
 * the same URL before the download request is submitted.
 */
package com.zenvolia.fbb.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvolia.fbb.image.ProgressListener;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.MyGlideModule;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 保存图片到相册
 */
public class ImageSaver implements Runnable {
    private Context context;
    private String url;
    private ImageSaveCallback callback;
    /**
     * Null when built with the three-argument constructor; progress updates are then dropped.
     */
    private ProgressListener progressListener;

    /**
     * onError carries no cause; every failure path in run, including a rethrown Throwable, reports
     * through it.
     */
    public interface ImageSaveCallback {
        void onError();

        void onSuccess(File file);
    }

    public ImageSaver(Context context, String url, ImageSaveCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    public ImageSaver(Context context, String url, ImageSaveCallback callback, ProgressListener progressListener) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {

        MyGlideModule.addProgressListener(url, new MyGlideModule.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (progressListener == null) {
                    return;
                }
                // Converts to a whole percent by integer division, multiplying in long before the
                // cast, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (bytesRead * 100L / contentLength);

                progressListener.onProgress(progress);
            }

            @Override
            public float getGranularityPercentage() {
                return 1.0f;
            }
        });
        File file = null;
        // get() blocks the calling thread until the download finishes or fails; Integer.MIN_VALUE
        // for both sizes is Glide's SIZE_ORIGINAL value.
        try {
            // 原始尺寸
            file = GlideApp
                    .with(context)
                    .download(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            // file stays null here, so the check below reports this failure through onError.
            e.printStackTrace();
        } catch (Throwable t) {
            // 出错时先回调失败再抛出
            callback.onError();
            throw t;
        }
        // Success needs both a downloaded file and a completed MediaStore copy; anything else ends
        // in onError.
        if (null != file && saveToGallery(context, file)) {
            callback.onSuccess(file);
            return;
        }
        callback.onError();
    }


    /**
     * 保存文件至相册
     *
     * @param src     文件
     */
    private boolean saveToGallery(Context context, File src) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        // RELATIVE_PATH and DATE_TAKEN are set only from Android 10 (Q), where the image goes into
        // Pictures/fbb; older versions insert the record without a folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "fbb";
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        }

        ContentResolver resolver = context.getContentResolver();

        try {
            // A null Uri or a null stream is turned into an IOException, so both share the single
            // catch that returns false.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            OutputStream stream = resolver.openOutputStream(uri);
            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            FileUtils.copyToStream(src, stream);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
