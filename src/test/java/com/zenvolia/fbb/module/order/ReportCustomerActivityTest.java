/*
 * Drives ReportCustomerActivity in Robolectric as if opened from NewFbbFragment. Each test resets
 * the backend, signs a broker in and clicks through the screen's two steps: buildings with visit
 * times, then customers. Buildings are added by answering the screen's building picker with a
 * ready-made result, and visit times are set in the date dialog. Every helper works on the shared
 * `screen` field and waits briefly after each click, so the next click is not swallowed. Checks
 * read toasts, the next started intent and the parcel it carries.
 */
package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.ReportClientOrder;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.module.order.activity.ReportResultActivity;
import com.zenvolia.fbb.util.LanguageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting customers from the home page's quick report: buildings and visit times first, then customers. */
@RunWith(RobolectricTestRunner.class)
public class ReportCustomerActivityTest {

    /**
     * The activity under test; aBuildingWithFewerPhoneRulesThanTheFormKeepsItsRow replaces it, so
     * helpers must read this field rather than keep their own copy.
     */
    private ReportCustomerActivity screen;

    @Before
    public void setUp() {
        // Without the reset, orders and customers left by earlier tests could change counts such
        // as the four order ids.
        AppDriver.server().reset();
        Broker.signIn("13800138001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCustomerActivity.class);
        // Tells the screen that NewFbbFragment opened it.
        intent.putExtra("key_class_name", NewFbbFragment.class.getSimpleName());
        screen = AppDriver.start(intent);
    }

    /** Lets ButterKnife's click debounce end, so the next test's first click counts. */
    @After
    public void tearDown() {
        AppDriver.settle(50);
    }

    @Test
    public void twoBuildingsAndTwoCustomersMakeFourOrders() {
        // Switched on before the first building so both buildings go into one report.
        click(R.id.switch_report_multi_build);
        addBuilding("1001", "海澜湾花园");
        addBuilding("1002", "翠湖雅苑");
        pickVisitTime(0);
        pickVisitTime(1);
        // Moves from the building step to the customer step; the same button carries the step
        // checks that the refusal tests hit.
        click(R.id.btn_next);
        addCustomer("陈先生", "13912345678");
        addCustomer("李女士", "13987654321");
        click(R.id.tv_toolbar_menu);
        // Confirms the submit dialog. The screen finishes only after the submission completes, so
        // the test waits on isFinishing before reading the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitFor(() -> screen.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportResultActivity.class.getName(), next.getComponent().getClassName());
        ReportClientOrder result = next.getParcelableExtra("key_report_result_bean");
        // One order per building and customer pair: 2 buildings × 2 customers = 4 ids.
        assertEquals(4, result.getOrderIds().size());
        assertTrue(AppDriver.visibleText(AppDriver.start(next)).contains(screen.getString(R.string.report_success_info_third_part, 2)));
    }

    @Test
    public void noBuildingIsRefused() {
        click(R.id.btn_next);
        assertToast(screen.getString(R.string.please_add_building));
    }

    @Test
    public void aBuildingWithoutAVisitTimeIsRefused() {
        addBuilding("1001", "海澜湾花园");
        click(R.id.btn_next);
        // The refusal message is formatted with the name of the building that has no time yet.
        assertToast(String.format(screen.getString(R.string.please_select_in_time), "海澜湾花园"));
    }

    @Test
    public void noCustomerIsRefused() {
        addBuilding("1001", "海澜湾花园");
        pickVisitTime(0);
        click(R.id.btn_next);
        // The customer step is reached but left empty, so confirming from the toolbar menu must be
        // refused.
        click(R.id.tv_toolbar_menu);
        assertToast(screen.getString(R.string.at_lease_select_one_customer));
    }

    @Test
    public void theSamePhoneTwiceIsRefused() {
        addBuilding("1001", "海澜湾花园");
        pickVisitTime(0);
        click(R.id.btn_next);
        addCustomer("陈先生", "13912345678");
        // The same phone with a different name; addCustomer stops waiting as soon as the refusal
        // toast appears.
        addCustomer("陈太太", "13912345678");
        assertToast(screen.getString(R.string.do_not_add_same_phone_by_rule));
    }

    /** A Hong Kong broker starts on +852; a building that takes only +86 numbers moves the form to +86. */
    @Test
    public void aBuildingWithFewerPhoneRulesThanTheFormKeepsItsRow() {
        // Set before a fresh start so the new screen reads the language when it is created.
        LanguageUtils.setLanguageType(RuntimeEnvironment.getApplication(), 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCustomerActivity.class);
        intent.putExtra("key_class_name", NewFbbFragment.class.getSimpleName());
        screen = AppDriver.start(intent);
        addBuilding("1003", "金湾航空新城");
        RecyclerView buildings = screen.findViewById(R.id.rv_report_building);
        // The building row must survive the switch of phone rule, and the country code shown must
        // follow the building.
        assertEquals(1, buildings.getAdapter().getItemCount());
        assertEquals("+86", ((TextView) screen.findViewById(R.id.tv_country_number)).getText().toString());
    }

    @Test
    public void aDotTypedOverTheVisitorCountIsRefused() {
        addBuilding("1001", "海澜湾花园");
        pickVisitTime(0);
        click(R.id.btn_next);
        addCustomer("陈先生", "13912345678");
        RecyclerView customers = screen.findViewById(R.id.rv_multi_customer);
        EditText count = customers.getChildAt(0).findViewById(R.id.et_book_visit_people_count);
        // Replaces the whole text with a lone dot; the field's input handling must drop it.
        count.getText().replace(0, count.length(), ".");
        assertFalse(count.getText().toString().contains("."));
    }

    /** What ScreenBuildingActivity returns for a picked building. */
    private void addBuilding(String id, String name) {
        click(R.id.rl_add_building);
        // The picker request is taken from the started-activity queue so receiveResult answers
        // that exact request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BuildingListBean building = new BuildingListBean();
        building.setId(id);
        building.setBuildingName(name);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("key_building_list_bean", building));
        // Gives the screen time to handle the result before the next step looks for the new row.
        AppDriver.settle(500);
    }

