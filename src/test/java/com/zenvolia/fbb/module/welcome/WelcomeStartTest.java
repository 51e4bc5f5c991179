/*
 * Starts the app from its launcher intent or from a VIEW deep link and follows each screen it
 * opens: the agreement dialog, the start-page ad, the main screen, login and the link's target.
 * Control passes between screens through the shadowed application's queue of started activities,
 * and AppDriver.followNext starts the next queued intent. Acceptance is read from SpUtils under
 * "userAgreement". One test rewrites the stored ad list in shared preferences to change what the
 * ad opens.
 */
package com.zenvolia.fbb.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.StartPageAd;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.module.reward.TradeDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.SpUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Issues 6 and 8: the first start through the agreement dialog, the start-page ad and deep links. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    /**
     * JUnit builds a new test instance for each test, so this holds the application of the current
     * run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from fresh backend data.
        AppDriver.server().reset();
    }

    @Test
    public void acceptingOpensMainWithLoginOnTopAndHomeFromTheBackend() throws Exception {
        AppDriver.server();
        Activity welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_know) != null);
        AppDriver.dialogView(R.id.tv_know).performClick();
        // Accepting stores the flag before any screen is opened.
        assertTrue((Boolean) SpUtils.get(app, "userAgreement", false));

        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The main screen is started first, with login on top of it, and the welcome screen
        // finishes.
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        assertTrue(welcome.isFinishing());

        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity login = AppDriver.followNext();
        assertTrue(login instanceof NewLoginActivity);

        // Backing out of login leaves the main screen alive, on its first page.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.vp_main)).getCurrentItem());
        TextView headline = main.findViewById(R.id.tv_headline_title);
        RecyclerView monthHot = main.findViewById(R.id.rv_month_hot_building);
        // Waits until both the headline and the hot buildings list have been filled from the
        // backend.
        AppDriver.waitFor(() -> headline.getText().length() > 0 && monthHot.getAdapter().getItemCount() > 0);
        assertTrue(headline.isShown() && monthHot.isShown());
        Set<String> titles = new HashSet<>();
        // Collects every headline title listed in stubs/backend/data.json; the shown headline must
        // be one of them.
        for (JsonElement h : JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json")))
                .getAsJsonObject().getAsJsonArray("headlines")) {
            titles.add(h.getAsJsonObject().get("hlTitle").getAsString());
        }
        // The headline text is the failure message, so a mismatch shows what was displayed.
        assertTrue(headline.getText().toString(), titles.contains(headline.getText().toString()));
    }

    @Test
    public void refusingClosesTheApp() {
        AppDriver.server();
        Activity welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_refuse) != null);
        AppDriver.dialogView(R.id.tv_refuse).performClick();
        // After refusing, nothing is started, the welcome screen finishes and the flag stays
        // false.
        AppDriver.settle(1500);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse((Boolean) SpUtils.get(app, "userAgreement", false));
    }

    @Test
    public void theStartAdOpensItsBuildingOrItsPageAndSkipLeavesAtOnce() {
        Activity welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_know) != null);
        AppDriver.dialogView(R.id.tv_know).performClick();
        // With the stored ad, the open button is shown; the first ad leads to building 1001.
        assertTrue(welcome.findViewById(R.id.tv_open).isShown());
        welcome.findViewById(R.id.tv_open).performClick();
        Intent building = shadowOf(app).getNextStartedActivity();
        assertEquals(BuildingDetailActivity.class.getName(), building.getComponent().getClassName());
        assertEquals("1001", building.getStringExtra("key_building_id"));
        assertTrue(welcome.isFinishing());

        // Fetches the ad list, changes the first ad to type 1 with a page URL and stores it as
        // JSON under localStartPageAdList in spf_local_setting. commit writes synchronously, so
        // the next start reads it.
        List<StartPageAd> ads = ApiClient.getService().findDataVersion(Collections.singletonMap("type", "1"))
                .blockingFirst().getData().getStartPageAdList();
        ads.get(0).setAdType(1);
        ads.get(0).setAdUrl("http://127.0.0.1/files/loan.html");
        app.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).edit()
                .putString("localStartPageAdList", new Gson().toJson(ads)).commit();
        // The agreement is already accepted, so this start shows no dialog.
        welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        welcome.findViewById(R.id.tv_open).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/loan.html", page.getStringExtra("key_webview_url"));

        // A third start checks that skip goes straight to the main screen.
        welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome.findViewById(R.id.tv_skip).isShown());
        welcome.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aDeepLinkOpensTheOrderOfASignedInAgent() {
        // Signed in first, so the main screen opens the linked order directly.
        AppDriver.signIn("13700000011");
        Activity main = followDeepLink("order", "7001");
        assertTrue(main instanceof MainActivity);
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("7001", order.getStringExtra("key_order_id"));
    }

    @Test
    public void aDeepLinkSendsASignedOutUserThroughLoginToTheTransaction() {
        Activity main = followDeepLink("transactionDetail", "7002");
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login intent carries the status code the test expects.
        assertEquals(10086, toLogin.getIntExtra("key_check_user_status_code", -1));
        Activity login = AppDriver.start(toLogin);
        login.findViewById(R.id.tv_verification_code_login).performClick();
        // Code login is started for a result; the test signs in through AppDriver and answers
        // RESULT_OK, after which the login screen opens the pending transaction.
        ShadowActivity.IntentForResult codeLogin = shadowOf(login).getNextStartedActivityForResult();
        AppDriver.signIn("13700000012");
        shadowOf(login).receiveResult(codeLogin.intent, Activity.RESULT_OK, null);
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent trade = shadowOf(app).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("7002", trade.getStringExtra("id"));
        // The main screen stays underneath the transaction.
        assertFalse(main.isFinishing());
    }

    /**
     * The app started from a VIEW link (?type=&orderId=) to the start screen: the agreement is
     * accepted and the start ad runs out; returns the main screen it leads to.
     */
    private Activity followDeepLink(String type, String orderId) {
        // The link carries type and orderId as query parameters. The explicit class makes it start
        // WelcomeActivity without intent-filter matching.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fbb://open?type=" + type + "&orderId=" + orderId))
                .setClass(app, WelcomeActivity.class);
        Activity welcome = AppDriver.start(link);
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_know) != null);
        AppDriver.dialogView(R.id.tv_know).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The welcome screen finishes before the main screen is followed.
        assertTrue(welcome.isFinishing());
        return AppDriver.followNext();
    }
}
