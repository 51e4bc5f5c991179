// Stands in for the Baidu Map SDK's OverlayOptions (not served here): the description of an
// overlay, made into an Overlay when added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
