/*
 * Robolectric tests for the Home tab: the feed sections and function grid with their cache
 * fallback, city picking, location prompts, the dictionary file sync with its md5 check, the
 * update dialogs and the downloaded package, the activity pop-up, the unread-dynamics bar and the
 * quick entries. Each test reaches MainActivity through openHome, which syncs option files, starts
 * the launcher, accepts the agreement dialog, follows the next activity and backs out of the login
 * when signed out. setUp resets AppDriver's server and the DeviceLocation fix, and tests then set
 * server versions or a device location before opening home. Dialogs are found through ShadowDialog
 * by a view id they contain, and launched screens are read from shadowOf(app).
 */
package com.zenvolia.fbb.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.database.DataCacheStore;
import com.zenvolia.fbb.entity.remote.DataVersionBean;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.module.building.activity.SearchBuildingActivity;
import com.zenvolia.fbb.module.customer.CustomerDynamicsActivity;
import com.zenvolia.fbb.module.customer.ManageCustomerActivity;
import com.zenvolia.fbb.module.information.InformationActivity;
import com.zenvolia.fbb.module.order.activity.NewOrderActivity;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.DataVersionSync;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import backend.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceLocation;

/** Issue 8: the Home tab, the city, the location, the dictionary sync and the app update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Robolectric's application; preferences, files, Intents and started activities are all read
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        // The fix is cleared before and after each test, so that a location set by one test cannot
        // raise a city dialog in another; aFixWithoutAPositionIsIgnored depends on there being no
        // fix.
        DeviceLocation.clear();
    }

    @After
    public void tearDown() {
        DeviceLocation.clear();
    }

    @Test
    public void homeFeedAndFunctionGridShowAndFallBackToTheCacheWhenTheServerIsDown() throws Exception {
        Activity main = openHome();
        TextView headline = homeFragment(main).mTvHeadlineTitle;
        RecyclerView monthHot = main.findViewById(R.id.rv_month_hot_building);
        // The headline and the month-hot list both come from the home feed, so waiting on both
        // means the feed has been bound.
        AppDriver.waitFor(() -> headline.getText().length() > 0 && monthHot.getAdapter().getItemCount() > 0);
        assertTrue(main.findViewById(R.id.banner).isShown());
        assertTrue(main.findViewById(R.id.iv_activity_entrance).isShown());
        RecyclerView grid = main.findViewById(R.id.rv_function);
        // A signed-out user gets four function entries; the span count check below shows the
        // grid's columns follow the entry count (compare the five-entry case later).
        AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertTrue(functionTitles(grid).toString(), functionTitles(grid).contains("住宅"));
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The fallback below needs both responses already stored under these cache keys, so the
        // test waits for them before stopping the server.
        AppDriver.waitFor(() -> !DataCacheStore.queryByKey("cache_key_GetHomePage").isEmpty()
                && !DataCacheStore.queryByKey("cache_key_HomePageFunction").isEmpty());
        // 珠海's VR, video, hot and latest sections, each row opening its screen.
        assertSection(main, R.id.rv_vr, R.id.tv_video_title, "[海澜湾花园, 翠湖雅苑, 金湾航空新城, 斗门江景名苑]", WebViewActivity.class);
        assertSection(main, R.id.rv_video, R.id.tv_video_title, "[海澜湾花园, 翠湖雅苑]", BuildingDetailVideoPlayActivity.class);
        assertSection(main, R.id.rv_hot_building, R.id.building_name, "[海澜湾花园, 翠湖雅苑]", BuildingDetailActivity.class);
        // Only the first new-building row is checked here.
        assertEquals("金湾航空新城", rowTexts(main.findViewById(R.id.rv_new_building), R.id.building_name).get(0));

        // The title is remembered and the headline cleared, so that seeing the same text again
        // proves it was rebound, this time from the cache.
        String title = headline.getText().toString();
        headline.setText("");
        Server server = AppDriver.server();
        // The port is kept so that the server restarts on the same address the app's client
        // already uses; the finally block restarts it even when an assertion fails, so later tests
        // still have a server.
        int port = server.port();
        server.stop();
        try {
            homeFragment(main).onRefresh();
            // Refreshing empties the grid at once, before the failed request ends; the wait then
            // sees both the cached headline and the four cached entries come back.
            assertEquals(0, grid.getAdapter().getItemCount());
            AppDriver.waitFor(() -> title.equals(headline.getText().toString()) && grid.getAdapter().getItemCount() == 4);
        } finally {
            server.start(port);
        }
    }

    @Test
    public void pickingACitySavesItAndReloadsHome() throws Exception {
        Activity main = openHome();
        main.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        Activity select = AppDriver.start(pick);
        RecyclerView grid = select.findViewById(R.id.rv_select_city);
        // The city screen lists three cities; the pick stores the city's id and name in SpUtils
        // and finishes with result code 3.
        AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        clickItemWithText(grid, "中山市");

        assertEquals("442000", SpUtils.get(app, "select_city_id", ""));
        assertEquals("中山市", SpUtils.get(app, "select_city_name", ""));
        assertEquals(3, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        // The result is handed to MainActivity by hand, since a finished activity's result reaches
        // its caller only through receiveResult here; it triggers the city label update and the
        // reload.
        shadowOf(main).receiveResult(pick, 3, null);
        AppDriver.waitFor(() -> "中山市".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString()));
        // The new-building list is waited for by size, because the sections are only reliable once
        // the other city's feed has fully replaced the first one.
        AppDriver.waitFor(() -> rowTexts(main.findViewById(R.id.rv_new_building), R.id.building_name).size() == 2);
        assertSection(main, R.id.rv_vr, R.id.tv_video_title, "[岐江壹号]", WebViewActivity.class);
        assertSection(main, R.id.rv_video, R.id.tv_video_title, "[岐江壹号]", BuildingDetailVideoPlayActivity.class);
        assertSection(main, R.id.rv_hot_building, R.id.building_name, "[岐江壹号]", BuildingDetailActivity.class);
        assertSection(main, R.id.rv_new_building, R.id.building_name, "[岐江壹号, 紫马岭花园]", BuildingDetailActivity.class);

        // The next time, without the replacement's city list, the screen lists the used cities kept for it.
        Server server = AppDriver.server();
        int port = server.port();
        server.stop();
        try {
            main.findViewById(R.id.tv_city).performClick();
            RecyclerView used = AppDriver.start(shadowOf(app).getNextStartedActivity()).findViewById(R.id.rv_select_city);
            // With the server stopped, the rows can only come from the used cities kept on the
            // device, so a non-zero count is enough.
            AppDriver.waitFor(() -> used.getAdapter().getItemCount() > 0);
            clickItemWithText(used, "中山市");
        } finally {
            server.start(port);
        }
    }

    @Test
    public void aFixInAnotherServedCityAsksToSwitchToIt() {
        // The coordinates lie in a served city other than the current one; home then asks in a
        // dialog whether to switch, and confirming stores that city and reloads every section.
        DeviceLocation.set(22.52, 113.39, "中山市", "中国");
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.tv_confirm) != null);
        dialogView(R.id.tv_confirm).performClick();
        assertEquals("442000", SpUtils.get(app, "select_city_id", ""));
        AppDriver.waitFor(() -> "中山市".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString()));
        AppDriver.waitFor(() -> rowTexts(main.findViewById(R.id.rv_new_building), R.id.building_name).size() == 2);
        assertSection(main, R.id.rv_vr, R.id.tv_video_title, "[岐江壹号]", WebViewActivity.class);
        assertSection(main, R.id.rv_video, R.id.tv_video_title, "[岐江壹号]", BuildingDetailVideoPlayActivity.class);
        assertSection(main, R.id.rv_hot_building, R.id.building_name, "[岐江壹号]", BuildingDetailActivity.class);
        assertSection(main, R.id.rv_new_building, R.id.building_name, "[岐江壹号, 紫马岭花园]", BuildingDetailActivity.class);
    }

    @Test
    public void aFixInAnUnservedCityOffersTheCityGrid() {
        // For a fix in a city the app does not serve, the dialog offers the grid of the three
        // served cities instead, and picking one stores its id.
        DeviceLocation.set(39.91, 116.40, "北京市", "中国");
        openHome();
        AppDriver.waitFor(() -> dialogView(R.id.rv_select_city) != null
                && ((RecyclerView) dialogView(R.id.rv_select_city)).getAdapter().getItemCount() == 3);
        clickItemWithText((RecyclerView) dialogView(R.id.rv_select_city), "澳门");
        assertEquals("820100", SpUtils.get(app, "select_city_id", ""));
    }

    @Test
    public void aFixWithoutAPositionIsIgnored() {
        openHome();
        // No fix is set; after a second, the latitude key holds an empty string, which the "none"
        // default tells apart from a missing key, and neither city dialog is shown.
        AppDriver.settle(1000);
        assertEquals("", SpUtils.get(app, "spk_current_latitude", "none"));
        assertEquals(null, dialogView(R.id.tv_confirm));
        assertEquals(null, dialogView(R.id.rv_select_city));
    }

    @Test
    public void dictionariesAreSyncedAndAWrongMd5KeepsTheOldVersion() {
        openHome();
        // Both dictionaries are written under the external "json" directory; the wait also needs
        // the saved local version list, which the edits below rewrite.
        File params = new File(app.getExternalFilesDir("json"), "params.json");
        File city = new File(app.getExternalFilesDir("json"), "city.json");
        AppDriver.waitFor(() -> params.exists() && city.exists() && !localVersions().isEmpty());

        // Fetches the remote version list directly, so the test can change its md5 values and feed
        // it to the sync by hand.
        FindDataVersion remote = ApiClient.getService().findDataVersion(Collections.singletonMap("type", "1")).blockingFirst().getData();
        List<DataVersionBean> local = localVersions();
        for (DataVersionBean bean : local) {
            // Marking params and city as "old" makes both differ from the remote versions, so the
            // sync downloads both.
            if ("params".equals(bean.getDataKey()) || "city".equals(bean.getDataKey())) bean.setVersion("old");
        }
        // commit writes synchronously, so the sync that follows reads the edited list.
        app.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).edit()
                .putString("localDataVersion", new Gson().toJson(local)).commit();
        String goodMd5 = null;
        for (DataVersionBean bean : remote.getDataVersion()) {
            if ("params".equals(bean.getDataKey())) {
                goodMd5 = bean.getMd5Code();
                // The good md5 is kept for the second round, and params gets a value that the
                // downloaded file will not match.
                bean.setMd5Code("0123456789abcdef0123456789abcdef");
            }
        }
        DataVersionSync.syncDataVersions(app, remote);
        // After a mismatch, params.json is removed and its version stays "old", while city, whose
        // md5 was left alone, moves to the new version.
        AppDriver.waitFor(() -> !params.exists() && !"old".equals(versionOf("city")));
        assertEquals("old", versionOf("params"));

        // With the real md5 restored, a second sync brings params.json back and updates its
        // version.
        for (DataVersionBean bean : remote.getDataVersion()) {
            if ("params".equals(bean.getDataKey())) bean.setMd5Code(goodMd5);
        }
        DataVersionSync.syncDataVersions(app, remote);
        AppDriver.waitFor(() -> params.exists() && !"old".equals(versionOf("params")));
    }

    @Test
    public void anOptionalUpdateIsOfferedAndCanBeClosed() {
        // With an empty second value the update dialog can be cancelled and closing it leaves the
        // app running; aForcedUpdateBlocksTheApp passes the version itself and sees the opposite.
        AppDriver.server().setAppVersion("9.9.9", "");
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.btn_update) != null);
        Dialog dialog = dialogWith(R.id.btn_update);
        assertTrue(shadowOf(dialog).isCancelable());
        // A positive width shows that the release note view has been laid out with room.
        assertTrue(dialog.findViewById(R.id.tv_update_info).getWidth() > 0); // the release note has room
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForcedUpdateBlocksTheApp() {
        AppDriver.server().setAppVersion("9.9.9", "9.9.9");
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.btn_update) != null);
        Dialog dialog = dialogWith(R.id.btn_update);
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.iv_close).performClick();
        // Closing a forced update finishes MainActivity instead of only dismissing the dialog.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFlaggedAgentGetsTheDemoShopOnlyWithItsUrlAndIconConfigured() throws Exception {
        // This agent and company get a fifth function entry, and the grid widens to five columns
        // to hold it.
        signInWithCompany("13700000002", "ZH0001");
        Activity main = openHome();
        RecyclerView grid = main.findViewById(R.id.rv_function);
        GridLayoutManager columns = (GridLayoutManager) grid.getLayoutManager();
        AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 5 && columns.getSpanCount() == 5);
        assertTrue(functionTitles(grid).toString(), functionTitles(grid).get(4).startsWith("示"));

        File params = new File(app.getExternalFilesDir("json"), "params.json");
        // Replacing "icon" in params.json removes the entry's icon setting; after a refresh the
        // grid drops back to four entries and four columns, so the entry depends on that file.
        Files.writeString(params.toPath(), Files.readString(params.toPath()).replace("icon", "none"));
        homeFragment(main).onRefresh();
        AppDriver.waitFor(() -> columns.getSpanCount() == 4);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void theActivityPopUpShowsOncePerIdAndDay() {
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.iv_banner) != null);
        // The pop-up banner is 260 dp wide, converted to pixels by SizeUtils.
        assertEquals(SizeUtils.dpToPx(260f), dialogView(R.id.iv_banner).getWidth());
        // The pop-up's id is saved once it is shown, and a reload on the same day does not show it
        // again.
        assertEquals("602", SpUtils.get(app, "activity_dialog_id", ""));
        dialogView(R.id.iv_close).performClick();
        assertNull(dialogView(R.id.iv_banner));

        reloadHome(main);
        AppDriver.settle(1000);
        assertNull(dialogView(R.id.iv_banner));

        // Moving the saved show time to one minute before the start of today makes the last
        // showing look like yesterday, so the pop-up returns; Long.valueOf makes SpUtils store a
        // long.
        SpUtils.put(app, "show_activity_dialog_time", Long.valueOf(DateUtils.getStartOfToday() - 60_000L));
        reloadHome(main);
        AppDriver.waitFor(() -> dialogView(R.id.iv_banner) != null);
    }

    @Test
    public void theUnreadDynamicsBarOpensTheFeedAndHidesWhenAllIsRead() {
        signInWithCompany("13700000004", "ZH0001");
        // The report creates an unread customer dynamic for this agent, which makes the home bar
        // visible with the customer's name.
        reportACustomer();
        Activity main = openHome();
        View bar = main.findViewById(R.id.rl_customer);
        AppDriver.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) main.findViewById(R.id.tv_customer_dynamic)).getText().toString().contains("Alice"));
        bar.performClick();
        assertEquals(CustomerDynamicsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Marking the dynamics read through the API and then refreshing must hide the bar.
        ApiClient.getService().readCustomerDynamics(new HashMap<>()).blockingFirst();
        homeFragment(main).onRefresh();
        AppDriver.waitFor(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void quickEntriesOpenTheirScreensAndAccountEntriesAskASignedOutUserToLogIn() {
        Activity main = openHome();
        assertOpens(main, R.id.ll_search, SearchBuildingActivity.class);
        assertOpens(main, R.id.ll_head_line, InformationActivity.class);
        assertTrue(assertOpens(main, R.id.ll_new_building, ScreenBuildingActivity.class).getBooleanExtra("isLatestAvailable", false));
        assertTrue(assertOpens(main, R.id.rl_vr_details, ScreenBuildingActivity.class).getBooleanExtra("vr", false));
        assertTrue(assertOpens(main, R.id.rl_video_details, ScreenBuildingActivity.class).getBooleanExtra("video", false));
        // Signed out, each of these four account entries opens the login screen instead.
        for (int id : new int[]{R.id.home_my_order, R.id.home_customer_manager, R.id.home_customer_active, R.id.home_quick_report}) {
            assertOpens(main, id, NewLoginActivity.class);
        }
    }

    @Test
    public void accountEntriesOpenForASignedInAgentAndACancelledStoreCannotReport() {
        // The bound store ZH0099 has been cancelled: quick report shows a toast, and no activity
        // is started.
        signInWithCompany("13700000005", "ZH0099");
        Activity main = openHome();
        assertOpens(main, R.id.home_my_order, NewOrderActivity.class);
        assertOpens(main, R.id.home_customer_manager, ManageCustomerActivity.class);
        assertOpens(main, R.id.home_customer_active, CustomerDynamicsActivity.class);
        main.findViewById(R.id.home_quick_report).performClick();
        String cancelled = app.getString(R.string.the_current_bound_store_has_been_cancelled);
        AppDriver.waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        // The earlier assertOpens calls already consumed their Intents, so null here means the
        // report tap started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUpdateWithoutADownloadAddressSaysSo() {
        // The third, empty value leaves the update without a download address; tapping update
        // shows the matching toast.
        AppDriver.server().setAppVersion("9.9.9", "", "");
        openHome();
        AppDriver.waitFor(() -> dialogView(R.id.btn_update) != null);
        dialogView(R.id.btn_update).performClick();
        String empty = app.getString(R.string.empty_download_address);
        AppDriver.waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOptionalUpdateIsDownloadedAndItsMd5Checked() throws Exception {
        AppDriver.server().setAppVersion("9.9.9", "");
        // Registers DownloadsProvider under the "downloads" authority, so that the content URIs of
        // finished downloads resolve to files.
        Robolectric.buildContentProvider(DownloadsProvider.class).create("downloads");
        openHome();
        AppDriver.waitFor(() -> dialogView(R.id.btn_update) != null);
        // The write permission is granted before the tap, since download() starts the request
        // right away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent install = download();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The replacement has moved on to another build since it announced this one's md5.
        AppDriver.server().setAppVersion("9.9.10", "");
        // With the server now on another build, the file no longer matches what the dialog
        // announced; no installer is started and an install error toast is shown.
        assertNull(download());
        assertEquals(app.getString(R.string.install_package_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A returning user: the dictionaries of an earlier start are in place (this build has no bundled
     * params.json to fall back on), then launcher, agreement, MainActivity; the login put on top is
     * left with back, as in WelcomeStartTest.
     */
    private Activity openHome() {
        // The dictionaries have to be in place before launch, since openHome depends on them
        // instead of a bundled file.
        AppDriver.syncOptionFiles();
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // tv_know is in the agreement dialog; tapping it lets the launcher go on to MainActivity.
        AppDriver.waitFor(() -> dialogView(R.id.tv_know) != null);
        dialogView(R.id.tv_know).performClick();
        // peek waits for the next activity without consuming it; followNext then starts and
        // returns it.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        // A signed-out start puts the login screen on top of MainActivity; pressing back dismisses
        // it and leaves home showing.
        if (!AccountUtils.isSignedInNew(app)) {
            AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            AppDriver.followNext().onBackPressed();
        }
        return main;
    }

    /**
     * Taps the update button and completes the download as the system would: the bytes behind the
     * request's URL go to its destination, which the downloads provider hands out, and the
     * completion is broadcast. Returns the installer the app then starts, or null.
     */
    private Intent download() throws Exception {
        dialogView(R.id.btn_update).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The newest request is the one the tap just made, taken by index count minus one.
        long id = downloads.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        File destination = new File(request.getDestination().getPath());
        destination.getParentFile().mkdirs();
        // Fetches the bytes from the request's URL, which is the test server, and writes them to
        // the destination the app chose, creating its directories first.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(destination.toPath(), in.readAllBytes());
        }
        // The status is set before the broadcast, since the app's receiver reads the request once
        // it gets the completion with this id.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the work queued by the broadcast; the installer Intent is returned if one was
        // started, otherwise null.
        AppDriver.settle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The system's downloads provider: a finished download's content is the file at its request's destination. */
    public static class DownloadsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            File file = new File(shadowOf(shadowOf(manager).getRequest(ContentUris.parseId(uri))).getDestination().getPath());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Signs the number in and binds it to the company, as an agent of that store. */
    private void signInWithCompany(String phone, String comNumber) {
        AppDriver.signIn(phone);
        AppDriver.bindCompany(comNumber, "Agent");
    }

    /** Reports a new customer at building 1001, as the report screen sends it: one unread dynamic. */
    private void reportACustomer() {
        // The customer is created first, and its id is used for both clientId and id in the report
        // body; planArriveTime is one day ahead (86_400_000 ms).
        Map<String, Object> c = new HashMap<>();
        c.put("userId", AccountUtils.getUserId(app));
        c.put("clientName", "Alice");
        c.put("clientGender", "0");
        c.put("clientTelType", "86");
        c.put("clientTel", "13900000001");
        String id = ApiClient.getService().createCustomer(c).blockingFirst().getData().getCustomerId();
        String body = "{\"remark\":\"\",\"clientForms\":[{\"clientId\":\"" + id + "\",\"id\":\"" + id
                + "\",\"clientName\":\"Alice\",\"clientTel\":\"13900000001\",\"clientTelType\":\"86\",\"clientGender\":\"0\"}],"
                + "\"buildingForms\":[{\"buildingId\":\"1001\",\"planArriveTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        ApiClient.getService().reportClientOrderMulti(query,
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body)).blockingFirst();
    }

    /** Pulls to refresh and waits for the feed to come back. */
    private static void reloadHome(Activity main) {
        // The first wait lets any earlier load finish, so that it cannot refill the cleared
        // headline; a non-empty headline after onRefresh then shows the refresh has come back.
        TextView headline = homeFragment(main).mTvHeadlineTitle;
        AppDriver.waitFor(() -> headline.getText().length() > 0);
        headline.setText("");
        homeFragment(main).onRefresh();
        AppDriver.waitFor(() -> headline.getText().length() > 0);
    }

    /** Taps the view and returns the screen the app asked for, which must be of the given class. */
    private Intent assertOpens(Activity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        // Idling the main looper runs work that the click posted before the launched activity is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The section is shown with these rows, and its first row opens the screen. */
    private void assertSection(Activity main, int listId, int titleId, String titles, Class<?> screen) {
        RecyclerView list = main.findViewById(listId);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list's parent is the section container, which is hidden when the section has no
        // rows.
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        assertEquals(titles, rowTexts(list, titleId).toString());
        // The list is laid out so that child 0 exists to be clicked.
        layOut(list);
        list.getChildAt(0).performClick();
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text each row of the list shows in the view of that id, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> rowTexts(RecyclerView list, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for each position reads every item, including rows
            // that layout would not attach, so the list does not depend on the screen's size.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out on a phone-wide screen, so that its rows exist. */
    private static void layOut(RecyclerView list) {
        // The width is exactly 1080 px and the height at most 1920 px; only rows that fit become
        // children, and functionTitles and clickItemWithText see only those.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static List<String> functionTitles(RecyclerView grid) {
        layOut(grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_function_title)).getText().toString());
        }
        return titles;
    }

    private static HomePageFragment homeFragment(Activity main) {
        // Returns the first HomePageFragment among the activity's fragments, and fails the test if
        // there is none.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) return (HomePageFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    /**
     * Items without a select_city view are skipped; an AssertionError is thrown when no laid-out
     * item shows the text.
     */
    private static void clickItemWithText(RecyclerView grid, String text) {
        layOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView name = item.findViewById(R.id.select_city);
            if (name != null && text.equals(name.getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private List<DataVersionBean> localVersions() {
        // A missing key yields an empty string, which Gson parses to null; that is turned into an
        // empty list.
        String json = app.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).getString("localDataVersion", "");
        List<DataVersionBean> list = new Gson().fromJson(json, new TypeToken<List<DataVersionBean>>() {
        }.getType());
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Returns null when the key has no saved entry.
     */
    private String versionOf(String key) {
        for (DataVersionBean bean : localVersions()) {
            if (key.equals(bean.getDataKey())) return bean.getVersion();
        }
        return null;
    }

    /**
     * Returns null when no shown dialog contains the id.
     */
    private static View dialogView(int id) {
        Dialog dialog = dialogWith(id);
        return dialog == null ? null : dialog.findViewById(id);
    }

    private static Dialog dialogWith(int id) {
        // Only dialogs still showing count, so a dialog that was dismissed earlier is never
        // matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }
}
