package com.zenvolia.fbb.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.util.SpUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: a new user's first start, from the launcher through the agreement dialog. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void acceptingOpensMainWithLoginOnTopAndHomeFromTheBackend() throws Exception {
        AppDriver.server();
        Activity welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppDriver.waitFor(() -> dialogView(R.id.tv_know) != null);
        dialogView(R.id.tv_know).performClick();
        assertTrue((Boolean) SpUtils.get(app, "userAgreement", false));

        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        assertTrue(welcome.isFinishing());

        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity login = AppDriver.followNext();
        assertTrue(login instanceof NewLoginActivity);

        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.vp_main)).getCurrentItem());
        TextView headline = main.findViewById(R.id.tv_headline_title);
        RecyclerView monthHot = main.findViewById(R.id.rv_month_hot_building);
        AppDriver.waitFor(() -> headline.getText().length() > 0 && monthHot.getAdapter().getItemCount() > 0);
        assertTrue(headline.isShown() && monthHot.isShown());
        Set<String> titles = new HashSet<>();
        for (JsonElement h : JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json")))
                .getAsJsonObject().getAsJsonArray("headlines")) {
            titles.add(h.getAsJsonObject().get("hlTitle").getAsString());
        }
        assertTrue(headline.getText().toString(), titles.contains(headline.getText().toString()));
    }

    @Test
    public void refusingClosesTheApp() {
        AppDriver.server();
        Activity welcome = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppDriver.waitFor(() -> dialogView(R.id.tv_refuse) != null);
        dialogView(R.id.tv_refuse).performClick();
        AppDriver.settle(1500);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse((Boolean) SpUtils.get(app, "userAgreement", false));
    }

    private static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }
}
