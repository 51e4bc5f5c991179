// Stands in for the Baidu Map SDK's search.core.PoiInfo (not served here): one point of interest
// found by PoiSearch.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String uid;
    public LatLng location;
}
