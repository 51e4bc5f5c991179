/*
 * Checks the building filter list screen against the synced test data. Each test starts the screen
 * and finds the building list by walking the view tree for the RecyclerView whose adapter is the
 * building adapter. It then polls until that list's ids match the expected ones, since the list
 * fills in after the start returns. Filters are applied by tapping a tab of the drop-down menu and
 * then rows or items in the panel that tab opens. Each filter narrows the expected ids, and
 * picking an unlimited entry restores the earlier list. The report-pick test hands in ids already
 * chosen and expects a toast instead of the screen finishing.
 */
package com.zenvolia.fbb.module.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Building filter list: the list follows the filter; a report pick refuses a building already chosen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBuildingActivityTest {

    @Before
    public void setUp() {
        // Reset comes before sync so every test sees the same building set, whatever the previous
        // test added.
        AppDriver.server().reset();
        BuildingDetailActivityTest.syncData();
    }

    @Test
    public void listFollowsPropertyTypeFilter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenBuildingActivity.class);
        // The property type arrives as a string extra; with type 4 only buildings 1001 and 1002
        // are expected, in that order.
        intent.putExtra("building_type", "4");
        RecyclerView list = buildingList(AppDriver.start(intent));
        AppDriver.waitFor(() -> SearchBuildingActivityTest.rows(list) > 0);
        assertEquals(List.of("1001", "1002"), ids(list));
    }

    @Test
    public void listPagesOnScrollAndFollowsFiltersPickedInTheMenu() {
        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenBuildingActivity.class));
        RecyclerView list = buildingList(activity);
        // With no filter the first page is expected to hold exactly these ten buildings in this
        // order; the ids jump from 1005 to 1010.
        AppDriver.waitFor(() -> ids(list).equals(List.of("1001", "1002", "1003", "1004", "1005", "1010", "1011", "1012", "1013", "1014")));
        // Scrolling to the last adapter position makes the list ask for the next page; the wait
        // below expects exactly one more building, 1015, appended at index 10.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // to the end: the next page
        AppDriver.waitFor(() -> ids(list).size() == 11);
        assertEquals("1015", ids(list).get(10));
        View more = menu(activity, 3);
        // The more panel holds its item groups in ll_screen_more_item; the first group's rv_item
        // list holds the area choices, and its row 3 is tapped.
        RecyclerView areas = ((ViewGroup) more.findViewById(R.id.ll_screen_more_item)).getChildAt(0).findViewById(R.id.rv_item);
        SearchBuildingActivityTest.clickRow(areas, 3); // 120㎡以上
        more.findViewById(R.id.tv_confirm).performClick();
        // Each further filter combines with those before it, so the expected list only shrinks:
        // four ids after the area, three after the video switch, two after the district.
        AppDriver.waitFor(() -> ids(list).equals(List.of("1001", "1002", "1004", "1005")));
        activity.findViewById(R.id.tv_select_video).performClick();
        AppDriver.waitFor(() -> ids(list).equals(List.of("1001", "1002", "1005")));
        View area = menu(activity, 0);
        SearchBuildingActivityTest.clickRow(area.findViewById(R.id.rv_left), 1); // 香洲区
        SearchBuildingActivityTest.clickRow(area.findViewById(R.id.rv_right), 0); // its zones unlimited
        AppDriver.waitFor(() -> ids(list).equals(List.of("1001", "1002")));
        ListView prices = (ListView) menu(activity, 1);
        // performItemClick takes the clicked view, the position and the row id; here the ListView
        // itself serves as the view, and position and id are both 3.
        prices.performItemClick(prices, 3, 3); // 2-3万
        AppDriver.waitFor(() -> ids(list).equals(List.of("1002")));
        // The panel is looked up again because picking a price closes the menu, as the final
        // assertion shows; tapping tab 1 reopens it.
        prices = (ListView) menu(activity, 1);
        prices.performItemClick(prices, 0, 0); // 不限: the price filter is cleared
        AppDriver.waitFor(() -> ids(list).equals(List.of("1001", "1002")));
        assertFalse(((DropDownMenu) activity.findViewById(R.id.dropDownMenu)).isMenuShowing());
    }

    @Test
    public void unlimitedDistrictAfterADistrictListsEveryDistrictAgain() {
        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenBuildingActivity.class));
        RecyclerView list = buildingList(activity);
        AppDriver.waitFor(() -> ids(list).size() == 10);
        // The unfiltered ids are kept so that the last wait can demand exactly the same list once
        // the district filter is dropped.
        List<String> all = ids(list);
        View area = menu(activity, 0);
        SearchBuildingActivityTest.clickRow(area.findViewById(R.id.rv_left), 1); // 香洲区
        SearchBuildingActivityTest.clickRow(area.findViewById(R.id.rv_right), 0); // its zones unlimited
        AppDriver.waitFor(() -> !ids(list).equals(all));
        area = menu(activity, 0);
        // Picking the left list's first entry closes the menu at once, without a right-list pick,
        // so the check below runs before the list has reloaded.
        SearchBuildingActivityTest.clickRow(area.findViewById(R.id.rv_left), 0); // 不限: the menu closes
        assertFalse(((DropDownMenu) activity.findViewById(R.id.dropDownMenu)).isMenuShowing());
        AppDriver.waitFor(() -> ids(list).equals(all));
    }

    @Test
    public void reportPickRefusesBuildingAlreadyChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenBuildingActivity.class);
        // The caller's simple class name and the single-pick flag put the screen into report-pick
        // mode, and buildingIds lists the buildings already chosen.
        intent.putExtra("key_class_name", ReportCustomerActivity.class.getSimpleName());
        intent.putExtra("key_select_single_building", true);
        intent.putStringArrayListExtra("buildingIds", new ArrayList<>(List.of("1001")));
        Activity activity = AppDriver.start(intent);
        RecyclerView list = buildingList(activity);
        AppDriver.waitFor(() -> SearchBuildingActivityTest.rows(list) > 0);
        // indexOf finds 1001 wherever the server places it in the list.
        SearchBuildingActivityTest.clickRow(list, ids(list).indexOf("1001"));
        assertEquals(activity.getString(R.string.the_building_has_been_selected_please_do_not_add), ShadowToast.getTextOfLatestToast());
        // After the refused pick the screen must still be open.
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads ids straight from the adapter's data, so rows not laid out on screen still count and
     * the order is the adapter's order.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((BuildingListBean) o).getId());
        }
        return out;
    }

    /** Taps the menu's tab and returns the panel it opens. */
    private static View menu(Activity activity, int tab) {
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);
        menu.getTabMenuLayout().getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel container is reached by fixed child indexes: the menu's second child, then
        // that child's third child, holds one panel per tab in tab order.
        ViewGroup panels = (ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2);
        return panels.getChildAt(tab);
    }

    /** The list of buildings the screen shows (the one whose adapter is the building adapter). */
    private static RecyclerView buildingList(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first match in child order, or null if there is none;
     * RecyclerViews with any other adapter, such as the menu's own lists, are passed over.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CommonBuildingAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
