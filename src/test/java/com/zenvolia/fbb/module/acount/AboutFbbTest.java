/*
 * Drives the About screen and the user-agreement screen through AppDriver, with the server reset
 * before each test. The About test checks the shown version text, then taps the first two rows of
 * the function list. For each tap, tapRow takes the intent from the application's started-activity
 * queue and checks that it targets WebViewActivity. The test then checks that intent's title and
 * url extras and starts it, so the web view is shown to open with them.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About (AboutFbbActivity), its agreements in WebViewActivity, and UserAgreementActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutFbbTest {

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.syncOptionFiles();
    }

    @Test
    public void agreementsOpenInTheWebView() {
        AboutFbbActivity about = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AboutFbbActivity.class));
        // The screen must show the version text "1.0.0".
        assertTrue(AppDriver.visibleText(about).contains("1.0.0"));

        // Row 0 is the user agreement: its title comes from title_user_agreement and its url ends
        // in files/userAgreement.html.
        Intent agreement = tapRow(about, 0);
        assertEquals(about.getString(R.string.title_user_agreement), agreement.getStringExtra("key_webview_title"));
        assertTrue(agreement.getStringExtra("key_webview_url").endsWith("files/userAgreement.html"));
        // Starting the captured intent shows that WebViewActivity opens with these extras.
        AppDriver.start(agreement);

        // Row 1 is the privacy page, titled with the user_at_agreement string.
        Intent privacy = tapRow(about, 1);
        assertEquals(about.getString(R.string.user_at_agreement), privacy.getStringExtra("key_webview_title"));
        assertTrue(privacy.getStringExtra("key_webview_url").endsWith("files/privacy.html"));
        AppDriver.start(privacy);
    }

    @Test
    public void userAgreementOpens() {
        UserAgreementActivity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class));
        // The screen shows its own title string, title_user_agreement.
        assertTrue(AppDriver.visibleText(activity).contains(activity.getString(R.string.title_user_agreement)));
    }

    /** Taps a row of the menu and answers the WebViewActivity intent the app asked for. */
    private static Intent tapRow(AboutFbbActivity about, int row) {
        ((RecyclerView) about.findViewById(R.id.rv_function)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity removes the intent from the queue, so a later tapRow sees only
        // the intent its own tap started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails here if the row started anything other than the web view.
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
