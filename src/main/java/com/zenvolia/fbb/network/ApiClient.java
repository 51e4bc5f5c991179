package com.zenvolia.fbb.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    private static APIService service;
    private static APIService imageService;
    private static c.e.a<String, CompositeDisposable> disposables = new c.e.a<>();

    public static void setService(APIService service) {
        ApiClient.service = service;
    }

    public static void setImageService(APIService imageService) {
        ApiClient.imageService = imageService;
    }

    public static APIService createPlainService() {
        Retrofit retrofit = buildPlainRetrofit("http://www.app-server.example/", null);
        return retrofit.create(APIService.class);
    }

    public static APIService createImageService() {
        Retrofit retrofit = buildHeaderRetrofit("https://images.app-server.example", null);
        return retrofit.create(APIService.class);
    }

    /**
     * 公共的service 调用传参
     */
    public static APIService getService() {
        if (service == null) {
            Retrofit retrofit = buildCommonRetrofit("http://www.app-server.example/", null);
            service = retrofit.create(APIService.class);
        }
        return service;
    }

    /**
     * 添加额外参数的service
     */
    public static APIService getImageService() {
        if (imageService == null) {
            Retrofit retrofit = buildExtraRetrofit("http://www.app-server.example/", null);
            imageService = retrofit.create(APIService.class);
        }
        return imageService;
    }

    /**
     * 初始化Retrofit
     */
    private static Retrofit buildCommonRetrofit(String baseUrl, ProgressListener progressListener) {

        OkHttpClient.Builder OkHttpBuilder = new OkHttpClient.Builder();

        OkHttpBuilder.a(new HeaderInterceptor());
        OkHttpBuilder.a(new CommonParamsInterceptor());

        if (progressListener != null) {
            OkHttpBuilder.a(new ProgressInterceptor(progressListener));
        }
        OkHttpBuilder.a(true);
        OkHttpBuilder.a(10, TimeUnit.SECONDS);
        OkHttpBuilder.c(30, TimeUnit.SECONDS);
        OkHttpBuilder.b(30, TimeUnit.SECONDS);

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(long.class, new LongTypeAdapter());
        Gson gson = builder.create();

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

        OkHttpBuilder.a(new HeaderInterceptor());
        OkHttpBuilder.a(new ExtraParamsInterceptor());

        if (progressListener != null) {
            OkHttpBuilder.a(new ProgressInterceptor(progressListener));
        }
        OkHttpBuilder.a(true);
        OkHttpBuilder.a(10, TimeUnit.SECONDS);
        OkHttpBuilder.c(30, TimeUnit.SECONDS);
        OkHttpBuilder.b(30, TimeUnit.SECONDS);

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
        OkHttpClient.Builder OkHttpBuilder = new OkHttpClient.Builder();

        OkHttpBuilder.a(true);
        OkHttpBuilder.a(30, TimeUnit.SECONDS);
        OkHttpBuilder.c(30, TimeUnit.SECONDS);
        OkHttpBuilder.b(30, TimeUnit.SECONDS);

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

        OkHttpBuilder.a(new HeaderInterceptor());

        if (progressListener != null) {
            OkHttpBuilder.a(new ProgressInterceptor(progressListener));
        }
        OkHttpBuilder.a(true);
        OkHttpBuilder.a(10, TimeUnit.SECONDS);
        OkHttpBuilder.c(30, TimeUnit.SECONDS);
        OkHttpBuilder.b(30, TimeUnit.SECONDS);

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
            disposables.get(tag).a();
        }
    }

}
