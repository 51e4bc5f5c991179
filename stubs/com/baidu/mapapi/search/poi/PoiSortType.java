// Stands in for the Baidu Map SDK's search.poi.PoiSortType (not served here).
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
