/*
 * Merges the application's base parameters into each request. For GET they are appended to the
 * query; for form bodies they are placed before the original fields; every other request passes
 * unchanged. It mirrors CommonParamsInterceptor and differs only in where the parameters come
 * from.
 */
package com.zenvolia.fbb.network;

import android.util.ArrayMap;

import com.zenvolia.fbb.MyApplication;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向body和url添加参数
 */
public class ExtraParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取request
        Request request = chain.request();

        // Read per request from MyApplication, so updated base parameters reach the next call.
        ArrayMap<String, Object> params  = MyApplication.getInstance().getBaseParams();
        //判断请求方式，GET或POST
        Request.Builder requestBuilder = request.newBuilder();

        if ("GET".equalsIgnoreCase(request.method())) {
            //获取带参数的url，获取请求url与参数的连接
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

            //添加新增参数
            for (String key : params.keySet()) {
                // Appended, not replaced: a key already present in the URL then appears twice.
                httpUrlBuilder.addQueryParameter(key, String.valueOf(params.get(key)));
            }

            //重新构建request
            requestBuilder.url(httpUrlBuilder.build());

        } else if (request.body() instanceof FormBody) {
            //1.获取原有post请求的body--oldFormBody。
            //2.获取原有post请求的参数键值对；
            //3.将原有post请求的参数键值对和新参数键值对重新构建新的formBody；
            //4.替换旧的request的body为新的formBody。
            FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
            //添加新增参数
            for (String key : params.keySet()) {
                // Base parameters go first, then the originals; for example, base {k=1} and form
                // {q=x} give k=1&q=x.
                newFormBodyBuilder.add(key, String.valueOf(params.get(key)));
            }
            FormBody oldFormBody = (FormBody) request.body();
            //添加原有参数
            int paramSize = oldFormBody.size();
            for (int i = 0; i < paramSize; i++) {
                newFormBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
            }
            // post() replaces the body and also sets the method to POST.
            requestBuilder.post(newFormBodyBuilder.build());
        }
        //重新构建request
        request = requestBuilder.build();
        return chain.proceed(request);
    }
}
