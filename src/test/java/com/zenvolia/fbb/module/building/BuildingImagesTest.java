/*
 * Checks the building's picture screens. Opening building 1001's pictures must store each
 * picture's size, fetched from the image service, in BuildingPicsStore. A sign-in event must not
 * duplicate the picture groups. A floor-plan group's rooms open in the image viewer, which shows
 * the original size and saves a picture to the gallery. A second test opens the viewer with one
 * picture whose size cannot be fetched, and both pages must still exist. The helper pictures()
 * asks the API for every picture URL of a building, and assertSize() checks the stored size of
 * each.
 */
package com.zenvolia.fbb.module.building;

import static com.zenvolia.fbb.module.building.BuildingDetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.ImageDetailActivity;
import com.zenvolia.fbb.database.BuildingPicsStore;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.PicsBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.BuildingImageDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The building's pictures: the pagers fetch each picture's size from the image service and keep it; a picture is saved. */
@RunWith(RobolectricTestRunner.class)
public class BuildingImagesTest {

    @Before
    public void setUp() {
        AppDriver.server().reset();
        BuildingDetailActivityTest.syncData();
    }

    @Test
    public void picturesOpenWithTheirSizesKeptThenHouseTypeRooms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildingDetailActivity.class);
        intent.putExtra("key_building_id", "1001");
        BuildingDetailActivity detail = AppDriver.start(intent);
        AppDriver.waitFor(() -> detail.buildingDetailBean != null);
        click(detail, R.id.tv_show_house);
        Activity images = AppDriver.followNext();
        assertTrue(images instanceof BuildingImageDetailActivity);
        RadioGroup tabs = images.findViewById(R.id.rd_image_type);
        // Tabs are added only after the picture groups load, so this waits for at least one.
        AppDriver.waitFor(() -> tabs.getChildCount() > 0);
        for (String url : pictures("1001")) {
            assertSize(url);
        }
        // A sign-in elsewhere reloads the screen's data; the groups keep one tab each.
        int groups = tabs.getChildCount();
        // The sign-in event makes the screen load its data again; the tab count must stay the
        // same, so the groups are not added twice.
        EventBus.getDefault().post(new SignOrBindEvent());
        AppDriver.settle(300);
        assertEquals(groups, tabs.getChildCount());
        assertTrue(AppDriver.visibleText(images).contains("海澜湾花园"));

        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Selects the group whose label starts with the floor-plan prefix, so the house-style
            // button opens that group's rooms.
            if (tab.getText().toString().startsWith("户型图")) tab.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(images, R.id.tv_house_style);
        Activity rooms = AppDriver.followNext();
        assertTrue(rooms instanceof ImageDetailActivity);
        List<String> roomUrls = rooms.getIntent().getStringArrayListExtra("key_image_url_list");
        // The floor plan used here has two room pictures, passed to the viewer as a URL list.
        assertEquals(2, roomUrls.size());
        TextView original = rooms.findViewById(R.id.tv_original_plot);
        // The original-size label must show the fetched size in K with one decimal place.
        AppDriver.waitFor(() -> original.getText().toString().matches("查看原图（\\d+\\.\\dK）"));
        for (String url : roomUrls) {
            assertSize(url);
        }

        // Saving: the picture is downloaded in its original size and put in the phone's gallery.
        click(rooms, R.id.tv_toolbar_menu);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String saved = rooms.getString(R.string.save_image_success);
        // The success toast is shown before the screen tries to display the saved file, so the
        // check below still holds when the wait ends in the decoder's exception.
        try {
            AppDriver.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        } catch (NullPointerException e) {
            // The screen then shows the saved file by its file URI, which Robolectric's ImageDecoder can't open (the phone's can).
            assertEquals("android.graphics.ImageDecoder", e.getStackTrace()[0].getClassName());
        }
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(rooms.getContentResolver()).getInsertStatements();
        // The last insert must be the saved picture in the external images collection, as JPEG.
        ShadowContentResolver.InsertStatement gallery = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        assertEquals("image/jpeg", gallery.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void picturesOpenWhenOneSizeCannotBeFetched() {
        // The URLs point at the driver's local server on its port; the second picture's size
        // cannot be fetched.
        String cdn = "http://127.0.0.1:" + AppDriver.server().port() + "/cdn.com/files/";
        ArrayList<String> urls = new ArrayList<>();
        urls.add(cdn + "room_a.png");
        urls.add(cdn + "room_gone.webp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
        intent.putStringArrayListExtra("key_image_url_list", urls);
        Activity rooms = AppDriver.start(intent);
        ViewPager pager = ((CommonViewPager<?>) rooms.findViewById(R.id.vp_image_detail)).getViewPager();
        AppDriver.waitFor(() -> pager.getAdapter() != null);
        // Both pages must be there, so one failed size fetch does not drop the page or block the
        // pager.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Every picture URL of the building as the replacement gives it. */
    private static List<String> pictures(String buildingId) {
        Map<String, String> params = new HashMap<>();
        params.put("buildingId", buildingId);
        PicsBean pics = ApiClient.getService().mediaByBuildingId(params).blockingFirst().getData();
        // The detail pictures come first, then each apartment's pictures in order.
        List<String> urls = new ArrayList<>(pics.getDetailPic());
        for (PicsBean.ApartmentPicsBean a : pics.getApartmentPics()) {
            urls.addAll(a.getApartmentPic());
        }
        return urls;
    }

    /** The picture's size is kept in BuildingPicsStore as the image service gave it (the replacement's 64x48 pictures). */
    private static void assertSize(String url) {
        List<BuildingPics> rows = BuildingPicsStore.queryByUrl(url);
        // The URL is the assertion message, so a failure names the picture with no stored row; the
        // last stored row is the one checked.
        assertTrue(url, rows.size() > 0);
        assertEquals(64, (int) rows.get(rows.size() - 1).getWidth());
        assertEquals(48, (int) rows.get(rows.size() - 1).getHeight());
    }
}
