package com.zenvolia.fbb.module.collection;

import static com.zenvolia.fbb.module.collection.Shopkeeper.click;
import static com.zenvolia.fbb.module.collection.Shopkeeper.clickRow;
import static com.zenvolia.fbb.module.collection.Shopkeeper.nextStarted;
import static com.zenvolia.fbb.module.collection.Shopkeeper.shown;
import static com.zenvolia.fbb.module.collection.Shopkeeper.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop's VR rooms, videos and buildings: adding through the search screen, listing, opening, removed items. */
@RunWith(RobolectricTestRunner.class)
public class CollectionBuildingActivityTest {

    @Before
    public void setUp() {
        Shopkeeper.signIn("13900001403");
    }

    @Test
    public void vrAddedThroughSearchIsListedAndOpens() {
        Activity shop = open(R.string.collection_vr_see_house);
        AppDriver.settle(300);
        click(shop, R.id.tv_operate);
        Activity search = AppDriver.followNext();
        searchAndTapFirst(search, "海澜湾");
        AppDriver.waitFor(() -> text(R.string.add_sccess).equals(ShadowToast.getTextOfLatestToast()));

        Activity again = open(R.string.collection_vr_see_house);
        AppDriver.waitFor(() -> rows(again) == 1);
        clickRow(again, again.findViewById(R.id.rv_list), 0);
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());

        shown(again);
        again.findViewById(R.id.tv_add).performClick();
        Activity searchAgain = AppDriver.followNext();
        searchAndTapFirst(searchAgain, "海澜湾");
        assertEquals(text(R.string.vr_see_house_is_add), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoAddedThroughSearchOpensThePlayer() {
        Activity search = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(),
                com.zenvolia.fbb.module.collection.activity.CollectionSearchBuildingActivity.class)
                .putExtra("key_title", text(R.string.collection_video_see_house)));
        searchAndTapFirst(search, "翠湖");
        AppDriver.waitFor(() -> text(R.string.add_sccess).equals(ShadowToast.getTextOfLatestToast()));
        Activity shop = open(R.string.collection_video_see_house);
        AppDriver.waitFor(() -> rows(shop) == 1);
        clickRow(shop, shop.findViewById(R.id.rv_list), 0);
        assertEquals(BuildingDetailVideoPlayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void removedItemsRefuseToOpen() {
        add("shopVrAdd", "layoutId", "2014");
        add("shopVideoAdd", "videoId", "3006");
        add("shopBuildingAdd", "buildingId", "1009");
        add("shopBuildingAdd", "buildingId", "1001");
        int[] titles = {R.string.collection_vr_see_house, R.string.collection_video_see_house, R.string.collection_see_house};
        int[] toasts = {R.string.vr_removed, R.string.video_removed, R.string.build_removed};
        for (int i = 0; i < titles.length; i++) {
            Activity shop = open(titles[i]);
            AppDriver.waitFor(() -> rows(shop) >= 1);
            clickRow(shop, shop.findViewById(R.id.rv_list), 0);
            assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        Activity buildings = open(R.string.collection_see_house);
        AppDriver.waitFor(() -> rows(buildings) == 2);
        clickRow(buildings, buildings.findViewById(R.id.rv_list), 1);
        assertEquals(BuildingDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void add(String call, String key, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, id);
        switch (call) {
            case "shopVrAdd":
                ApiClient.getService().shopVrAdd(params).blockingFirst();
                break;
            case "shopVideoAdd":
                ApiClient.getService().shopVideoAdd(params).blockingFirst();
                break;
            default:
                ApiClient.getService().shopBuildingAdd(params).blockingFirst();
        }
    }

    private static void searchAndTapFirst(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        click(search, R.id.tv_search);
        AppDriver.waitFor(() -> rows(search) > 0);
        clickRow(search, search.findViewById(R.id.rv_list), 0);
    }

    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        RecyclerView.Adapter<?> adapter = list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        return ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    private static Activity open(int title) {
        while (nextStarted() != null) {
            // drop earlier starts
        }
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CollectionBuildingActivity.class)
                .putExtra("key_title", text(title)).putExtra("countryNum", 0));
    }
}
