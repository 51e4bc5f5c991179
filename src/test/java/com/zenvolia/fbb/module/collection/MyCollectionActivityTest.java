/*
 * Checks that a building and a headline favourited through the app's API both appear on the
 * collection screen. The building is expected on the pager's first page, and the headline after
 * switching to its second page. Each test starts from a broker freshly signed in by the shared
 * helper.
 */
package com.zenvolia.fbb.module.collection;

import static com.zenvolia.fbb.module.collection.Shopkeeper.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.collection.activity.MyCollectionActivity;
import com.zenvolia.fbb.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourite buildings and headlines. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() {
        // Shopkeeper.signIn resets the backend before signing in, so favourites from an earlier
        // test cannot show up here.
        Shopkeeper.signIn("13900001401");
    }

    @Test
    public void favouritesMadeThroughTheAppAreListed() {
        Map<String, String> building = new HashMap<>();
        building.put("buildingId", "1002");
        // blockingFirst waits for the server's reply, so the favourite exists before the screen is
        // started and loads its list.
        ApiClient.getService().collectBuilding(building).blockingFirst();
        Map<String, Object> headline = new HashMap<>();
        headline.put("headlinesId", "502");
        ApiClient.getService().collectInfo(headline).blockingFirst();

        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        // The screen text is read only after a forced layout, so this polls until the building's
        // name is actually drawn.
        AppDriver.waitFor(() -> shown(activity).contains("翠湖雅苑"));
        ((ViewPager) activity.findViewById(R.id.vp_information)).setCurrentItem(1);
        // Idling the main looper lets the pager carry out the page change before the second page's
        // text is polled.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.waitFor(() -> shown(activity).contains("拱北口岸片区新盘集中入市"));
    }
}
