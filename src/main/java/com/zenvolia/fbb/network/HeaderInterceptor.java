/*
 * Adds the entries returned by getHeaders as headers on every request before passing it on.
 */
package com.zenvolia.fbb.network;

import android.util.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向header添加参数
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //获取header参数
        ArrayMap<String, Object> headerMap = getHeaders();

        Request.Builder builder = request.newBuilder();
        for (String next : headerMap.keySet()) {
            // addHeader appends, so a header the request already carries is kept and a second
            // value is added.
            builder.addHeader(next, String.valueOf(headerMap.get(next)));
        }
        return chain.proceed(builder.build());
    }

    private ArrayMap<String, Object> getHeaders() {
        // A new map is built for each request.
        return new ArrayMap<>();
    }
}
