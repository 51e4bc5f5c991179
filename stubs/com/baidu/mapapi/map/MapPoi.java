// Stands in for the Baidu Map SDK's MapPoi (not served here): a point of interest drawn on the base
// map. The stand-in map draws none, so none is ever tapped.
package com.baidu.mapapi.map;

public final class MapPoi {

    MapPoi() {
    }
}
