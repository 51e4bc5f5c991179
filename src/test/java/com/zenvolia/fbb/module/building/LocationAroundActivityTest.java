/*
 * Checks the around-the-building map screen. The screen is started with a coordinate and a
 * building name, and the default category must put more than one marker on the map. Checking the
 * hospital button must then uncheck the bus button and replace those markers with other places.
 * Tapping a marker must open an info window. After each UI change the main looper is idled so the
 * work the screen posted runs before the map is read.
 */
package com.zenvolia.fbb.module.building;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.building.activity.LocationAroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Around the building: the places of the picked category are marked, and a tapped one is named. */
@RunWith(RobolectricTestRunner.class)
public class LocationAroundActivityTest {

    @Test
    public void categoryMarksPlacesAroundTheBuilding() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationAroundActivity.class);
        intent.putExtra("key_latitude", 22.2301);
        intent.putExtra("key_longitude", 113.5462);
        intent.putExtra("key_building_name", "海澜湾花园");
        LocationAroundActivity activity = AppDriver.start(intent);
        // Running the main looper's queued tasks lets the activity finish its start-up work and
        // place the first category's markers before the overlays are read.
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap map = ((TextureMapView) activity.findViewById(R.id.textureMapView)).getMap();
        assertTrue(map.getOverlays().size() > 1);
        // The first marker's latitude is kept so the later check can tell that the overlays were
        // replaced and not just kept.
        double busPlace = ((Marker) map.getOverlays().get(0)).getPosition().latitude;

        ((RadioButton) activity.findViewById(R.id.btn_hospital)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((RadioButton) activity.findViewById(R.id.btn_bus)).isChecked());
        assertTrue(map.getOverlays().size() > 1);
        // A delta of zero makes this an exact inequality of the two latitudes, comparing the same
        // first overlay index before and after the category switch.
        assertNotEquals(busPlace, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 0); // the hospitals replace the bus stops
        assertNull(map.getInfoWindow());
        // The tap must be reported as handled, and the info window is read only after the looper
        // has drained the work the tap posted.
        assertTrue(map.performMarkerClick((Marker) map.getOverlays().get(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map.getInfoWindow());
    }
}
