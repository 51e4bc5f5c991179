package com.zenvolia.fbb.widget.imageselector;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows an image of the selector in an ImageView. Implementations override one of the two
 * methods, for a path or for a Uri; the other one passes its argument on to it.
 */
public interface ImageLoader {

    default void displayImage(Context context, String path, ImageView imageView) {
        displayImage(context, path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)), imageView);
    }

    default void displayImage(Context context, Uri uri, ImageView imageView) {
        displayImage(context, uri.toString(), imageView);
    }
}
