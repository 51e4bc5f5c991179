/*
 * Calls the methods the page's JavaScript reaches through the object registered as "android" on
 * the WebViewActivity's WebView, and checks what each does natively. Every test opens the same
 * page through open(), and bridge() casts the registered interface back to the activity, showing
 * the activity is its own bridge. Sign-in and company binding go through AppDriver before or after
 * the call, depending on which state the method should see. Outcomes are read from Robolectric
 * shadows: started intents with request codes, the last URL loaded, toasts, fragments and dialogs.
 */
package com.zenvolia.fbb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RobolectricTestRunner;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2 of issue 15: what the page calls on `android`, and the native call back into the page. */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {

    /**
     * One number serves every test here; the server reset in setUp stops one test's account from
     * carrying into the next.
     */
    private static final String PHONE = "13800000152";

    @Before
    public void setUp() {
        AppDriver.server().reset();
    }

    @Test
    public void getTokenIdGivesThePageTheSignedInToken() {
        AppDriver.signIn(PHONE);
        // Equality alone would pass if both tokens were empty, so the next line also requires a
        // non-empty token.
        assertEquals(AccountUtils.getTokenId(RuntimeEnvironment.getApplication()), bridge(open()).getTokenId());
        assertFalse(AccountUtils.getTokenId(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void signInFromThePageTellsThePageWhenDone() {
        WebViewActivity activity = open();
        // Signed out, the call returns false and starts the login screen for a result instead.
        assertFalse(bridge(activity).isSignAndBindCompany("{\"from\":\"lottery\"}"));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Signing in and binding happen before the login result is delivered, so the activity sees
        // a full account when it handles RESULT_OK.
        AppDriver.signIn(PHONE);
        bind();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // The JSON given to isSignAndBindCompany is passed back unchanged as the argument of the
        // page's callback.
        assertEquals("javascript:androidUserLoginSuccess({\"from\":\"lottery\"})",
                shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void anUnboundUserIsSentToBindACompany() {
        AppDriver.signIn(PHONE);
        WebViewActivity activity = open();
        // Signed in but bound to no company, the call still returns false and opens the bind
        // screen with request code 2.
        assertFalse(bridge(activity).isSignAndBindCompany("{}"));
        ShadowActivity.IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BindCompanyActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(2, bind.requestCode);
    }

    @Test
    public void reportCustomerOpensTheReportForTheBuildings() {
        AppDriver.signIn(PHONE);
        bind();
        WebViewActivity activity = open();
        // The comma list "1001,1002" becomes the list extra buildingIds; the start comes only
        // after later main-looper work, so the test polls and keeps the intent in an array the
        // lambda can write.
        bridge(activity).skipToReportCustomer("1001,1002");
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ReportCustomerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Arrays.asList("1001", "1002"), next[0].getStringArrayListExtra("buildingIds"));
    }

    @Test
    public void reportCustomerWithoutABuildingIsRefused() {
        WebViewActivity activity = open();
        // An empty id list gets the get_bilding_fail toast and starts nothing.
        bridge(activity).skipToReportCustomer("");
        assertEquals(activity.getString(R.string.get_bilding_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipToBuildingDetailOpensTheBuilding() {
        WebViewActivity activity = open();
        // The page passes JSON; only its buildingId is handed on, as key_building_id.
        bridge(activity).skipToBuildingDetail("{\"buildingId\":\"1001\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuildingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("key_building_id"));
    }

    @Test
    public void nativeShareShowsTheShareDialog() {
        WebViewActivity activity = open();
        bridge(activity).nativeShare("{\"title\":\"开盘\",\"intro\":\"简介\",\"banner\":\"b.png\",\"url\":\"https://h5.example/s\"}");
        // The share dialog is a fragment added by a transaction, so pending work is run for a
        // short while before it is looked up by tag.
        AppDriver.settle(100);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BottomDialogShare"));
    }

    @Test
    public void awardPictureDialogGivesItsPageTheToken() {
        AppDriver.signIn(PHONE);
        WebViewActivity activity = open();
        // The award picture dialog has its own WebView, which loads awardShareURL and registers a
        // separate WebJsBridge, also as "android", that returns the signed-in token.
        bridge(activity).sharePictureToWxTimeLine("{\"awardShareURL\":\"https://h5.example/award\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webview);
        assertEquals("https://h5.example/award", shadowOf(page).getLastLoadedUrl());
        WebJsBridge jsBridge = (WebJsBridge) shadowOf(page).getJavascriptInterface("android");
        assertEquals(AccountUtils.getTokenId(RuntimeEnvironment.getApplication()), jsBridge.getTokenId());
    }

    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("key_webview_url", "https://h5.example/activity.html");
        return AppDriver.start(intent);
    }

    private static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    /**
     * The shadow returns the interface as an Object; the cast succeeds because the activity
     * registers itself.
     */
    private static WebViewActivity bridge(WebViewActivity activity) {
        return (WebViewActivity) shadowOf(webView(activity)).getJavascriptInterface("android");
    }

    private static void bind() {
        AppDriver.bindCompany("ZH0001", "张三");
    }
}
