// Stands in for the Baidu Map SDK's Overlay (not served here): something added to a BaiduMap,
// until removed.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
