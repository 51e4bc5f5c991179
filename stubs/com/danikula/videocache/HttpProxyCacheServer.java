// Stand-in for AndroidVideoCache's HttpProxyCacheServer (library not served here): answers whether a video URL is in the cache directory and gives the cached file's URI when it is.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {

    private final File cacheRoot;

    /**
     * The cache is the folder video-cache under context.getCacheDir(). A URL's file there is named
     * by the MD5 hex of the URL plus the extension of the URL's path (e.g. ".mp4"), if it has one.
     */
    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
        cacheRoot.mkdirs();
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /**
     * The cached file's file:// URI when the video is cached, else the URL itself.
     */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    private File getCacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String path = Uri.parse(url).getPath();
        if (path != null) {
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            if (dot > slash + 1 && path.length() - dot <= 5) {
                name += path.substring(dot);
            }
        }
        return new File(cacheRoot, name);
    }
}
