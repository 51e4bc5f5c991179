// Stands in for the Baidu Map SDK's search.poi.PoiSearch (not served here). There is no POI server
// here, so the stand-in makes the places up, always the same for the same search: the keyword and
// the centre seed how many places there are (5 to 30 per square kilometre of the search circle)
// and where they lie inside the radius; each is named "<keyword> <n>号" and gets a uid that a
// later detail search answers for. Answers arrive on the main looper, as the SDK's do.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PoiSearch {

    private static final double METRES_PER_DEGREE = 111320.0;

    /**
     * Every POI handed out so far, by uid, for detail searches.
     */
    private static final Map<String, PoiInfo> FOUND = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || TextUtils.isEmpty(option.keyword)) {
            return false;
        }
        final PoiResult result = searchAround(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (option == null || TextUtils.isEmpty(option.poiUid)) {
            return false;
        }
        final PoiDetailResult result = new PoiDetailResult();
        PoiInfo poi = FOUND.get(option.poiUid);
        // A uid that no nearby search in this stub has handed out gets RESULT_NOT_FOUND, while the
        // real SDK looks any uid up on Baidu's POI service.
        if (poi == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.name = poi.name;
            result.location = poi.location;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult searchAround(PoiNearbySearchOption option) {
        LatLng center = option.location;
        int radius = option.radius > 0 ? option.radius : 1000;
        long seed = option.keyword.hashCode();
        seed = seed * 31 + Math.round(center.latitude * 100000);
        seed = seed * 31 + Math.round(center.longitude * 100000);
        Random random = new Random(seed);
        double squareKm = Math.PI * radius * radius / 1000000.0;
        int count = (int) Math.round((5 + random.nextInt(26)) * squareKm);

        List<PoiInfo> places = new ArrayList<>();
        final Map<PoiInfo, Double> distances = new HashMap<>();
        double metresPerLngDegree = METRES_PER_DEGREE * Math.max(Math.cos(Math.toRadians(center.latitude)), 0.000001);
        for (int i = 0; i < count; i++) {
            double distance = radius * Math.sqrt(random.nextDouble());
            double bearing = 2 * Math.PI * random.nextDouble();
            PoiInfo poi = new PoiInfo();
            poi.name = option.keyword + " " + (i + 1) + "号";
            poi.uid = Long.toHexString(seed) + String.format(Locale.US, "%04d", i + 1);
            poi.location = new LatLng(center.latitude + distance * Math.cos(bearing) / METRES_PER_DEGREE,
                    center.longitude + distance * Math.sin(bearing) / metresPerLngDegree);
            places.add(poi);
            distances.put(poi, distance);
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(places, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(distances.get(a), distances.get(b));
                }
            });
        }

        PoiResult result = new PoiResult();
        int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
        int from = Math.max(option.pageNum, 0) * capacity;
        if (from >= places.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.allPoi = new ArrayList<>(places.subList(from, Math.min(from + capacity, places.size())));
        for (PoiInfo poi : result.allPoi) {
            FOUND.put(poi.uid, poi);
        }
        return result;
    }
}
