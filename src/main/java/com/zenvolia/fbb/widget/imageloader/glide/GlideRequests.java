/*
 * Request manager subclass that makes every builder it creates a GlideRequest and every default
 * options object a GlideOptions, so the casts in GlideApp, GlideRequest and GlideOptions hold.
 */
package com.zenvolia.fbb.widget.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * @description 为请求集合生成的API和扩展
 * @package com.zenvolia.fbb.widget.imageloader.glide
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide,
                         Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode,
                         Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builders are created here. The parent's asBitmap, asDrawable and load obtain their
        // builder through this method, which is what makes their casts to GlideRequest valid.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     *
     * @param options the options to apply to the load.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Plain RequestOptions are copied into a new GlideOptions through apply, so options read
        // back later can be cast to GlideOptions; GlideOptions instances pass through unchanged.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }
}
