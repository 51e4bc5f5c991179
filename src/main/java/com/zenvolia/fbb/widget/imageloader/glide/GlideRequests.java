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
    public GlideRequest<Bitmap> d() {
        return (GlideRequest<Bitmap>) super.d();
    }

    @Override
    public GlideRequest<Drawable> e() {
        return (GlideRequest<Drawable>) super.e();
    }

    /**
     * Every typed request from this manager is created here as a GlideRequest. The casts in d(),
     * e() and the String and Uri loads hold only if the superclass builds them through this
     * method.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequest<Drawable> a(String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    @Override
    public GlideRequest<Drawable> a(Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    /**
     *
     * @param options the options to apply to the load.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void a(RequestOptions options) {
        // Options that are not already GlideOptions are applied to a new GlideOptions, so the
        // stored options are always of that type.
        if (options instanceof GlideOptions) {
            super.a(options);
        } else {
            super.a(new GlideOptions().a(options));
        }
    }
}
