/*
 * Checks the building detail screen for building 1001, and for 1005 in one test. It covers the
 * sign-in and company gates on call, share, favourite and report. It also covers the share sheet,
 * reward policy, files, navigation and the video player's save and swipe. Each test resets the
 * server and syncs the option files first. It signs in as a fresh phone number when an account is
 * needed, so no state carries over between tests. The helper open() loads the screen and drains
 * any activities it started by itself. After that, nextStarted() and started() see only the
 * intents the test's own taps cause.
 */
package com.zenvolia.fbb.module.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.MyCollectBuildingActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.fragment.LocationAroundFragment;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.module.video.SwitchSampleVideo;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.PermissionUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Building detail: the sign-in gates, favourites, contacts, share and report. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server().reset();
        syncData();
    }

    @Test
    public void signedOutActionsSendToLogin() {
        BuildingDetailActivity activity = open("1001");
        // Each of the four buttons must route a signed-out user to login; each loop pass takes
        // that click's intent from the queue.
        for (int id : new int[]{R.id.ll_call, R.id.iv_share, R.id.ll_collect, R.id.ll_report_customer}) {
            click(activity, id);
            assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void favouriteShowsInFavouritesThenUnfavourite() {
        signIn("13900000001", null);
        BuildingDetailActivity activity = open("1001");
        click(activity, R.id.ll_collect);
        // Polls for the toast because favouriting goes through the network before it confirms.
        AppDriver.waitFor(() -> text(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
        Activity list = AppDriver.start(new Intent(activity, MyCollectBuildingActivity.class));
        // The favourites screen must list the building by name before the second tap removes it.
        AppDriver.waitFor(() -> AppDriver.visibleText(list).contains("海澜湾花园"));
        click(activity, R.id.ll_collect);
        AppDriver.waitFor(() -> text(R.string.un_collection_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareToWeChatWithoutWeChatRefuses() {
        signIn("13900000006", null);
        BuildingDetailActivity activity = open("1001");
        click(activity, R.id.iv_share);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        // Share grid position 0 is the chat app share; with no such package installed, it refuses
        // with a toast.
        grid.performItemClick(grid, 0, 0);
        assertEquals(text(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWeChatWithWeChatPresentHandsTheCardToIt() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the package in the shadow package manager is enough for the app to see the
        // chat app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        signIn("13900000009", null);
        BuildingDetailActivity activity = open("1001");
        click(activity, R.id.iv_share);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        grid.performItemClick(grid, 0, 0);
        // started() takes one intent from the queue on each poll, so this waits until the chat
        // app's entry activity is the one started.
        AppDriver.waitFor(() -> started("com.tencent.mm.plugin.base.stub.WXEntryActivity"));
    }

    @Test
    public void shareSheetInLanguage2RefusesMissingAppsAndMakesThePoster() {
        signIn("13900000010", null);
        // With language type 2 set, the share sheet shows five targets and can make a poster.
        LanguageUtils.setLanguageType(RuntimeEnvironment.getApplication(), 2);
        BuildingDetailActivity activity = open("1001");
        // Indexed by grid position, and position 0 is skipped by the loop. A string means a
        // not-installed toast. null means position 2, which opens the poster page.
        String[] toasts = {null, text(R.string.not_install_wechat), null, text(R.string.uninstall_facebook), text(R.string.uninstall_whatsapp)};
        for (int position = 1; position < toasts.length; position++) {
            // The sheet closes after each pick, so it is opened again on every pass.
            click(activity, R.id.iv_share);
            GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
            assertEquals(5, grid.getAdapter().getCount());
            grid.performItemClick(grid, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            if (toasts[position] != null) {
                assertEquals(toasts[position], ShadowToast.getTextOfLatestToast());
            } else {
                Intent poster = nextStarted();
                assertEquals(WebViewActivity.class.getName(), poster.getComponent().getClassName());
                // The poster URL must end with the building type, id 1001 and the signed-in user's
                // id.
                assertTrue(poster.getStringExtra("key_webview_url").endsWith("&type=building&typeId=1001&userId="
                        + AccountUtils.getUserId(activity)));
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void rewardPolicyShowsTheBuildingsPolicy() {
        BuildingDetailActivity activity = open("1001");
        click(activity, R.id.ll_reward_rule);
        Activity policy = AppDriver.followNext();
        // The policy screen must show the same text the detail bean loaded, and that text must
        // contain the 1.5% rate.
        assertTrue(AppDriver.visibleText(policy).contains(activity.buildingDetailBean.getRewardPolicy()));
        assertTrue(activity.buildingDetailBean.getRewardPolicy().contains("1.5%"));
    }

    @Test
    public void buildingFileOpensDetailThenPreview() {
        BuildingDetailActivity activity = open("1001");
        // Row 0 of the screen's file list opens the file list, then its first file's detail, then
        // the preview.
        SearchBuildingActivityTest.clickRow(activity.findViewById(R.id.rv_list), 0);
        Activity files = AppDriver.followNext();
        assertTrue(AppDriver.visibleText(files).contains("项目手册"));
        SearchBuildingActivityTest.clickRow(files.findViewById(R.id.rv_list), 0);
        Activity detail = AppDriver.followNext();
        assertTrue(AppDriver.visibleText(detail).contains("项目手册"));
        click(detail, R.id.tv_open_file);
        Activity preview = AppDriver.followNext();
        String url = shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl();
        // The preview is a web page that gets the file URL in its url parameter, with pdf as its
        // type.
        assertTrue(url, url.contains("?url=http") && url.endsWith("/f4001.pdf&type=pdf"));
    }

    @Test
    public void callWithCompanyDialsTheContact() {
        signIn("13900000007", "ZH0001");
        BuildingDetailActivity activity = open("1001");
        // With a company bound, the call button shows the contact list instead of leaving the
        // screen.
        click(activity, R.id.ll_call);
        RecyclerView contacts = activity.findViewById(R.id.rv_call_list);
        SearchBuildingActivityTest.clickRow(contacts, 0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void navigationWithoutMapAppRefuses() {
        BuildingDetailActivity activity = open("1001");
        ViewPager pager = activity.findViewById(R.id.viewpager_building_detail);
        // The last pager page holds LocationAroundFragment; idling the looper lets the pager
        // create it before its view is searched.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocationAroundFragment) {
                fragment.getView().findViewById(R.id.ll_navigation).performClick();
            }
        }
        // Idles again so the navigation tap's toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.not_install_map_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoSaveRefusedWithoutStoragePermission() {
        Activity player = saveVideo("13900000008");
        // Without a grant, the save asks for storage permission before doing anything else.
        String[] asked = shadowOf(player).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Answers request code 1 with two denials; the screen must then show the permission tip
        // built with the permission's label.
        player.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        String tip = player.getString(R.string.permissions_require_tip_plus,
                PermissionUtils.getPermissionLabel(player, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(AppDriver.visibleText(player).contains(tip));
    }

    @Test
    public void videoSavedWithStoragePermission() {
        // Granting up front lets the save skip the permission request and go straight to
        // downloading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity player = saveVideo("13900000011");
        String saved = text(R.string.save_video_success_tip);
        // The player reports the stream buffered every second; the save waits for the cache's file.
        AppDriver.waitFor(() -> {
            // Each poll moves the main looper clock forward one second, so the player's timed
            // buffering reports reach the save.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return saved.equals(ShadowToast.getTextOfLatestToast());
        });
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(player.getContentResolver()).getInsertStatements();
        // The last insert must be the new video in the external video collection, with MP4 as its
        // type.
        ShadowContentResolver.InsertStatement gallery = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        assertEquals("video/mp4", gallery.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    /** Signs in, opens building 1001's video and taps "save video" in its share sheet; returns the player screen. */
    private static Activity saveVideo(String phone) {
        signIn(phone, null);
        BuildingDetailActivity activity = open("1001");
        // Building 1001 has exactly one video; waiting for that row makes sure the list is filled
        // before it is tapped.
        AppDriver.waitFor(() -> SearchBuildingActivityTest.rows(activity.findViewById(R.id.rv_video)) == 1);
        SearchBuildingActivityTest.clickRow(activity.findViewById(R.id.rv_video), 0);
        Activity player = AppDriver.followNext();
        RecyclerView videos = player.findViewById(R.id.rv_video_view);
        // The player's RecyclerView has no size until measured and laid out, and without that it
        // has no view holder at position 0.
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        SwitchSampleVideo video = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_player);
        video.getIvShape().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        // Position 1 of the player's share sheet is save video.
        grid.performItemClick(grid, 1, 1);
        return player;
    }

    @Test
    public void swipingToTheNextVideoPlaysIt() {
        BuildingDetailActivity activity = open("1005");
        // Building 1005 has two videos, so a swipe has a next item to move to.
        AppDriver.waitFor(() -> SearchBuildingActivityTest.rows(activity.findViewById(R.id.rv_video)) == 2);
        SearchBuildingActivityTest.clickRow(activity.findViewById(R.id.rv_video), 0);
        Activity player = AppDriver.followNext();
        RecyclerView videos = player.findViewById(R.id.rv_video_view);
        // The swipe runs from 80% to 20% of the list's height. With a height of 1000 that is from
        // 800 to 200, in ten moves of 60 px, 10 ms apart.
        float x = videos.getWidth() / 2f, from = videos.getHeight() * 0.8f, to = videos.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        videos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            videos.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        videos.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        // Two seconds of looper time let the list snap to the second item and start it playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SwitchSampleVideo second = videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_player);
        assertEquals(SwitchSampleVideo.CURRENT_STATE_PLAYING, second.getCurrentState());
        // The shared video manager's listener must be the second player, so only that player is
        // active.
        assertSame(second, GSYVideoManager.instance().listener());
        assertEquals("江景名苑园林漫步", ((TextView) second.findViewById(R.id.tv_building_text)).getText().toString());
    }

    @Test
    public void callWithoutCompanyOpensBinding() {
        signIn("13900000002", null);
        // A signed-in user with no company is sent to company binding instead of the contact list.
        click(open("1001"), R.id.ll_call);
        assertEquals(BindCompanyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reportOpensReportOrBindingOrRefusesCancelledStore() {
        // Three accounts in turn: no company opens binding, company ZH0001 opens the report form,
        // and ZH0099 is refused as a cancelled store.
        signIn("13900000003", null);
        BuildingDetailActivity activity = open("1001");
        click(activity, R.id.ll_report_customer);
        AppDriver.waitFor(() -> started(BindCompanyActivity.class));

        signIn("13900000004", "ZH0001");
        activity = open("1001");
        click(activity, R.id.ll_report_customer);
        AppDriver.waitFor(() -> started(ReportCustomerActivity.class));

        signIn("13900000005", "ZH0099");
        activity = open("1001");
        click(activity, R.id.ll_report_customer);
        AppDriver.waitFor(() -> text(R.string.the_current_bound_store_has_been_cancelled).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static BuildingDetailActivity open(String buildingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildingDetailActivity.class);
        intent.putExtra("key_building_id", buildingId);
        BuildingDetailActivity activity = AppDriver.start(intent);
        // Waits for the detail bean, since every test reads from the loaded building or taps views
        // that depend on it.
        AppDriver.waitFor(() -> activity.buildingDetailBean != null);
        // Drains every activity the screen started during loading, so the next intent read belongs
        // to the test's tap.
        while (nextStarted() != null) {
            // drop what the screen started on its own
        }
        return activity;
    }

    /** Fetches the option files (params.json…) as the app does at launch. */
    static void syncData() {
        AppDriver.syncOptionFiles();
        // The sync writes into the app's external json folder. city.json appearing there is taken
        // as the sign that the files are ready.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("json");
        AppDriver.waitFor(() -> new File(dir, "city.json").exists());
    }

    /** Logs in through the app's API with the SMS code, binds the company when given, and saves the account. */
    private static void signIn(String phone, String comNumber) {
        AppDriver.signIn(phone);
        if (comNumber != null) {
            AppDriver.bindCompany(comNumber, "测试");
        }
    }

    /** Taps the view, then lets the main looper run (the tap debounce re-arms there). */
    static void click(Activity activity, int id) {
        // The single idle also runs whatever the tap posted, so toasts and started activities can
        // be checked right after.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean started(Class<?> type) {
        return started(type.getName());
    }

    private static boolean started(String className) {
        // Takes the next started intent off the queue even when it does not match, so a polling
        // caller moves through the queue one intent per call.
        Intent next = nextStarted();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(className);
    }

    private static Intent nextStarted() {
        // Returns null once no started activity is left in the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
