// Stands in for the Baidu Map SDK's BitmapDescriptor (not served here): a marker image, here the
// drawable resource it comes from (the stand-in map draws nothing).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
