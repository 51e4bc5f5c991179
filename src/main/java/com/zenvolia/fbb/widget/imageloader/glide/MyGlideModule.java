/*
 * Configures Glide for the app: sizes the memory and disk caches and routes Glide's URL loads
 * through an OkHttp client. That client's network interceptor wraps each response body so reading
 * it reports byte counts. The counts go to ProgressDispatcher, which keeps listeners in a static
 * map keyed by URL string, thins updates to the listener's granularity and drops the listener once
 * the download completes. It calls the listener on the main thread. Callers register with
 * addProgressListener before starting a load and clear the entry with removeProgressListener when
 * it ends, as GlideImageLoader does.
 */
package com.zenvolia.fbb.widget.imageloader.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

/**
 * @description 用于监听gilde加载网络请求过程
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
public class MyGlideModule extends AppGlideModule {

    /**
     * 为Glide设置config或manifest相关options
     * @param context
     * @param builder
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // One eighth of the heap limit goes to the memory cache: a 256 MB limit gives 268,435,456
        // / 8 = 33,554,432 bytes.
        int memoryCacheSizeBytes = (int) Runtime.getRuntime().maxMemory() / 8;
        // 内存大小
        builder.setMemoryCache((new LruResourceCache(memoryCacheSizeBytes)));
        // 磁盘大小
        File cacheDirectory = context.getCacheDir();
        // The disk cache lives in the glide subdirectory of the cache dir, capped at 30 MB
        // (31,457,280 bytes), the directory GlideImageLoader measures. With no cache dir, Glide's
        // default disk cache stays in place.
        if (cacheDirectory != null) {
            builder.setDiskCache(new DiskLruCacheFactory(cacheDirectory.getPath(), "glide", 30 * 1024 * 1024));
        }
    }

    /**
     * 为Glide配置或替换注册表组件
     * @param context
     * @param glide
     * @param registry
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new Interceptor() {

            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The response passes on with only its body replaced; newBuilder carries over
                // status and headers.
                Response response = chain.proceed(request);

                // A new dispatcher is made per response, but its listener maps are static, so all
                // instances share the same registrations.
                ProgressDispatcher listener = new ProgressDispatcher();
                Response.Builder build = response.newBuilder();
                build.body(new ProgressResponseBody(request.url(), response.body(), listener));

                return build.build();
            }
        });

        Class<InputStream> type = InputStream.class;
        // Replacing the GlideUrl-to-InputStream loader makes Glide's network fetches use this
        // client, so the interceptor sees the image downloads.
        registry.replace(GlideUrl.class, type,
                new OkHttpUrlLoader.Factory(builder.build()));
    }

    /**
     * 包装ResponseBody，在读取数据时上报下载进度
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final HttpUrl url;
        private final ResponseBody responseBody;
        private final ProgressUpdater progressListener;
        /**
         * Created on the first source() call and reused, so the byte counter lives across all
         * reads of one body.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(HttpUrl url, ResponseBody responseBody,
                             ProgressUpdater progressListener) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        public long contentLength() {
            return responseBody.contentLength();
        }

        public MediaType contentType() {
            return responseBody.contentType();
        }

        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {

                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // contentLength is -1 when the length is unknown. At end of stream (-1) the
                    // total is set to contentLength so the last report signals completion: 4096
                    // bytes read in 1024-byte chunks report 1024, 2048, 3072, 4096, then 4096
                    // again at end of stream.
                    long bytesRead = super.read(sink, byteCount);
                    long contentLength = responseBody.contentLength();
                    if (bytesRead == -1) {
                        totalBytesRead = contentLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }

                    // Reported on the reading thread after every read, including the end-of-stream
                    // one.
                    progressListener.update(url, totalBytesRead, contentLength);

                    return bytesRead;
                }
            };
        }
    }

    /**
     * glide通过监听加载网络图片的回调
     */
    private interface ProgressUpdater {
        /**
         * 返回一个url和当前读取和总读取的字节
         * @param url
         * @param bytesRead
         * @param contentLength
         */
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    /**
     * 将下载进度按url分发给已注册的监听器，并在主线程回调
     */
    private static class ProgressDispatcher implements ProgressUpdater {

        /**
         * Static and guarded by the ProgressDispatcher class lock, which both the synchronized
         * static methods and update take. There is one listener per URL string, so a second
         * registration for the same URL replaces the first.
         */
        private static final WeakHashMap<String, ProgressListener> listeners = new WeakHashMap<>();
        /**
         * Last notified progress bucket per URL, which shouldNotify uses to suppress repeats; it
         * is cleared along with the listener.
         */
        private static final WeakHashMap<String, Long> lastPercentages = new WeakHashMap<>();

        /**
         * Posts listener callbacks onto the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * 从请求图片的url删除进度监听器，比如使用图片恢复的进度按钮
         * @param url 要删除的进度监听器
         */
        static synchronized void removeListener(String url) {
            listeners.remove(url);
            lastPercentages.remove(url);
        }

        /**
         * 加入进度监听器
         * @param url 图片的一个地址，用于读取进度监听器
         * @param listener 当特定url更新进度，就会被调用
         */
        static synchronized void addListener(String url, ProgressListener listener) {
            listeners.put(url, listener);
        }

        /**
         * 更新操作，同时完成操作
         */
        @Override
        public void update(final HttpUrl url, final long bytesRead, final long contentLength) {
            // Listeners are looked up by the HttpUrl string form, so registration must use that
            // same string.
            final String key = url.toString();
            synchronized (ProgressDispatcher.class) {
            final ProgressListener listener = listeners.get(key);
            if (listener == null) return;
            // Completion means the total reached a known length, or, with unknown length, the
            // end-of-stream report whose total was set to -1. The entry is removed then, but the
            // local reference still gets this last update, and any later report for the URL finds
            // no listener and returns.
            if (contentLength < 0 ? bytesRead < 0 : contentLength <= bytesRead) removeListener(key);
            // The post is made under the lock, but the callback runs later on the main thread with
            // the captured values.
            if (shouldNotify(key, bytesRead, contentLength, listener.getGranularityPercentage())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesRead, contentLength);
                    }
                });
            }
            }
        }

        /**
         * 避免开销很大的监听器调用，与前一个百分比对比
         */
        private boolean shouldNotify(String key, long bytesRead, long contentLength,
                                     float granularity) {
            // Notify regardless of buckets when granularity is 0, at zero bytes, and at
            // completion, which includes -1 of -1 for an unknown length.
            if (granularity == 0 || bytesRead == 0 || contentLength == bytesRead) {
                return true;
            }

            // Progress is bucketed by granularity: at 1.0, 300 of 1000 bytes is 30% in bucket 30,
            // and 305 bytes is 30.5% still in bucket 30, so only the first of the two is reported.
            float percent = 100f * bytesRead / contentLength;
            long currentProgress = (long) (percent / granularity);
            Long lastProgress = lastPercentages.get(key);
            if (lastProgress == null || currentProgress != lastProgress) {
                lastPercentages.put(key, currentProgress);
                return true;
            }
            return false;
        }
    }

    /**
     * Implemented by callers; onProgress is invoked on the main thread with the raw byte counts.
     */
    public interface ProgressListener {
        /**
         * 更新操作
         * @param bytesRead 请求图片已经读取的bytes
         * @param totalBytes 图片的大小
         */
        void onProgress(long bytesRead, long totalBytes);

        /**
         * 控制进度百分比精度，聚合所有进度变化（否则，可能会导致频繁的ui刷新）
         * @return 1.0f to get notified about 1% of progress change
         */
        float getGranularityPercentage();
    }

    /**
     * 添加进度监听器到url缓存
     * @param key
     * @param listener
     */
    public static void addProgressListener(String key, ProgressListener listener) {
        // Register before the load starts; the key must match the URL string OkHttp will request,
        // and a later call with the same key replaces this listener.
        ProgressDispatcher.addListener(key, listener);
    }

    /**
     * 从url缓存中移除进度监听器
     * @param key
     */
    public static void removeProgressListener(String key) {
        // Removes both the listener and its last progress bucket; nothing happens when the key is
        // not registered.
        ProgressDispatcher.removeListener(key);
    }

}
