package com.zenvolia.fbb.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.database.DataCacheStore;
import com.zenvolia.fbb.entity.remote.DataVersionBean;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.DataVersionSync;
import com.zenvolia.fbb.util.SpUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import backend.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.DeviceLocation;

/** Issue 8: the Home tab, the city, the location, the dictionary sync and the app update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        DeviceLocation.clear();
    }

    @After
    public void tearDown() {
        DeviceLocation.clear();
    }

    @Test
    public void homeFeedShowsAndFallsBackToTheCacheWhenTheServerIsDown() throws Exception {
        Activity main = openHome();
        TextView headline = homeFragment(main).mTvHeadlineTitle;
        RecyclerView monthHot = main.findViewById(R.id.rv_month_hot_building);
        AppDriver.waitFor(() -> headline.getText().length() > 0 && monthHot.getAdapter().getItemCount() > 0);
        assertTrue(main.findViewById(R.id.banner).isShown());
        assertTrue(main.findViewById(R.id.iv_activity_entrance).isShown());
        AppDriver.waitFor(() -> !DataCacheStore.queryByKey("cache_key_GetHomePage").isEmpty());

        String title = headline.getText().toString();
        headline.setText("");
        Server server = AppDriver.server();
        int port = server.port();
        server.stop();
        try {
            homeFragment(main).onRefresh();
            AppDriver.waitFor(() -> title.equals(headline.getText().toString()));
        } finally {
            server.start(port);
        }
    }

    @Test
    public void pickingACitySavesItAndReloadsHome() {
        Activity main = openHome();
        main.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        Activity select = AppDriver.start(pick);
        RecyclerView grid = select.findViewById(R.id.rv_select_city);
        AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        clickItemWithText(grid, "中山市");

        assertEquals("442000", SpUtils.get(app, "select_city_id", ""));
        assertEquals("中山市", SpUtils.get(app, "select_city_name", ""));
        assertEquals(3, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(pick, 3, null);
        AppDriver.waitFor(() -> "中山市".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString()));
    }

    @Test
    public void aFixInAnotherServedCityAsksToSwitchToIt() {
        DeviceLocation.set(22.52, 113.39, "中山市", "中国");
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.tv_confirm) != null);
        dialogView(R.id.tv_confirm).performClick();
        assertEquals("442000", SpUtils.get(app, "select_city_id", ""));
        AppDriver.waitFor(() -> "中山市".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString()));
    }

    @Test
    public void aFixInAnUnservedCityOffersTheCityGrid() {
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
        AppDriver.settle(1000);
        assertEquals("", SpUtils.get(app, "spk_current_latitude", "none"));
        assertEquals(null, dialogView(R.id.tv_confirm));
        assertEquals(null, dialogView(R.id.rv_select_city));
    }

    @Test
    public void dictionariesAreSyncedAndAWrongMd5KeepsTheOldVersion() {
        openHome();
        File params = new File(app.getExternalFilesDir("json"), "params.json");
        File city = new File(app.getExternalFilesDir("json"), "city.json");
        AppDriver.waitFor(() -> params.exists() && city.exists() && !localVersions().isEmpty());

        FindDataVersion remote = ApiClient.getService().findDataVersion(Collections.singletonMap("type", "1")).blockingFirst().getData();
        List<DataVersionBean> local = localVersions();
        for (DataVersionBean bean : local) {
            if ("params".equals(bean.getDataKey())) bean.setVersion("old");
        }
        app.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).edit()
                .putString("localDataVersion", new Gson().toJson(local)).commit();
        String goodMd5 = null;
        for (DataVersionBean bean : remote.getDataVersion()) {
            if ("params".equals(bean.getDataKey())) {
                goodMd5 = bean.getMd5Code();
                bean.setMd5Code("0123456789abcdef0123456789abcdef");
            }
        }
        DataVersionSync.syncDataVersions(app, remote);
        AppDriver.waitFor(() -> !params.exists());
        assertEquals("old", versionOf("params"));

        for (DataVersionBean bean : remote.getDataVersion()) {
            if ("params".equals(bean.getDataKey())) bean.setMd5Code(goodMd5);
        }
        DataVersionSync.syncDataVersions(app, remote);
        AppDriver.waitFor(() -> params.exists() && !"old".equals(versionOf("params")));
    }

    @Test
    public void anOptionalUpdateIsOfferedAndCanBeClosed() {
        AppDriver.server().setAppVersion("9.9.9", "");
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.btn_update) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialogView(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForcedUpdateBlocksTheApp() {
        AppDriver.server().setAppVersion("9.9.9", "9.9.9");
        Activity main = openHome();
        AppDriver.waitFor(() -> dialogView(R.id.btn_update) != null);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        dialogView(R.id.iv_close).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * A returning user: the dictionaries of an earlier start are in place (this build has no bundled
     * params.json to fall back on), then launcher, agreement, MainActivity; the login put on top is
     * left with back, as in WelcomeStartTest.
     */
    private Activity openHome() {
        DataVersionSync.syncDataVersions(app, ApiClient.getService()
                .findDataVersion(Collections.singletonMap("type", "1")).blockingFirst().getData());
        AppDriver.waitFor(() -> new File(app.getExternalFilesDir("json"), "params.json").exists());
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppDriver.waitFor(() -> dialogView(R.id.tv_know) != null);
        dialogView(R.id.tv_know).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        AppDriver.followNext().onBackPressed();
        return main;
    }

    private static HomePageFragment homeFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) return (HomePageFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    private static void clickItemWithText(RecyclerView grid, String text) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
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
        String json = app.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).getString("localDataVersion", "");
        List<DataVersionBean> list = new Gson().fromJson(json, new TypeToken<List<DataVersionBean>>() {
        }.getType());
        return list == null ? Collections.emptyList() : list;
    }

    private String versionOf(String key) {
        for (DataVersionBean bean : localVersions()) {
            if (key.equals(bean.getDataKey())) return bean.getVersion();
        }
        return null;
    }

    private static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }
}
