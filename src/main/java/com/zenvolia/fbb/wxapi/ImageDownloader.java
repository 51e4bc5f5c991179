package com.zenvolia.fbb.wxapi;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches share images. Blocks the calling thread, so it is called off the main thread.
 */
public class ImageDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The bytes at url, or null when the download fails or the server does not answer 2xx.
     */
    public static byte[] download(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.bytes() : null;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