    /** Opens the row's visit time picker, moves the year on by one and confirms. */
    private void pickVisitTime(int row) {
        RecyclerView buildings = screen.findViewById(R.id.rv_report_building);
        buildings.getChildAt(row).findViewById(R.id.tv_visit_time).performClick();
        NumberPicker year = firstPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The listener is called directly because NumberPicker.setValue does not notify it. The
        // new value is the current one plus 1.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        // Confirms the dialog through its platform OK button text.
        Broker.clickInDialog(screen.getString(android.R.string.ok));
        AppDriver.settle(100);
    }

    private void addCustomer(String name, String phone) {
        click(R.id.tv_create_customer);
        ((EditText) screen.findViewById(R.id.et_customer_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_customer_phone)).setText(phone);
        RecyclerView customers = screen.findViewById(R.id.rv_multi_customer);
        // Counted first so the wait below can tell when a new row has been added.
        int before = customers.getAdapter().getItemCount();
        click(R.id.tv_confirm);
        AppDriver.settle(1000);
        // Ends when a row has been added or when any toast has been shown, which covers a refused
        // customer.
        AppDriver.waitFor(() -> customers.getAdapter().getItemCount() > before || ShadowToast.getTextOfLatestToast() != null);
    }

    /** A click, then the time ButterKnife's debounce needs before the next one counts. */
    private void click(int id) {
        screen.findViewById(id).performClick();
        AppDriver.settle(50);
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null if the tree
     * has none; pickVisitTime treats that first picker as the year.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertToast(String text) {
        // Toasts are posted, so the latest one may appear only after the looper runs.
        AppDriver.settle(200);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
