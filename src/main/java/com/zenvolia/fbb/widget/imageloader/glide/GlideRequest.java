package com.zenvolia.fbb.widget.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * @description 创建GlideRequest和GlideOptions子类以集成命名参数风格的方法当前类
 *     为GlideTypes生成所有的覆写方法
 * @package com.zenvolia.fbb.widget.imageloader.glide
 * @param <TranscodeType>
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * This copies state from another builder under a new transcode class; K() uses it to turn this
     * request into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * These are named wrappers over the one-letter superclass methods, and
     * GlideImageLoader.applyScaleType calls them by these names.
     */
    public GlideRequest<TranscodeType> centerInside() { return (GlideRequest<TranscodeType>) super.c(); }

    public GlideRequest<TranscodeType> circleCrop() {return (GlideRequest<TranscodeType>) super.d();}

    public GlideRequest<TranscodeType> fitCenter() { return (GlideRequest<TranscodeType>) super.e(); }

    /**
     * GlideRequests.a(Class) uses this constructor for every new typed request.
     */
    GlideRequest(Glide context, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context1) {
        super(context, requestManager, transcodeClass, context1);
    }

    /**
     * The casting overrides narrow the return type and assume the superclass returns this builder
     * or a copy of it; any other instance would throw ClassCastException.
     */
    @Override
    public GlideRequest<TranscodeType> H() { return (GlideRequest<TranscodeType>) super.H(); }

    @Override
    public GlideRequest<TranscodeType> I() {
        return (GlideRequest<TranscodeType>) super.I();
    }

    @Override
    public GlideRequest<TranscodeType> J() {
        return (GlideRequest<TranscodeType>) super.J();
    }

    @Override
    protected GlideRequest<File> K() {
        // This builds a File-typed request from this one and applies RequestBuilder.P to it.
        return (GlideRequest<File>) new GlideRequest<>(File.class, this)
                .a(RequestBuilder.P);
    }

    @Override
    public GlideRequest<TranscodeType> b(boolean isMemoryCacheable) {
        return (GlideRequest<TranscodeType>) super.b(isMemoryCacheable);
    }

    public GlideRequest<TranscodeType> centerCrop() { return (GlideRequest<TranscodeType>) super.b(); }

    /**
     * This forwards to super.b(), while the a(RequestListener) override below forwards to
     * super.a().
     */
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> a(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> a(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.a(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(Priority priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @Override
    public GlideRequest<TranscodeType> a(int resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> a(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.a(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> a(boolean skip) {
        return (GlideRequest<TranscodeType>) super.a(skip);
    }

    @Override
    public GlideRequest<TranscodeType> a(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.a(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequest<TranscodeType> a(Key signature) {
        return (GlideRequest<TranscodeType>) super.a(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> a(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> a(Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.a(decodeClass);
    }

    @Override
    public GlideRequest<TranscodeType> a(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.a(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> a(BaseRequestOptions<?> other) {
        return (GlideRequest<TranscodeType>) super.a(other);
    }

    public GlideRequest<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // These ignore the superclass return value and return this, so the chain always continues
        // on this same builder.
        super.a(transitionOptions);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(RequestListener<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(Uri uri) {
        super.a(uri);
        return this;
    }
}
