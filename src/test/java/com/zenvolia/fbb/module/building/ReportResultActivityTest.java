/*
 * Checks the result screen shown after a report. An order with one customer and an empty error
 * list is handed over together with the reported building's name and id 1001. The screen must fill
 * in another building, and tapping its check button must start the detail screen for that
 * building's id. Before each test the shared test data is reset and synced again, so every run
 * starts from the same set of buildings.
 */
package com.zenvolia.fbb.module.building;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.ReportClientOrder;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.order.activity.ReportResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a report without errors, a random hot building of the city (not the reported one) is offered. */
@RunWith(RobolectricTestRunner.class)
public class ReportResultActivityTest {

    @Before
    public void setUp() {
        // Resetting first drops anything a previous test stored, so the sync below starts from the
        // same data.
        AppDriver.server().reset();
        BuildingDetailActivityTest.syncData();
    }

    @Test
    public void offersAnotherHotBuildingAndOpensIt() {
        // The order is parsed from JSON with Gson; the empty errorReportList is the no-error case
        // that the screen handles here.
        ReportClientOrder order = new Gson().fromJson("{\"customerList\":[{\"clientName\":\"张三\",\"clientTel\":\"13911112222\"}],"
                + "\"errorReportList\":[]}", ReportClientOrder.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportResultActivity.class);
        intent.putExtra("key_report_result_bean", order);
        intent.putExtra("key_building_name", "海澜湾花园");
        intent.putExtra("buildingId", "1001");
        Activity activity = AppDriver.start(intent);
        TextView name = activity.findViewById(R.id.tv_building_name);
        // The name is filled in after the start returns, so it is polled rather than read once;
        // the expected name must belong to building 1002, the id checked below.
        AppDriver.waitFor(() -> "翠湖雅苑".equals(name.getText().toString()));
        BuildingDetailActivityTest.click(activity, R.id.tv_check);
        // getNextStartedActivity removes and returns the latest start intent Robolectric recorded
        // for the application, so the tap must have started exactly this screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuildingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("key_building_id"));
    }
}
