/*
 * Shows an image from a Uri in an ImageView by loading it with Glide, which scopes the request to
 * the given context.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageselector.ImageLoader;

class GlideImageLoader implements ImageLoader {
  GlideImageLoader(UpLoadWeChatCodeActivity activity) {}

  @Override
  public void displayImage(Context context, Uri uri, ImageView imageView) {
    GlideApp.with(context)
            .load(uri)
            .into(imageView);
  }
}
