// Stands in for the Baidu Map SDK's UiSettings (not served here): the map's gesture switches. The
// stand-in map has no gestures to switch; the setting is kept.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
