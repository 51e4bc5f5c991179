/*
 * Contract for image loading driven by ImageOptions: a plain load, a load tied to a ProgressBar, a
 * load reporting to a ProgressListener into a Glide SimpleTarget, and a load straight into a
 * target. It also covers clearing the cache, with a completion callback, and reporting the cache
 * size as a String.
 */
package com.zenvolia.fbb.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.SimpleTarget;

public interface ImageLoader {
    void loadImage(Context context, ImageOptions imageOptions);
    void loadImageWithProgress(Context context, ImageOptions imageOptions, ProgressBar progressBar);
    void loadImageWithListener(Context context, ImageOptions imageOptions, ProgressListener progressListener,
                               SimpleTarget<Bitmap> simpleTarget);
    void loadIntoTarget(Context context, ImageOptions imageOptions, SimpleTarget<Bitmap> simpleTarget);
    void clearCache(Context context,CompletionCallback callback);
    String getCacheSize(Context context);
}
