package com.zenvolia.fbb.widget.imageloader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * @description RequestOptions子类，覆写方法以返回GlideOptions类型
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Each override only narrows the return type so chained calls stay GlideOptions. The casts
     * assume the superclass returns this object or a copy of it; any other instance would throw
     * ClassCastException.
     */
    @Override
    public GlideOptions G() {
        // Unlike the others, the superclass result is ignored and this instance is returned, so
        // chaining always continues on this object.
        super.G();
        return this;
    }

    @Override
    public GlideOptions H() {
        return (GlideOptions) super.H();
    }

    @Override
    public GlideOptions I() {
        return (GlideOptions) super.I();
    }

    @Override
    public GlideOptions J() {
        return (GlideOptions) super.J();
    }

    @Override
    public GlideOptions b(boolean isMemoryCacheable) {
        return (GlideOptions) super.b(isMemoryCacheable);
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions a(float sizeMultiplier) {
        return (GlideOptions) super.a(sizeMultiplier);
    }

    @Override
    public GlideOptions a(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.a(diskCacheStrategy);
    }

    @Override
    public GlideOptions a(Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    @Override
    public GlideOptions a(int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }

    @Override
    public GlideOptions a(Drawable drawable) {
        return (GlideOptions) super.a(drawable);
    }

    @Override
    public GlideOptions a(boolean skip) {
        return (GlideOptions) super.a(skip);
    }

    @Override
    public GlideOptions a(int overrideWidth, int overrideHeight) {
        return (GlideOptions) super.a(overrideWidth, overrideHeight);
    }

    @Override
    public GlideOptions a(Key signature) {
        return (GlideOptions) super.a(signature);
    }

    @Override
    public <Y> GlideOptions a(Option<Y> option, Y value) {
        return (GlideOptions) super.a(option, value);
    }

    @Override
    public GlideOptions a(Class<?> decodeClass) {
        return (GlideOptions) super.a(decodeClass);
    }

    @Override
    public GlideOptions a(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.a(downsampleStrategy);
    }

    @Override
    public GlideOptions a(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    @Override
    public GlideOptions a(BaseRequestOptions<?> other) {
        // GlideRequests passes plain RequestOptions through this method to get a GlideOptions.
        return (GlideOptions) super.a(other);
    }

    @Override
    public GlideOptions a() {
        return (GlideOptions) super.a();
    }
}
