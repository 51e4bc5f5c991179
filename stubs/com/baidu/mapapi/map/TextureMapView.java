// Stands in for the Baidu Map SDK's TextureMapView (not served here). A plain stand-in for the map
// renderer: a FrameLayout that draws no map. Its BaiduMap keeps the status, overlays, listeners
// and info window; a shown info window's view is laid over this view, and a tap on the view is
// reported to the map-click listener as a tap on the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public TextureMapView(Context context) {
        super(context);
        setClickable(true);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.performMapClick(map.getMapStatus().target);
        return true;
    }

    /**
     * Nothing is rendered, so there is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Nothing is rendered, so there is nothing to pause.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
