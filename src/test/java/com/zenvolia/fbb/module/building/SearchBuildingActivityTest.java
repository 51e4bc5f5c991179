/*
 * Checks the building search screen against the synced data. Typing a keyword fills a suggestion
 * list, and the search button fills the result list. A row tap then either opens the building
 * detail or, in shop mode with that building already handed in, shows a refusal toast. It also
 * checks that a soft-wrapping label view measured several times adds its extra children only once.
 * The static helpers rows and clickRow are also used by the filter-list tests.
 */
package com.zenvolia.fbb.module.building;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.SearchBuildingActivity;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.widget.customview.LabelView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Building search: suggestions while typing, results, and the shop mode's already-added check. */
@RunWith(RobolectricTestRunner.class)
public class SearchBuildingActivityTest {

    @Before
    public void setUp() {
        AppDriver.server().reset();
        BuildingDetailActivityTest.syncData();
    }

    @Test
    public void typingSuggestsAndSearchListsBuildings() {
        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SearchBuildingActivity.class));
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("海澜");
        RecyclerView suggestions = activity.findViewById(R.id.rv_relative_result);
        // One suggestion row is expected for this keyword, and the building's name must also
        // appear among the visible text, not only in the adapter.
        AppDriver.waitFor(() -> rows(suggestions) == 1 && AppDriver.visibleText(activity).contains("海澜湾花园"));

        BuildingDetailActivityTest.click(activity, R.id.tv_search);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        AppDriver.waitFor(() -> rows(list) == 1);
        clickRow(list, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuildingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the building to show as the key_building_id string extra,
        // here 1001, the only result.
        assertEquals("1001", next.getStringExtra("key_building_id"));
    }

    @Test
    public void shopModeRefusesBuildingAlreadyAdded() {
        ArrayList<ShopBuildingListBean> added = new ArrayList<>();
        // Only buildingId is set in the JSON; the expected toast shows that the already-added
        // check matches on that id.
        added.add(new Gson().fromJson("{\"buildingId\":1001}", ShopBuildingListBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBuildingActivity.class);
        // The simple name of the shop's building screen switches the search into shop mode, where
        // a tap on an already-added building is refused.
        intent.putExtra("key_class_name", CollectionBuildingActivity.class.getSimpleName());
        intent.putParcelableArrayListExtra("key_building_list_bean", added);
        Activity activity = AppDriver.start(intent);
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("海澜");
        BuildingDetailActivityTest.click(activity, R.id.tv_search);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        AppDriver.waitFor(() -> rows(list) == 1);
        clickRow(list, 0);
        assertEquals(activity.getString(R.string.building_see_house_is_add), ShadowToast.getTextOfLatestToast());
    }

    /** Labels cut to one row add their arrow and more view once, however often they are measured. */
    @Test
    public void labelsCutToOneRowKeepOneArrowAndOneMoreView() {
        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SearchBuildingActivity.class));
        // lv_softWrap set to true cuts the labels to one row; the attribute set is built in code
        // because no layout is inflated.
        LabelView labels = new LabelView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.lv_softWrap, "true").build());
        labels.setTags(Arrays.asList("地铁", "学区", "商圈", "江景"));
        // The same exact 300-pixel width is measured three times, so extra children added on each
        // pass would show up in the count below.
        for (int pass = 0; pass < 3; pass++) {
            labels.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // Six children are the four tags plus one arrow and one more view.
        assertEquals(6, labels.getChildCount());
    }

    /** The rows the list's adapter holds (headers and the load-more footer left out). */
    static int rows(RecyclerView list) {
        // Counts the adapter's data list, not the RecyclerView's children, so rows not yet laid
        // out still count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps a row of the list as a person would. */
    static void clickRow(RecyclerView list, int position) {
        // Measuring and laying the list out at 1080 by 1920 makes it create view holders, without
        // which findViewHolderForAdapterPosition finds nothing in a list never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted, such as starting an activity or showing a toast,
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
