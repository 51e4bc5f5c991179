/*
 * Exercises the workbench tab of the main screen: the shop counts and latest-visitor ticker, and
 * the gates of sign-in and then a company when the tab is selected. It also covers the share
 * sheet, which opens a poster page or refuses missing apps, and preview refusing without WeChat.
 * Every test resets the backend; most sign in and bind a company through the shared helper, then
 * start the app from its launcher intent and accept the first-run agreement dialog. Items are
 * added to the shop through the app's API, so the counts reflect what the server holds.
 */
package com.zenvolia.fbb.module.collection;

import static com.zenvolia.fbb.module.collection.Shopkeeper.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.LanguageUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14 jobs 1 and 2: the workbench tab of MainActivity, sharing and previewing the micro-shop. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The reset is repeated here because the sign-in gate test does not call
        // Shopkeeper.signIn, which would otherwise do it.
        AppDriver.server().reset();
    }

    @Test
    public void workbenchShowsTheShopCountsAndTheLatestVisitor() {
        Shopkeeper.signIn("13900001410");
        // One video, two headlines and three buildings are added, so the count rows below read 0,
        // 1, 2 and 3 in position order.
        add("shopVideoAdd", "videoId", "3001");
        add("shopHeadLinesAdd", "headLinesId", "501", "502");
        add("shopBuildingAdd", "buildingId", "1001", "1002", "1003");
        NewFbbFragment workbench = openWorkbench(start());
        RecyclerView counts = workbench.getView().findViewById(R.id.rv_function);
        // Row 3 reading "3" is the sign that the counts have loaded; rows 0 to 2 are then asserted
        // directly.
        AppDriver.waitFor(() -> {
            Shopkeeper.layout(workbench.getActivity());
            return "3".equals(count(counts, 3));
        });
        assertEquals("0", count(counts, 0));
        assertEquals("1", count(counts, 1));
        assertEquals("2", count(counts, 2));
        // Fetches the same visitor text from the server to compare against the ticker; the
        // non-empty check keeps an empty ticker from matching an empty reply.
        String latest = ApiClient.getService().getRecentWechatVisitorsInfo(new HashMap<>()).blockingFirst().getData().getVisitorsInfo();
        TextView ticker = workbench.getView().findViewById(R.id.tv_ad_text);
        AppDriver.waitFor(() -> !latest.isEmpty() && latest.equals(ticker.getText().toString()));
    }

    @Test
    public void workbenchTabNeedsSignInThenACompany() {
        MainActivity main = start();
        // Starting the main screen launches another screen first; following it and pressing back
        // returns to the main screen before the tab is tried.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        AppDriver.followNext().onBackPressed();
        selectWorkbenchTab(main);
        // Signed out, the tab starts the login screen; once signed in but with no company bound,
        // it starts the bind-company screen instead.
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppDriver.signIn("13900001411");
        selectWorkbenchTab(main);
        assertEquals(BindCompanyActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The pager is still on page 0, so neither tap actually switched to the workbench.
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void shareSheetInLanguage2MakesThePosterAndRefusesMissingApps() {
        Shopkeeper.signIn("13900001412");
        // Language type 2 is set before the workbench is opened, so the share sheet is built under
        // it.
        LanguageUtils.setLanguageType(app, 2);
        NewFbbFragment workbench = openWorkbench(start());
        // Indexed by grid position. Only positions 2 to 4 are tried: null means the pick should
        // open the poster page, any other value is the toast expected instead.
        String[] toasts = {null, null, null, workbench.getString(R.string.uninstall_facebook), workbench.getString(R.string.uninstall_whatsapp)};
        for (int position : new int[]{2, 3, 4}) {
            // The sheet is reopened on every pass, because each pick closes it, as the last assert
            // of the loop checks.
            workbench.getView().findViewById(R.id.ll_shape_collection).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
            assertEquals(5, grid.getAdapter().getCount());
            // The position is passed as both the item position and its id.
            grid.performItemClick(grid, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            if (toasts[position] != null) {
                assertEquals(toasts[position], ShadowToast.getTextOfLatestToast());
            } else {
                Intent poster = nextStarted();
                assertEquals(WebViewActivity.class.getName(), poster.getComponent().getClassName());
                // The poster page URL must end with the signed-in user's id as the userId
                // parameter.
                assertTrue(poster.getStringExtra("key_webview_url").endsWith("&userId=" + AccountUtils.getUserId(app)));
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void previewWithoutWeChatRefuses() {
        Shopkeeper.signIn("13900001413");
        NewFbbFragment workbench = openWorkbench(start());
        // The toolbar menu previews the shop; with no WeChat app in the test environment, a toast
        // is expected instead of a new screen.
        workbench.getView().findViewById(R.id.tv_toolbar_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(workbench.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    /** Adds the items to the signed-in broker's shop through the app's API. */
    private static void add(String call, String key, String... ids) {
        // Each id goes out in its own request and is awaited; any call name other than the video
        // and headline ones falls through to adding a building.
        for (String id : ids) {
            Map<String, Object> params = new HashMap<>();
            params.put(key, id);
            switch (call) {
                case "shopVideoAdd":
                    ApiClient.getService().shopVideoAdd(params).blockingFirst();
                    break;
                case "shopHeadLinesAdd":
                    ApiClient.getService().shopHeadLinesAdd(params).blockingFirst();
                    break;
                default:
                    ApiClient.getService().shopBuildingAdd(params).blockingFirst();
                    break;
            }
        }
    }

    /** Starts the app from the launcher and accepts the agreement: MainActivity. */
    private MainActivity start() {
        // Uses the app's launcher intent, so startup runs as it would from the home screen.
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits for the agreement dialog and presses its confirm view; the screen started next is
        // cast to MainActivity, so the cast fails if any other screen comes first.
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_know) != null);
        AppDriver.dialogView(R.id.tv_know).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (MainActivity) AppDriver.followNext();
    }

    private static void selectWorkbenchTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling runs the tab selection, including any gate screen it starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the workbench tab and waits until its fragment is laid out and resumed. */
    private static NewFbbFragment openWorkbench(MainActivity main) {
        selectWorkbenchTab(main);
        // Forcing a layout on each poll lets the pager create the fragment and bring it to
        // resumed.
        AppDriver.waitFor(() -> {
            Shopkeeper.layout(main);
            return workbench(main) != null && workbench(main).isResumed();
        });
        return workbench(main);
    }

    private static NewFbbFragment workbench(MainActivity main) {
        // Returns the first NewFbbFragment in the activity's fragment manager, or null while none
        // has been added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFbbFragment) return (NewFbbFragment) f;
        }
        return null;
    }

    private static String count(RecyclerView counts, int position) {
        // A row that is not bound yet gives null, which the caller's polling treats as not loaded.
        RecyclerView.ViewHolder row = counts.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_count)).getText().toString();
    }
}
