/*
 * Drives the shop settings screen: it turns off the first switch in the list, saves through the
 * toolbar menu, and reopens the screen. On reopening, the first switch must be off and the second
 * still on. Rows are read through helpers that force a layout first, because the list has no child
 * views until it is measured.
 */
package com.zenvolia.fbb.module.collection;

import static com.zenvolia.fbb.module.collection.Shopkeeper.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.collection.activity.SettingCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop's settings: a switch turned off and saved stays off. */
@RunWith(RobolectricTestRunner.class)
public class SettingCollectionActivityTest {

    @Before
    public void setUp() {
        Shopkeeper.signIn("13900001402");
    }

    @Test
    public void switchOffSavedShowsOffOnReopen() {
        Activity activity = open();
        Switch first = firstSwitch(activity);
        // On a freshly reset account the first switch starts on; the test needs that so the change
        // is visible.
        assertTrue(first.isChecked());
        first.performClick();
        // The toolbar menu saves; the test then waits for the success toast and expects the screen
        // to close itself.
        Shopkeeper.click(activity, R.id.tv_toolbar_menu);
        AppDriver.waitFor(() -> text(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        Activity again = open();
        // Polled rather than asserted once, because the reopened screen may fill its list after
        // the settle.
        AppDriver.waitFor(() -> !firstSwitch(again).isChecked());
        // The second switch was never touched, so it staying on shows that only the clicked row
        // changed.
        assertTrue(secondSwitch(again).isChecked());
    }

    private static Activity open() {
        Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SettingCollectionActivity.class));
        // Gives the newly started screen 300 of settle time before its rows are looked up.
        AppDriver.settle(300);
        return activity;
    }

    private static Switch firstSwitch(Activity activity) {
        // getChildAt works on the rows currently laid out, so index 0 is the first item only while
        // the list is unscrolled.
        Shopkeeper.layout(activity);
        return ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.switch_btn);
    }

    private static Switch secondSwitch(Activity activity) {
        Shopkeeper.layout(activity);
        return ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.switch_btn);
    }
}
