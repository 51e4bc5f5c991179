/*
 * An OkHttp interceptor that wraps each outgoing request body in a ProgressRequestBody, together
 * with the ProgressListener given at construction, and then sends the rebuilt request on.
 */
package com.zenvolia.fbb.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {

    /**
     * Set once in the constructor and shared by every request this interceptor handles.
     */
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a body, such as a GET, are passed through unchanged.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        Request.Builder requestBuilder = request.newBuilder();
        // The original method is kept; only the body is swapped for the wrapping one.
        requestBuilder.method(request.method(), new ProgressRequestBody(request.body(), listener));
        return chain.proceed(requestBuilder.build());
    }
}
