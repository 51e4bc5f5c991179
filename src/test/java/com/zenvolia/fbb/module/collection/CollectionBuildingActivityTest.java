/*
 * Checks the shop's VR room, video and building lists with a signed-in shopkeeper. One list screen
 * serves all three kinds and is picked by the title it is started with. Items are added either
 * through the search or filter screens that list starts, or by direct blocking API calls. The
 * tests then check adapter data, started intents and toasts. Reordering and deleting are driven by
 * hand through the list's item-touch callback and swipe menu, and the drag and delete helpers,
 * along with rows, are also used by the headline tests. One test stops the server during a drag
 * and restarts it on the same port afterwards.
 */
package com.zenvolia.fbb.module.collection;

import static com.zenvolia.fbb.module.collection.Shopkeeper.click;
import static com.zenvolia.fbb.module.collection.Shopkeeper.clickRow;
import static com.zenvolia.fbb.module.collection.Shopkeeper.nextStarted;
import static com.zenvolia.fbb.module.collection.Shopkeeper.shown;
import static com.zenvolia.fbb.module.collection.Shopkeeper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import backend.Server;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.module.building.CommonBuildingAdapter;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        // The screen is given time to settle before its operate button is tapped; followNext then
        // returns the search screen the tap started.
        AppDriver.settle(300);
        click(shop, R.id.tv_operate);
        Activity search = AppDriver.followNext();
        searchAndTapFirst(search, "海澜湾");
        AppDriver.waitFor(() -> text(R.string.add_sccess).equals(ShadowToast.getTextOfLatestToast()));

        Activity again = open(R.string.collection_vr_see_house);
        AppDriver.waitFor(() -> rows(again) == 1);
        clickRow(again, again.findViewById(R.id.rv_list), 0);
        // A VR row opens a web page, while the video and building tests expect the player and the
        // detail screen.
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());

        String screen = shown(again); // no empty-list tip under the list; the footer's add button has its words
        assertTrue(screen, !screen.contains(text(R.string.no_building)) && screen.contains(text(R.string.go_and_add)));
        // The footer's add button starts the search screen again, which followNext returns.
        again.findViewById(R.id.tv_add).performClick();
        Activity searchAgain = AppDriver.followNext();
        searchAndTapFirst(searchAgain, "海澜湾");
        // Adding the same VR room a second time must be refused with the already-added toast.
        assertEquals(text(R.string.vr_see_house_is_add), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoAddedThroughSearchOpensThePlayer() {
        // Here the search screen is started directly with the video title instead of through the
        // list screen's operate button.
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
        // Each add names the API call and the id key it takes; 2014, 3006 and 1009 must turn out
        // to be removed items, while 1001 must still open.
        add("shopVrAdd", "layoutId", "2014");
        add("shopVideoAdd", "videoId", "3006");
        add("shopBuildingAdd", "buildingId", "1009");
        add("shopBuildingAdd", "buildingId", "1001");
        int[] titles = {R.string.collection_vr_see_house, R.string.collection_video_see_house, R.string.collection_see_house};
        int[] toasts = {R.string.vr_removed, R.string.video_removed, R.string.build_removed};
        // Each title opens one of the three lists, and a tap on its first row must show the
        // matching removed toast; in the building list that row is 1009.
        for (int i = 0; i < titles.length; i++) {
            Activity shop = open(titles[i]);
            // At least one row is awaited because the building list holds two.
            AppDriver.waitFor(() -> rows(shop) >= 1);
            clickRow(shop, shop.findViewById(R.id.rv_list), 0);
            assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        Activity buildings = open(R.string.collection_see_house);
        AppDriver.waitFor(() -> rows(buildings) == 2);
        // Row 1 is building 1001, which still exists, so its detail screen starts.
        clickRow(buildings, buildings.findViewById(R.id.rv_list), 1);
        assertEquals(BuildingDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void buildingsAddedFromTheFilterListAndItsSearchAreListed() {
        Activity shop = open(R.string.collection_see_house);
        // The empty view shows once the first load finds nothing, so the row count later rises
        // from zero.
        AppDriver.waitFor(() -> shop.findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE);
        click(shop, R.id.tv_operate);
        Activity screen = AppDriver.followNext();
        RecyclerView list = buildingList(screen.getWindow().getDecorView());
        AppDriver.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        // The first row's id is kept because the filter list's order decides which building is
        // added first.
        String first = ((BuildingListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getId();
        clickRow(screen, list, 0);
        AppDriver.waitFor(() -> rows(shop) == 1);
        assertEquals(text(R.string.add_sccess), ShadowToast.getTextOfLatestToast());
        // A pick from the filter list adds the building, and the filter screen must be finishing.
        assertTrue(screen.isFinishing());

        shown(shop);
        shop.findViewById(R.id.tv_add).performClick();
        Activity screenAgain = AppDriver.followNext();
        // The second add goes through the filter screen's search button, which starts a separate
        // search screen.
        click(screenAgain, R.id.ll_search);
        Activity search = AppDriver.followNext();
        // The keyword is chosen so that its first hit differs from the first building: if that was
        // 1003 the other keyword finds 1001, otherwise 1003.
        searchAndTapFirst(search, first.equals("1003") ? "海澜湾" : "金湾");
        AppDriver.waitFor(() -> rows(shop) == 2);
        String second = first.equals("1003") ? "1001" : "1003";
        // The list must keep the order of adding, and the reopened screen shows that the server
        // kept it too.
        assertEquals(List.of(first, second), buildingIds(shop));
        assertEquals(List.of(first, second), buildingIds(open(R.string.collection_see_house)));
    }

    @Test
    public void buildingsDraggedAndDeletedKeepTheirOrder() {
        add("shopBuildingAdd", "buildingId", "1001");
        add("shopBuildingAdd", "buildingId", "1002");
        add("shopBuildingAdd", "buildingId", "1003");
        Activity shop = open(R.string.collection_see_house);
        AppDriver.waitFor(() -> rows(shop) == 3);
        // Moving row 0 to 2 takes two steps: 1001, 1002, 1003 becomes 1002, 1001, 1003, and then
        // 1002, 1003, 1001.
        drag(shop, 0, 2);
        AppDriver.waitFor(() -> List.of("1002", "1003", "1001").equals(buildingIds(shop)));

        Activity again = open(R.string.collection_see_house);
        AppDriver.waitFor(() -> rows(again) == 3);
        assertEquals(List.of("1002", "1003", "1001"), buildingIds(again));
        // Deleting row 1, building 1003, must leave 1002 and 1001.
        deleteRow(again, 1);
        AppDriver.waitFor(() -> rows(again) == 2);
        assertEquals(text(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        Activity last = open(R.string.collection_see_house);
        AppDriver.waitFor(() -> rows(last) == 2);
        assertEquals(List.of("1002", "1001"), buildingIds(last));
    }

    @Test
    public void buildingDragThatCannotReachTheServerMovesBack() throws Exception {
        add("shopBuildingAdd", "buildingId", "1001");
        add("shopBuildingAdd", "buildingId", "1002");
        Activity shop = open(R.string.collection_see_house);
        AppDriver.waitFor(() -> rows(shop) == 2);
        Server server = AppDriver.server();
        // The port is read before stopping so the server can be started again on the same port
        // afterwards.
        int port = server.port();
        server.stop();
        try {
            // With the server stopped, the new order cannot be saved, and the list must return to
            // 1001, 1002.
            drag(shop, 0, 1);
            AppDriver.waitFor(() -> List.of("1001", "1002").equals(buildingIds(shop)));
        } finally {
            // Restarting in finally brings the server back even when the wait above fails.
            server.start(port);
        }
    }

    /** Drags a row of the screen's list as the item-touch helper the list installs does: long press, a move step per row through each stop, release. */
    static void drag(Activity activity, int from, int... stops) {
        SwipeRecyclerView list = activity.findViewById(R.id.rv_list);
        // Laying out first creates view holders for the dragged row and for each row it passes.
        Shopkeeper.layout(activity);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        dragged.itemView.performLongClick();
        ItemTouchHelper.Callback callback = touchCallback(list);
        // Zero movement flags would mean the row cannot be dragged, so a blocked drag fails here
        // rather than in a later wait.
        assertTrue(callback.getMovementFlags(list, dragged) != 0);
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        int at = from;
        for (int to : stops) {
            // Moves one neighbouring row at a time toward each stop; from 0 with stops 2 and 1,
            // onMove gets targets 1, 2 and then 1.
            int step = to > at ? 1 : -1;
            for (; at != to; at += step) {
                callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(at + step));
                // Laying out after each move lets the next lookup by position find the holder now
                // at that position.
                Shopkeeper.layout(activity);
            }
        }
        // clearView ends the drag as a release does, and the idle runs whatever the release
        // posted.
        callback.clearView(list, dragged);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's right swipe menu, taps its delete item and confirms. */
    static void deleteRow(Activity activity, int position) {
        SwipeRecyclerView list = activity.findViewById(R.id.rv_list);
        Shopkeeper.layout(activity);
        // Idling after opening the right menu lets the opening run before its item is looked up
        // and tapped.
        list.smoothOpenRightMenu(position);
        shadowOf(Looper.getMainLooper()).idle();
        // menuItem takes the first child of the row's swipe menu view as the delete item.
        menuItem(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete asks for confirmation in a MaterialDialog, and its positive button confirms
        // it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ItemTouchHelper.Callback touchCallback(SwipeRecyclerView list) {
        try {
            // Reflection reads the private mItemTouchHelper field of SwipeRecyclerView and then
            // the private mCallback of ItemTouchHelper; if either lookup fails the test fails with
            // an AssertionError.
            Field helper = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
            helper.setAccessible(true);
            Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            return (ItemTouchHelper.Callback) callback.get(helper.get(list));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search returning the first child of the first non-empty SwipeMenuView in child
     * order, or null.
     */
    private static View menuItem(View view) {
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) {
            return ((SwipeMenuView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the RecyclerView holding the building adapter, or null if none is in
     * the tree.
     */
    private static RecyclerView buildingList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CommonBuildingAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = buildingList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Building ids are turned into strings so they compare with the string lists in the
     * assertions.
     */
    private static List<String> buildingIds(Activity shop) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((SwipeRecyclerView) shop.findViewById(R.id.rv_list)).getOriginAdapter()).getData()) {
            out.add(String.valueOf(((ShopBuildingListBean) o).getBuildingId()));
        }
        return out;
    }

    private static void add(String call, String key, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, id);
        // Any call name other than shopVrAdd and shopVideoAdd adds a building.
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
        // The first result is tapped only after at least one row has arrived.
        AppDriver.waitFor(() -> rows(search) > 0);
        clickRow(search, search.findViewById(R.id.rv_list), 0);
    }

    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // A SwipeRecyclerView's data adapter is reached through getOriginAdapter, while a plain
        // RecyclerView's adapter is read directly, so this serves both the shop list and the
        // search screen.
        RecyclerView.Adapter<?> adapter = list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        return ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    private static Activity open(int title) {
        while (nextStarted() != null) {
            // drop earlier starts
        }
        // The title string picks which of the three lists the screen shows, and countryNum is
        // passed as 0.
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CollectionBuildingActivity.class)
                .putExtra("key_title", text(title)).putExtra("countryNum", 0));
    }
}
