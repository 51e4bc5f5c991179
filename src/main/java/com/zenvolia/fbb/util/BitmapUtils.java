package com.zenvolia.fbb.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.image.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * WeChat refuses a share whose thumbnail is larger than this.
     */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * A JPEG thumbnail of width x height pixels for a WeChat share: the bitmap is scaled to cover
     * the box and cut to it around its centre, then saved at falling quality until it fits in
     * 32 KB (or quality 10 is reached).
     */
    public static byte[] compressBitmap(Bitmap bitmap, int width, int height) {
        Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        new Canvas(thumb).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > MAX_THUMB_BYTES && quality >= 10);
        thumb.recycle();
        return out.toByteArray();
    }

    /**
     * The image at uri, read at a power-of-two reduction that keeps it at least maxWidth x
     * maxHeight where it can; null when it cannot be read.
     */
    public static Bitmap getBitmap(Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(uri, options);
    }

    /**
     * Downloads the image at url in its original size and saves it to the gallery, with the
     * dialog showing meanwhile. The callback and the progress (0 to 100) arrive on the main
     * thread; a toast tells whether the image was saved.
     */
    public static void downloadImage(final Activity activity, String url, final Dialog dialog,
                                     final FileCallback callback, final ProgressListener progressListener) {
        dialog.show();
        SAVE_EXECUTOR.submit(new ImageSaver(activity.getApplicationContext(), url, new ImageSaver.ImageSaveCallback() {
            @Override
            public void onSuccess(final File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToastUtils.showLongRes(R.string.save_image_success);
                        callback.onSuccess(file);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToastUtils.showLongRes(R.string.save_image_fail);
                        callback.onError();
                    }
                });
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(final int progress) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onProgress(progress);
                    }
                });
            }
        }));
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = AppUtils.getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
