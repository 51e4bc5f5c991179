/*
 * Clears Glide's disk cache on whichever thread runs it. Then, if a callback was given and that
 * thread is not the main one, it posts a ClearCacheNotifier to the main looper so the callback
 * fires there.
 */
package com.zenvolia.fbb.widget.imageloader.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.zenvolia.fbb.image.CompletionCallback;

/**
 * @description 在后台线程清理Glide缓存，完成后在主线程回调
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
class CacheClearTask implements Runnable {

    final Context context;
    final CompletionCallback callback;

    CacheClearTask(GlideImageLoader glideImageLoader, Context context,
                   CompletionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {

        // 清理网络加载缓存磁盘
        Glide.get(context).clearDiskCache();

        // When this runs on the main looper, the callback is not invoked.
        if (callback != null && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ClearCacheNotifier(this));
        }
    }
}
