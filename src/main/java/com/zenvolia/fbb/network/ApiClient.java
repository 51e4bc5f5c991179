/*
 * Builds the Retrofit services the app calls and keeps RxJava subscriptions grouped by a
 * caller-chosen tag, so a screen can cancel them together. Each factory picks a base URL through
 * baseUrl, then calls one of four private builders. The builders differ in their interceptors,
 * their connect timeout, and whether the Gson converter with lenient number adapters is installed.
 * getService and getImageService build their service on the first call and keep it in a static
 * field, which the setters can replace. Because the URL is read only when a service is built, a
 * changed debug environment reaches a cached service only after a setter resets it.
 */
package com.zenvolia.fbb.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.SpUtils;

import java.util.concurrent.TimeUnit;

import androidx.collection.ArrayMap;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /**
     * Built lazily by getService and getImageService; while the field is null, the next getter
     * call builds the service from the current environment.
     */
    private static APIService service;
    private static APIService imageService;
    /**
     * Maps each tag to the subscriptions added under it; an entry lives until dispose is called
     * with that tag.
     */
    private static ArrayMap<String, CompositeDisposable> disposables = new ArrayMap<>();

    /**
     * Replaces the cached service; passing null makes the next getService call rebuild it with the
     * environment stored at that moment.
     */
    public static void setService(APIService service) {
        ApiClient.service = service;
    }

    public static void setImageService(APIService imageService) {
        ApiClient.imageService = imageService;
    }

    /**
     * Builds a new instance on every call without caching it. It has no interceptors and no Gson
     * converter, so its methods can only return types Retrofit converts by itself, such as
     * ResponseBody.
     */
    public static APIService createPlainService() {
        Retrofit retrofit = buildPlainRetrofit(baseUrl("http://www.app-server.example/"), null);
        return retrofit.create(APIService.class);
    }

    /**
     * Also built fresh on each call, with only the header interceptor; getImageService instead
     * adds the extra parameters and targets the main server.
     */
    public static APIService createImageService() {
        Retrofit retrofit = buildHeaderRetrofit(baseUrl("https://images.app-server.example"), null);
        return retrofit.create(APIService.class);
    }

    /**
     * The server chosen in SwitchEnvironmentActivity (its test, gray or custom row), else the given one.
     */
    private static String baseUrl(String url) {
        // Read on every call. When nothing is stored, the default matches none of the three keys
        // and the given URL comes back unchanged.
        Object environment = SpUtils.get(AppUtils.getContext(), "spk_debug_environment", "");
        if ("debug_environment_test".equals(environment)) return "http://172.16.10.142/";
        if ("debug_environment_pre".equals(environment)) return "http://gray.example/";
        if ("debug_environment_custom".equals(environment)) {
            return "http://" + SpUtils.get(AppUtils.getContext(), "spk_debug_environment_custom_domain", "")
                    + ":" + SpUtils.get(AppUtils.getContext(), "spk_debug_environment_custom_port", "") + "/";
        }
        return url;
    }

    /**
     * 公共的service 调用传参
     */
    public static APIService getService() {
        // The service is built on first use only; later calls return the same instance even if the
        // stored environment changes.
        if (service == null) {
            Retrofit retrofit = buildCommonRetrofit(baseUrl("http://www.app-server.example/"), null);
            service = retrofit.create(APIService.class);
        }
        return service;
    }

    /**
     * 添加额外参数的service
     */
    public static APIService getImageService() {
        if (imageService == null) {
            // Uses the extra-parameters builder against the main server URL, not the image host
            // that createImageService uses.
            Retrofit retrofit = buildExtraRetrofit(baseUrl("http://www.app-server.example/"), null);
            imageService = retrofit.create(APIService.class);
        }
        return imageService;
    }

    /**
     * 初始化Retrofit
     */
    private static Retrofit buildCommonRetrofit(String baseUrl, ProgressListener progressListener) {

        OkHttpClient.Builder OkHttpBuilder = new OkHttpClient.Builder();

        // OkHttp runs application interceptors in the order they are added: headers first, then
        // common parameters. The progress interceptor, when a listener is given, therefore
        // receives the request after both have rewritten it.
        OkHttpBuilder.addInterceptor(new HeaderInterceptor());
        OkHttpBuilder.addInterceptor(new CommonParamsInterceptor());

        if (progressListener != null) {
            OkHttpBuilder.addInterceptor(new ProgressInterceptor(progressListener));
        }
        OkHttpBuilder.retryOnConnectionFailure(true);
        OkHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpBuilder.readTimeout(30, TimeUnit.SECONDS);

        // Each number type is registered for both its boxed and primitive class because Gson looks
        // adapters up by exact type. With both registered, fields declared as int or Integer alike
        // accept "" or "null" from the server.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(long.class, new LongTypeAdapter());
        Gson gson = builder.create();

        // Uses this package's GsonConverterFactory, so every response is checked for an invalid
        // token and may fail with ApiException before it reaches the declared type.
        return new Retrofit.Builder()
                .client(OkHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build();

    }

    /**
     * 初始化Retrofit
     */
    private static Retrofit buildExtraRetrofit(String baseUrl, ProgressListener progressListener) {

        OkHttpClient.Builder OkHttpBuilder = new OkHttpClient.Builder();

        OkHttpBuilder.addInterceptor(new HeaderInterceptor());
        // Same as buildCommonRetrofit, except that requests receive the base parameters instead of
        // the common ones.
        OkHttpBuilder.addInterceptor(new ExtraParamsInterceptor());

        if (progressListener != null) {
            OkHttpBuilder.addInterceptor(new ProgressInterceptor(progressListener));
        }
        OkHttpBuilder.retryOnConnectionFailure(true);
        OkHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpBuilder.readTimeout(30, TimeUnit.SECONDS);

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(long.class, new LongTypeAdapter());
        Gson gsonBuilder = builder.create();

        return new Retrofit.Builder()
                .client(OkHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .baseUrl(baseUrl)
                .build();

    }

    /**
     * 初始化Retrofit
     */
    private static Retrofit buildPlainRetrofit(String baseUrl, ProgressListener progressListener) {
        // No interceptors and no converter: requests leave unchanged, and the connect timeout is
        // 30 seconds rather than 10.
        OkHttpClient.Builder OkHttpBuilder = new OkHttpClient.Builder();

        OkHttpBuilder.retryOnConnectionFailure(true);
        OkHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        OkHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpBuilder.readTimeout(30, TimeUnit.SECONDS);

        return new Retrofit.Builder()
                .client(OkHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

    }
    /**
     * 初始化Retrofit
     */
    private static Retrofit buildHeaderRetrofit(String baseUrl, ProgressListener progressListener) {

        OkHttpClient.Builder OkHttpBuilder = new OkHttpClient.Builder();

        // Headers only; no parameters are added to the URL or the body.
        OkHttpBuilder.addInterceptor(new HeaderInterceptor());

        if (progressListener != null) {
            OkHttpBuilder.addInterceptor(new ProgressInterceptor(progressListener));
        }
        OkHttpBuilder.retryOnConnectionFailure(true);
        OkHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpBuilder.readTimeout(30, TimeUnit.SECONDS);

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(long.class, new LongTypeAdapter());
        Gson gsonBuilder = builder.create();

        return new Retrofit.Builder()
                .client(OkHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .baseUrl(baseUrl)
                .build();

    }
    /**
     * 添加到CompositeDisposable，统一处理
     */
    public static void addDisposable(String tag, Disposable disposable) {
        // A tag seen for the first time gets a new CompositeDisposable. Because dispose removes
        // the entry, a tag reused after dispose starts with a fresh container rather than one that
        // would dispose new items at once.
        if (disposables.containsKey(tag)) {
            disposables.get(tag).add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            disposables.put(tag, compositeDisposable);
        }
    }

    /**
     * 取消订阅
     * 回收资源
     */
    public static void dispose(String tag) {
        if (disposables.containsKey(tag)) {
            // remove hands back the container, which is disposed in the same step and so cancels
            // every subscription under the tag; unknown tags are ignored.
            disposables.remove(tag).dispose();
        }
    }

}
