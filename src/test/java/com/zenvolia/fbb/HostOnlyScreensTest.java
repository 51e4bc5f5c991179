/*
 * Starts screens straight from an intent carrying the extras their callers would pass, each test
 * against the backend replacement reset in setUp. Data the screen needs (an account, customers,
 * favourites, a building's layout) is first created through the app's own ApiClient with blocking
 * calls. The test then clicks or drags views and checks the outcome: the next started intent, the
 * activity's result, a stored preference, or the favourites order read back from the server. The
 * helpers keep RecyclerView rows laid out so they can be clicked, and read the next started
 * intent.
 */
package com.zenvolia.fbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.HouseTypeImageActivity;
import com.zenvolia.fbb.module.collection.activity.CollectBuildingActivity;
import com.zenvolia.fbb.module.customer.RepeatCustomerActivity;
import com.zenvolia.fbb.module.welcome.WelcomeActivity;
import com.zenvolia.fbb.module.welcome.WelcomeGuideActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens the app declares but no screen of it opens, started from the host as declared. */
@RunWith(RobolectricTestRunner.class)
public class HostOnlyScreensTest {

    @Before
    public void setUp() {
        // AppDriver starts the server only on its first call, so every test in the run shares one
        // instance; resetting it here is what each test relies on for its starting state.
        AppDriver.server().reset();
    }

    @Test
    public void welcomeGuidePagesThenEnterHandsOverToWelcome() {
        // The guide gets no extras; it is started as the system would start a declared
        // launcher-less screen.
        Activity guide = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeGuideActivity.class));
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        assertEquals(4, pages.getAdapter().getCount());
        // Page index 3 is the last of the four pages; idling the main looper lets the page change
        // finish before the enter button is clicked.
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The default passed to SpUtils.get is true, so this only passes if the click really wrote
        // false under that key.
        assertFalse((Boolean) SpUtils.get(guide, "is_first_open_9", true));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void repeatCustomerReturnsThePickedCustomer() {
        // Each test signs in with its own number, so accounts from different tests never share
        // data on the server.
        AppDriver.signIn("13900000031");
        for (String name : new String[]{"Alice", "Bob"}) {
            Map<String, Object> customer = new HashMap<>();
            customer.put("clientName", name);
            // The two customers need different telephone numbers, ending 0001 for Alice and 0002
            // for Bob.
            customer.put("clientTel", name.equals("Alice") ? "13811110001" : "13811110002");
            customer.put("clientTelType", "1");
            customer.put("clientGender", "0");
            ApiClient.getService().createCustomer(customer).blockingFirst();
        }
        Map<String, Object> p = new HashMap<>();
        p.put("userId", AccountUtils.getUserId(RuntimeEnvironment.getApplication()));
        p.put("isEncryptTel", false);
        // The list handed to the screen is the server's own list, so its order is the order the
        // rows show.
        ArrayList<CustomerListBean> customers = new ArrayList<>(
                ApiClient.getService().findCustomerByUserId(p).blockingFirst().getData().getCustomerList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepeatCustomerActivity.class);
        intent.putExtra("key_repeat_customer_activity_tip", "该手机号码已存在");
        intent.putParcelableArrayListExtra("key_customer_list_bean_array_list", customers);
        Activity repeat = AppDriver.start(intent);
        String shown = AppDriver.visibleText(repeat);
        assertTrue(shown, shown.contains("该手机号码已存在") && shown.contains("Alice") && shown.contains("Bob"));
        // Row 1 is whichever customer the server listed second; comparing with customers.get(1)
        // keeps the test independent of that order.
        row(repeat.findViewById(R.id.rv_repeat_customer), 1).findViewById(R.id.ll_customer_item).performClick();
        // The screen must finish with result code 19 and put the chosen customer in the result
        // intent under key_customer_list_bean.
        assertEquals(19, shadowOf(repeat).getResultCode());
        CustomerListBean picked = shadowOf(repeat).getResultIntent().getParcelableExtra("key_customer_list_bean");
        assertEquals(customers.get(1).getClientName(), picked.getClientName());
    }

    @Test
    public void collectBuildingKeepsADroppedFavouriteAndOpensOne() throws Exception {
        AppDriver.signIn("13900000032");
        Map<String, String> collect = new HashMap<>();
        // One map is reused, its buildingId overwritten each time, so 1001 is collected first and
        // 1002 second.
        for (String id : new String[]{"1001", "1002"}) {
            collect.put("buildingId", id);
            ApiClient.getService().collectBuilding(collect).blockingFirst();
        }
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CollectBuildingActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The rows arrive from the network after start, so the test polls until both building
        // names are on screen.
        AppDriver.waitFor(() -> AppDriver.visibleText(list).contains("海澜湾花园") && AppDriver.visibleText(list).contains("翠湖雅苑"));
        // The server lists the latest favourite first: 1002 before 1001.
        assertEquals(List.of("1002", "1001"), favourites());
        // Drags the first row one place down and drops it, as the screen's item-touch helper does.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // The screen's ItemTouchHelper is taken to be the list's first item decoration; its
        // private callback is read so the drag can be driven without touch events.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(0));
        RecyclerView.ViewHolder first = rows.getChildViewHolder(row(rows, 0));
        // Select, move onto row 1, then clearView for the drop, in the order a real drag produces
        // them; the new order is only checked once the server reports it.
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(rows, first, rows.getChildViewHolder(row(rows, 1)));
        drag.clearView(rows, first);
        AppDriver.waitFor(() -> List.of("1001", "1002").equals(favourites()));
        // After the reorder row 0 holds building 1001, so the opened detail must carry that id.
        row(rows, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = nextStarted();
        assertEquals(BuildingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("key_building_id"));
    }

    @Test
    public void houseTypeImageShowsTheLayoutAndPagesToTheSampleRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("buildingId", "1001");
        // The first layout of building 1001 comes from the detail API and is passed whole as a
        // parcelable extra.
        BuildingDetail.LayoutListBean layout = ApiClient.getService().buildingDetail(params).blockingFirst().getData().getLayoutList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTypeImageActivity.class);
        intent.putExtra("key_layout_list_bean", layout);
        Activity images = AppDriver.start(intent);
        assertTrue(AppDriver.visibleText(images).contains(layout.getTitle()));
        images.findViewById(R.id.btn_sample_room).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // apartmentPic is a comma list; with "a.png,b.png" the count is 2, so the sample-room
        // click must land the pager on index 2, the first page after the apartment pictures.
        int apartments = layout.getApartmentPic().split(",").length;
        assertEquals(apartments, ((CommonViewPager<?>) images.findViewById(R.id.vp_house_type_image)).getCurrentItem());
        assertTrue(((RadioButton) images.findViewById(R.id.btn_sample_room)).isChecked());
    }

    /**
     * Reads the first page of up to ten favourites and returns their building ids in the server's
     * order.
     */
    private static List<String> favourites() {
        Map<String, String> page = new HashMap<>();
        page.put("pageNo", "1");
        page.put("pageSize", "10");
        return ApiClient.getService().getMyCollectBuildingList(page).blockingFirst().getData().getList()
                .stream().map(BuildingListBean::getId).collect(Collectors.toList());
    }

    /** The row's view, laid out as on a screen. */
    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, then layout gives a 1080x1920 box so the
        // RecyclerView binds rows; without it findViewHolderForAdapterPosition returns null and
        // itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the following
     * start or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
