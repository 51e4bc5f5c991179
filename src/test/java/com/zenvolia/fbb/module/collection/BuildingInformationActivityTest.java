/*
 * Checks the shop's headline list with a signed-in shopkeeper. Headlines are added either through
 * the search screen or by calling the add API directly and blocking on it. The list screen is then
 * opened, and its adapter data, the started intents and the latest toast are checked. Reordering
 * is done by dragging rows, and the new order is read both from a reopened screen and straight
 * from the server. Every open first drains the started-activity queue, so later checks see only
 * what the new screen started.
 */
package com.zenvolia.fbb.module.collection;

import static com.zenvolia.fbb.module.collection.CollectionBuildingActivityTest.rows;
import static com.zenvolia.fbb.module.collection.Shopkeeper.click;
import static com.zenvolia.fbb.module.collection.Shopkeeper.clickRow;
import static com.zenvolia.fbb.module.collection.Shopkeeper.nextStarted;
import static com.zenvolia.fbb.module.collection.Shopkeeper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.HeadLinesListBean;
import com.zenvolia.fbb.module.collection.activity.BuildingInformationActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop's headlines: adding through the search screen, opening one, the removed one. */
@RunWith(RobolectricTestRunner.class)
public class BuildingInformationActivityTest {

    @Before
    public void setUp() {
        // The add and list calls below act for the signed-in user, so the sign-in runs before each
        // test.
        Shopkeeper.signIn("13900001404");
    }

    @Test
    public void headlineAddedThroughSearchOpensInWebView() {
        Activity shop = open();
        // The screen is given time to settle before its operate button is tapped; the tap starts
        // the search screen, which followNext then returns.
        AppDriver.settle(300);
        click(shop, R.id.tv_operate);
        Activity search = AppDriver.followNext();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("拱北");
        click(search, R.id.tv_search);
        AppDriver.waitFor(() -> rows(search) == 1);
        clickRow(search, search.findViewById(R.id.rv_list), 0);
        // The success toast is polled because the add answer arrives after the tap returns.
        AppDriver.waitFor(() -> text(R.string.add_sccess).equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen is opened so the list comes from the server rather than from the first
        // screen's adapter.
        Activity again = open();
        AppDriver.waitFor(() -> rows(again) == 1);
        clickRow(again, again.findViewById(R.id.rv_list), 0);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the URL's ending is compared; the page is named after headline 502, the one the
        // search keyword found.
        assertTrue(web.getStringExtra("key_webview_url").endsWith("hl_502.html"));
    }

    @Test
    public void removedHeadlineRefusesToOpen() {
        Map<String, Object> params = new HashMap<>();
        // The test expects headline 507 to be a removed one, so a tap on it must show the removed
        // toast.
        params.put("headLinesId", "507");
        // blockingFirst waits for the call's first result, so the headline is stored before the
        // screen loads its list.
        ApiClient.getService().shopHeadLinesAdd(params).blockingFirst();
        Activity shop = open();
        AppDriver.waitFor(() -> rows(shop) == 1);
        clickRow(shop, shop.findViewById(R.id.rv_list), 0);
        assertEquals(text(R.string.informat_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headlinesDraggedAndDeletedKeepTheirOrder() {
        addHeadlines("501", "502", "503");
        Activity shop = open();
        AppDriver.waitFor(() -> rows(shop) == 3);
        // Dragging the last row to the top, from 2 to 0, takes two move steps and turns 501, 502,
        // 503 into 503, 501, 502.
        CollectionBuildingActivityTest.drag(shop, 2, 0);
        AppDriver.waitFor(() -> List.of("503", "501", "502").equals(headlineIds(shop)));

        Activity again = open();
        AppDriver.waitFor(() -> rows(again) == 3);
        assertEquals(List.of("503", "501", "502"), headlineIds(again));
        // Deleting the top row, 503, must leave 501 and 502 in their dragged order.
        CollectionBuildingActivityTest.deleteRow(again, 0);
        AppDriver.waitFor(() -> rows(again) == 2);
        assertEquals(text(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        Activity last = open();
        AppDriver.waitFor(() -> rows(last) == 2);
        assertEquals(List.of("501", "502"), headlineIds(last));
    }

    @Test
    public void headlineDraggedDownAndPartlyBackIsSavedWhereDropped() {
        addHeadlines("501", "502", "503");
        Activity shop = open();
        AppDriver.waitFor(() -> rows(shop) == 3);
        // Row 0 goes down to 2 and back up to 1: 501, 502, 503 becomes 502, 503, 501, and then
        // 502, 501, 503.
        CollectionBuildingActivityTest.drag(shop, 0, 2, 1);
        // savedIds reads the server, so this checks the stored order and not only the adapter.
        AppDriver.waitFor(() -> List.of("502", "501", "503").equals(savedIds()));
    }

    /**
     * Adds each id in turn with a blocking call, so the server holds them all before any screen
     * opens.
     */
    private static void addHeadlines(String... ids) {
        for (String id : ids) {
            Map<String, Object> params = new HashMap<>();
            params.put("headLinesId", id);
            ApiClient.getService().shopHeadLinesAdd(params).blockingFirst();
        }
    }

    /** The shop's headlines in the order the server keeps. */
    private static List<String> savedIds() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(RuntimeEnvironment.getApplication()));
        List<String> out = new ArrayList<>();
        // The server's answer is unwrapped with getData, and each numeric headline id is turned
        // into a string to compare with string lists.
        for (HeadLinesListBean h : ApiClient.getService().shopHeadLinesSelect(params).blockingFirst().getData()) {
            out.add(String.valueOf(h.getHeadLinesId()));
        }
        return out;
    }

    private static List<String> headlineIds(Activity shop) {
        List<String> out = new ArrayList<>();
        // The list's own adapter differs from the BaseQuickAdapter, so getOriginAdapter is used to
        // reach the data.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((SwipeRecyclerView) shop.findViewById(R.id.rv_list)).getOriginAdapter()).getData()) {
            out.add(String.valueOf(((HeadLinesListBean) o).getHeadLinesId()));
        }
        return out;
    }

    private static Activity open() {
        // Each nextStarted call removes one recorded start, so looping until null empties the
        // queue.
        while (nextStarted() != null) {
            // drop earlier starts
        }
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BuildingInformationActivity.class)
                .putExtra("countryNum", 0));
    }
}
