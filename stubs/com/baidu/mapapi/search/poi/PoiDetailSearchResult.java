// Stands in for the Baidu Map SDK's search.poi.PoiDetailSearchResult (not served here): only named
// by the listener; the stand-in answers detail searches with a PoiDetailResult.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
