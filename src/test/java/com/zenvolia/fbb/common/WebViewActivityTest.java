/*
 * Opens WebViewActivity with the extras its callers pass and checks how each extra changes the
 * screen. page() builds the intent with the URL and title; tests add flags for the share and
 * collect buttons, a page type, or a headline id. What is checked is the URL loaded, the toolbar
 * title and menu visibility, the collect icon and toasts as the server answers, a download handed
 * to the system, the back action for type 1, and a title taken from the page for type 5.
 */
package com.zenvolia.fbb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RobolectricTestRunner;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1 of issue 15: a web page shown with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A separate number from the bridge tests, so their accounts never meet on the server.
     */
    private static final String PHONE = "13800000151";
    private static final String URL = "https://h5.example/page.html";

    @Before
    public void setUp() {
        AppDriver.server().reset();
    }

    @Test
    public void showsThePageWithItsTitleAndNoMenuWhenSignedOut() {
        WebViewActivity activity = open(page(URL, "活动规则"));
        assertEquals(URL, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("活动规则", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Signed out, the right-hand menu stays hidden; this test passes no button flags.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_right_menu).getVisibility());
    }

    @Test
    public void signedInShowsShareAndBottomShareButtons() {
        AppDriver.signIn(PHONE);
        Intent intent = page(URL, "分享图");
        // Both share flags are set and the user is signed in, so the menu, its share icon and the
        // bottom button must all show.
        intent.putExtra("key_show_share_btn", true);
        intent.putExtra("key_show_share_bottom_btn", true);
        WebViewActivity activity = open(intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_right_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_toolbar_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_btn).getVisibility());
    }

    @Test
    public void infoPageCollectsAndUncollectsTheHeadline() {
        AppDriver.signIn(PHONE);
        Intent intent = page(URL, "珠海楼市一季度成交回暖");
        // Type 2 with a headline id makes it an info page: the toolbar shows the fbb_info string
        // in place of the passed title.
        intent.putExtra("key_webview_type", 2);
        intent.putExtra("headlinesId", "501");
        intent.putExtra("key_show_collection_btn", true);
        WebViewActivity activity = open(intent);
        assertEquals(activity.getString(R.string.fbb_info),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView collect = activity.findViewById(R.id.iv_toolbar_menu_second);
        // The collect state comes from the server after start, so the test waits until the grey
        // icon is set.
        AppDriver.waitFor(() -> icon(collect) == R.drawable.ic_homedetail_btn_coll_grey);

        // Each click toggles on the server and waits for the answer: grey becomes green2 with the
        // success toast, then grey again with the un-collect toast.
        collect.performClick();
        AppDriver.waitFor(() -> icon(collect) == R.drawable.ic_homedetail_btn_coll_green2);
        assertEquals(activity.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());

        collect.performClick();
        AppDriver.waitFor(() -> icon(collect) == R.drawable.ic_homedetail_btn_coll_grey);
        assertEquals(activity.getString(R.string.un_collection_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadIsHandedToTheSystem() {
        WebViewActivity activity = open(page(URL, "下载"));
        String file = "https://h5.example/app.apk";
        // The arguments are URL, user agent, content disposition, MIME type and length; the
        // activity must hand the URL to the system as an ACTION_VIEW intent.
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(file, "ua", "", "application/vnd.android.package-archive", 10);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(file, next.getDataString());
    }

    @Test
    public void typeOneGoesBackToTheMainScreen() {
        Intent intent = page(URL, "启动页广告");
        intent.putExtra("key_webview_type", 1);
        WebViewActivity activity = open(intent);
        // For type 1, back opens MainActivity and finishes this screen.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeFiveTakesTheTitleFromThePage() {
        Intent intent = page(URL, "不显示");
        intent.putExtra("key_webview_type", 5);
        WebViewActivity activity = open(intent);
        TextView title = activity.findViewById(R.id.toolbar_title);
        // Type 5 ignores the passed title: the toolbar stays empty until the page reports its own
        // title.
        assertEquals("", title.getText().toString());
        WebView webView = webView(activity);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "VR看房");
        assertEquals("VR看房", title.getText().toString());
    }

    private static Intent page(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("key_webview_url", url);
        intent.putExtra("key_webview_title", title);
        return intent;
    }

    private static WebViewActivity open(Intent intent) {
        WebViewActivity activity = AppDriver.start(intent);
        assertNotNull(activity);
        return activity;
    }

    private static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    private static int icon(ImageView view) {
        // Returns 0 when no drawable is set, which matches no real resource id, so a wait on an
        // icon keeps polling until one is set.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
