/*
 * Implements the app's ImageLoader on top of Glide, building every request through GlideApp so the
 * typed GlideRequest chain is available. The progress-aware loads register a listener in
 * MyGlideModule under the image URL before starting the request, and their request listener
 * removes it again on success or failure. MyGlideModule's OkHttp interceptor feeds byte counts
 * into that registry, which calls back on the main thread. Cache management works on the glide
 * directory under the app cache dir, the directory MyGlideModule configures for Glide's disk
 * cache. Clearing goes through CacheClearTask, and sizing walks that directory and formats the
 * byte total.
 */
package com.zenvolia.fbb.widget.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.image.CompletionCallback;
import com.zenvolia.fbb.image.ImageLoader;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.image.ProgressListener;

import java.io.File;
import java.math.BigDecimal;

/**
 * @description 基于Glide的图片加载实现
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, ImageOptions options) {
        // Skipping the memory cache switches disk caching to ALL, which keeps source data and
        // transformed results, so the image can still come back from disk; otherwise only the
        // original data is kept on disk (DATA).
        GlideRequest<Drawable> request = GlideApp.with(context).load(options.getUrl())
                .placeholder(options.getPlaceholder()).skipMemoryCache(options.isSkipMemoryCache())
                .diskCacheStrategy(options.isSkipMemoryCache() ? DiskCacheStrategy.ALL : DiskCacheStrategy.DATA);

        // Applied before into so the transformation is part of the request that starts.
        applyScaleType(options.getScaleType(), request);

        request.into(options.getTarget());
    }

    @Override
    public void loadImageWithProgress(Context context, final ImageOptions options,
                                      final ProgressBar progressBar) {
        // The bar is shown before the request starts and hidden again by the request listener when
        // the load ends either way.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Registered before the load starts so the first bytes read already find a listener; the
        // dispatcher looks listeners up by the requested HttpUrl's string form, so this key has to
        // equal it.
        MyGlideModule.addProgressListener(options.getUrl(), new MyGlideModule.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long totalBytes) {
                // Runs on the main thread. The zero check avoids dividing by zero; for 512 of 2048
                // bytes the bar gets 512 * 100 / 2048 = 25.
                if (progressBar != null && totalBytes != 0) {
                    progressBar.setProgress((int) (bytesRead * 100 / totalBytes));
                }
            }

            @Override
            public float getGranularityPercentage() {
                // 1.0 means at most one callback per whole percent of change.
                return 1.0f;
            }
        });
        // Crossfades on arrival, and skipMemoryCache(true) keeps the image from coming straight
        // out of the memory cache.
        GlideApp.with(context).load(options.getUrl()).transitionOptions(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                     Target<Drawable> target, boolean isFirstResource) {
                        // Dropping the listener here also covers loads that end without the
                        // interceptor reporting completion, such as failures.
                        MyGlideModule.removeProgressListener(options.getUrl());
                        if (progressBar != null && options.getTarget() != null) {
                            progressBar.setVisibility(View.GONE);
                            options.getTarget().setVisibility(View.VISIBLE);
                        }
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                     Target<Drawable> target,
                                     DataSource dataSource,
                                     boolean isFirstResource) {
                        MyGlideModule.removeProgressListener(options.getUrl());
                        if (progressBar != null && options.getTarget() != null) {
                            progressBar.setVisibility(View.GONE);
                            options.getTarget().setVisibility(View.VISIBLE);
                        }
                        // Returning false lets the resource go on to the target below.
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // The drawable is set by hand because the target is this anonymous SimpleTarget
                // rather than the ImageView; the view is read from options at delivery time.
                options.getTarget().setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void loadImageWithListener(Context context, final ImageOptions options,
                                      final ProgressListener listener, SimpleTarget<Bitmap> target) {
        // 添加监听器
        MyGlideModule.addProgressListener(options.getUrl(), new MyGlideModule.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long totalBytes) {
                if (listener != null && totalBytes != 0)
                    listener.onProgress((int) (bytesRead * 100 / totalBytes));
            }

            @Override
            public float getGranularityPercentage() {
                return 1.0f;
            }
        });
        // Same listener pattern as above, but decoded as a Bitmap into the caller's target, with
        // the app's default picture as placeholder.
        GlideApp.with(context).asBitmap().skipMemoryCache(true).load(options.getUrl())
                .placeholder(context.getDrawable(R.drawable.default_picture))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                     Target<Bitmap> target, boolean isFirstResource) {
                        // Cleans up this URL's entry whether the load fails or succeeds, so it
                        // does not outlive the request.
                        MyGlideModule.removeProgressListener(options.getUrl());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                     Target<Bitmap> target,
                                     DataSource dataSource,
                                     boolean isFirstResource) {
                        MyGlideModule.removeProgressListener(options.getUrl());
                        return false;
                    }
                }).into(target);
    }

    @Override
    public void loadIntoTarget(Context context, ImageOptions options,
                               SimpleTarget<Bitmap> target) {
        // Plain bitmap load with no progress tracking or cache options.
        GlideApp.with(context).asBitmap().load(options.getUrl()).into(target);
    }

    @Override
    public void clearCache(Context context, CompletionCallback callback) {
        try {
            // Glide requires clearDiskCache off the main thread, so a main-thread call hands the
            // work to a new thread; exceptions inside that thread are not caught by this try
            // block.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new CacheClearTask(this, context, callback)).start();
            } else {
                // Called off the main thread, the work runs inline here and CacheClearTask
                // posts the callback back to the main thread.
                new CacheClearTask(this, context, callback).run();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCacheSize(Context context) {
        try {
            // Measures the glide subdirectory of the cache dir, where MyGlideModule puts the disk
            // cache; any exception yields an empty string instead of a size.
            return formatSize(sizeOf(new File(context.getCacheDir()
                    + File.separator + "glide")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void applyScaleType(ImageView.ScaleType scaleType, GlideRequest<Drawable> request) {
        // Unlisted scale types such as FIT_XY fall through to centerCrop, the same as CENTER_CROP.
        switch (scaleType) {
            case CENTER_CROP:
                request.centerCrop();
                break;
            case FIT_CENTER:
                request.fitCenter();
                break;
            case CENTER_INSIDE:
                request.centerInside();
                break;
            default:
                request.centerCrop();
                break;
        }
    }

    /**
     * 缓存大小测试
     * @param file
     * @return
     * @throws Exception
     */
    private long sizeOf(File file) throws Exception {
        long size =0;
        try {
            // listFiles returns null for a missing path or a non-directory, so a missing cache
            // directory counts as 0 bytes and formats as 0.00KB.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                // Subdirectories are summed recursively, files contribute their length.
                for (File aFileList : fileList) {
                    // 如果下面还有文件
                    size += aFileList.isDirectory() ? sizeOf(aFileList) : aFileList.length();
                }
            }
        } catch (Exception e) {
            // An error part way through keeps the sum gathered so far.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将缓存字节格式化
     * @param size
     * @return
     */
    private static String formatSize(double size) {
        // Each unit divides the previous by 1024, and the first unit whose next-larger value is
        // below 1 picks the suffix, rounded half-up to two places: 1536 bytes is 1.5 KB, printed
        // 1.50KB, and 5,242,880 bytes prints 5.00MB.
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps binary fraction digits of the double out of the
            // BigDecimal before rounding.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraByte = gigaByte / 1024;
        if(teraByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2,BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Anything of 1024 GB or more is reported in TB.
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }
}
