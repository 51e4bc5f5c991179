/*
 * Opens InformationActivity for a city id stored in preferences. It checks that the activities
 * page lists that city's items, and that the headlines page shows only that city's headlines. It
 * also checks that a headline opens WebViewActivity, that the page's share sheet offers three
 * targets, and that the collect button makes the headline appear in MyCollectionActivity. open()
 * writes the city and starts the screen. shown() lays the window out before reading its visible
 * text. openShareSheet() answers the WebView's script callback by hand so that the app shows its
 * own share dialog.
 */
package com.zenvolia.fbb.module.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.module.collection.activity.MyCollectionActivity;
import com.zenvolia.fbb.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Headlines and activities of the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Before
    public void setUp() {
        // Clears the AppDriver server before each test so that the lists come from a known state.
        AppDriver.server().reset();
    }

    @Test
    public void activityTabListsTheActivities() {
        Activity activity = open("442000");
        ((ViewPager) activity.findViewById(R.id.vp_information)).setCurrentItem(1);
        // Runs the queued main-thread work so that the page change and its loading start before
        // the wait.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.waitFor(() -> shown(activity).contains("经纪人春季带看大赛"));
    }

    @Test
    public void headlineShareSheetOffersItsTargetsAndCollectLandsInFavourites() {
        // Signs in first, because the collect step at the end runs under this account.
        AppDriver.signIn("13900001420");
        Activity list = open("440400");
        AppDriver.waitFor(() -> shown(list).contains("拱北口岸片区新盘集中入市"));
        // One expected headline must be present and two others must be absent, so the list is
        // limited to the chosen city.
        String shown = shown(list);
        assertTrue(shown.contains("珠海楼市一季度成交回暖"));
        assertFalse(shown.contains("中山岐江新城规划公示"));
        assertFalse(shown.contains("前山片区旧改公示"));
        ((RecyclerView) list.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Processes the row click so that the started WebViewActivity is recorded for followNext.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewActivity page = (WebViewActivity) AppDriver.followNext();
        // The URL, headline id and title extras are kept for the share and favourites checks that
        // follow.
        assertTrue(page.getIntent().getStringExtra("key_webview_url").endsWith("hl_506.html"));
        String headline = page.getIntent().getStringExtra("headlinesId");
        String title = page.getIntent().getStringExtra("key_webview_title");

        GridView targets = openShareSheet(page);
        // The sheet's grid adapter must hold exactly three share targets.
        assertEquals(3, targets.getAdapter().getCount());
        // Choosing position 0 leads to the not-installed toast checked below, since the test
        // environment has no such app.
        targets.performItemClick(targets, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
        // A fresh sheet is opened for the second choice instead of reusing the earlier grid.
        targets = openShareSheet(page);
        // Position 2 starts another WebViewActivity. Its URL must carry the headline id as a
        // typeId parameter between ampersands.
        targets.performItemClick(targets, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the application's queue as it returns it.
        Intent poster = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), poster.getComponent().getClassName());
        assertTrue(poster.getStringExtra("key_webview_url").contains("&typeId=" + headline + "&"));

        // The second toolbar icon collects the headline; the wait ends when the collection_success
        // toast appears.
        page.findViewById(R.id.iv_toolbar_menu_second).performClick();
        AppDriver.waitFor(() -> page.getString(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
        Activity favourites = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        ((ViewPager) favourites.findViewById(R.id.vp_information)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.waitFor(() -> shown(favourites).contains(title));
    }

    /** Taps the share button; the page defines no passiveShare(), so the WebView answers "null" and the app shows its sheet. */
    private static GridView openShareSheet(WebViewActivity page) {
        page.findViewById(R.id.iv_toolbar_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowWebView runs no JavaScript; it keeps the last evaluation callback, which is
        // invoked here with the string null.
        shadowOf((WebView) page.findViewById(R.id.webview)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the grid from the most recently shown dialog, which is the share sheet opened by
        // the idle above.
        return ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
    }

    /** The screen's text once its lists are laid out. */
    static String shown(Activity activity) {
        // Uses the same 1080 by 1920 EXACTLY pass as a drawn frame would, so that recycler rows
        // exist before their text is collected.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return AppDriver.visibleText(activity);
    }

    private static Activity open(String city) {
        // The city is written to the select_city_id preference before the start, because the
        // intent carries no extras.
        SpUtils.put(RuntimeEnvironment.getApplication(), "select_city_id", city);
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class));
    }
}
