// Stands in for the Baidu Map SDK's search.poi.PoiDetailSearchOption (not served here): asks for
// the details of one POI by its uid.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
