// Stands in for GSYVideoPlayer's cache.ProxyCacheManager (not served here): it makes the
// AndroidVideoCache proxy (com.danikula.videocache.HttpProxyCacheServer, itself a stand-in in
// stubs/com/danikula) that cached playback goes through.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyCacheManager {

    private static ProxyCacheManager instance;

    private HttpProxyCacheServer proxy;

    public static synchronized ProxyCacheManager instance() {
        if (instance == null) {
            instance = new ProxyCacheManager();
        }
        return instance;
    }

    /**
     * Makes a new proxy, which players that cache while playing use from then on.
     */
    public HttpProxyCacheServer newProxy(Context context) {
        proxy = new HttpProxyCacheServer(context.getApplicationContext());
        return proxy;
    }

    /**
     * The proxy players stream through, made on first use.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            newProxy(context);
        }
        return proxy;
    }
}
