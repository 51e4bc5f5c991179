// Stand-in for PhotoView 2.x OnPhotoTapListener (library not served here): told of a tap on the photo, with x and y relative to the shown image (0..1).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
