/*
 * Process-wide entry point for image loading. Each method forwards its arguments unchanged to a
 * single ImageLoader held by the one shared instance, so callers never depend on the concrete
 * loader.
 */
package com.zenvolia.fbb.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvolia.fbb.widget.imageloader.glide.GlideImageLoader;

public class ImageLoaderManager {
    /**
     * Every call goes to this GlideImageLoader; changing the implementation means changing only
     * this line.
     */
    private ImageLoader loader = new GlideImageLoader();

    private static ImageLoaderManager instance = null;
    /**
     * Creates the instance lazily on first use; the second null check inside the lock stops
     * threads that passed the first check together from creating a second instance.
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public void loadImage(Context context, ImageOptions imageOptions) {
        loader.loadImage(context, imageOptions);
    }

    public void loadImageWithProgress(Context context, ImageOptions imageOptions, ProgressBar progressBar) {
        loader.loadImageWithProgress(context, imageOptions, progressBar);
    }

    public void loadImageWithListener(Context context, ImageOptions imageOptions, ProgressListener progressListener,
                                      SimpleTarget<Bitmap> simpleTarget) {
        loader.loadImageWithListener(context, imageOptions, progressListener, simpleTarget);
    }

    public void loadIntoTarget(Context context, ImageOptions imageOptions, SimpleTarget<Bitmap> simpleTarget) {
        loader.loadIntoTarget(context, imageOptions, simpleTarget);
    }
    /**
     * The callback is handed to the loader, which decides when onComplete runs.
     */
    public void clearCache(Context context,CompletionCallback callback){
        loader.clearCache(context,callback);
    }
    public String getCacheSize(Context context){
        return loader.getCacheSize(context);
    }

}
