// Stand-in for AndroidVideoCache's HttpProxyCacheServer (library not served here): answers whether a video URL is in the cache directory and gives the cached file's URI when it is.
// As the proxy writes a video into its cache while the player streams it, asking for a URL not yet cached fetches it into the cache.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {

    private final File cacheRoot;

    /**
     * The cache is the folder the player's StorageUtils names (video-cache). A URL's file there is named
     * by the MD5 hex of the URL plus the extension of the URL's path (e.g. ".mp4"), if it has one.
     */
    public HttpProxyCacheServer(Context context) {
        cacheRoot = com.shuyu.gsyvideoplayer.utils.StorageUtils.getIndividualCacheDirectory(context);
        cacheRoot.mkdirs();
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /**
     * The cached file's file:// URI when the video is cached, else the URL itself, which then
     * starts being written into the cache.
     */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (!file.exists()) {
            new Thread(() -> cache(url, file)).start();
        }
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /**
     * Writes the video into a ".download" file, named as its cache file once whole, as the proxy
     * does; a failed fetch leaves no file.
     */
    private synchronized void cache(String url, File file) {
        if (file.exists()) {
            return;
        }
        File part = new File(file.getPath() + ".download");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            part.renameTo(file);
        } catch (IOException e) {
            part.delete();
        }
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
