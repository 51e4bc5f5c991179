// Stands in for the Baidu Map SDK's search.poi.PoiIndoorResult (not served here): only named by the
// listener; the app makes no indoor search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
