// Stands in for the Baidu Map SDK's Polyline (not served here): only named by the polyline-click
// listener; the app draws none.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    Polyline() {
    }
}
