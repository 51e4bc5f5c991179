/*
 * Checks what a company head can do: company orders, the staff list with search, call and unbind,
 * and the head-only function grid on the workbench tab. Each test starts from the same set-up. The
 * head and a broker both sign in and bind one company, and the broker reports a customer. The
 * head's account is then saved back as the current one. Screens start through AppDriver and their
 * text is polled until the expected data appears. The workbench helper launches the app and passes
 * the agreement dialog before it picks the tab.
 */
package com.zenvolia.fbb.module.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.customer.ManageCustomerActivity;
import com.zenvolia.fbb.module.datastatistics.SimpleReportActivity;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 13 for a company head: company orders and staff management. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BossTest {

    private Application app;

    /**
     * Kept so a test can switch the current account from the head to this broker.
     */
    private AccountBean broker;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        app = RuntimeEnvironment.getApplication();
        // The head signs in first because the first account to bind the company becomes its head.
        AccountBean head = signIn("13800138000", "王经纪");
        broker = signIn("13800138001", "李经纪");
        // This runs while the broker is the last one signed in, so the customer is filed under the
        // broker's token rather than the head's.
        report("李先生");
        // The screens under test read the saved account, so the head is put back only after the
        // broker's report.
        AccountUtils.saveAccount(app, head);
        AppDriver.syncOptionFiles();
    }

    @Test
    public void companyOrdersShowStaffOrders() {
        CompanyOrderActivity orders = AppDriver.start(new Intent(app, CompanyOrderActivity.class));
        // Polls because the orders load asynchronously; the building name is checked only after
        // the customer row has shown up.
        AppDriver.waitFor(() -> AppDriver.visibleText(orders).contains("李先生"));
        assertTrue(AppDriver.visibleText(orders).contains("海澜湾花园"));
    }

    @Test
    public void companyOrdersCustomRangeWithoutDatesAsksForQueryTime() {
        CompanyOrderActivity orders = AppDriver.start(new Intent(app, CompanyOrderActivity.class));
        // Lets the screen finish starting; with no custom start or end date picked, confirm must
        // refuse with the query-time toast.
        AppDriver.settle(200);
        orders.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.select_query_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffListSearchAndUnbindAfterConfirmation() {
        ManageStaffActivity staff = AppDriver.start(new Intent(app, ManageStaffActivity.class));
        AppDriver.waitFor(() -> AppDriver.visibleText(staff).contains("李经纪"));
        assertTrue(AppDriver.visibleText(staff).contains("王经纪"));
        SearchView search = staff.findViewById(R.id.sv_search_contract);
        // Filtering by the broker's name must drop the head's row, so only the broker's row is
        // left to unbind.
        search.setQuery("李", false);
        AppDriver.settle(100);
        assertFalse(AppDriver.visibleText(staff).contains("王经纪"));
        RecyclerView rows = staff.findViewById(R.id.rv_contact);
        View li = null;
        // Keeps the last row that has an unbind button; with the filter on, that is the broker's
        // row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_unbind_company) != null) {
                li = rows.getChildAt(i);
            }
        }
        li.findViewById(R.id.tv_unbind_company).performClick();
        AppDriver.settle(100);
        // Unbinding waits for confirmation in a dialog, and nothing is sent until its confirm
        // button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitFor(() -> app.getString(R.string.unbind_company_success).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the query reloads the full list, which must now lack the unbound broker and
        // still hold the head.
        search.setQuery("", false);
        AppDriver.waitFor(() -> !AppDriver.visibleText(staff).contains("李经纪"));
        assertTrue(AppDriver.visibleText(staff).contains("王经纪"));
    }

    @Test
    public void staffMemberIsCalledAndTheirOrdersAndTheCompanyCustomersShown() {
        // A second customer, reported while the head is the current account; its planned arrival
        // is 3,600,000 ms, one hour, from now.
        String json = "{\"clientForms\":[{\"clientName\":\"周女士\",\"clientTel\":\"13900139001\",\"clientTelType\":\"86\",\"clientGender\":\"2\"}],"
                + "\"buildingForms\":[{\"buildingId\":\"1001\",\"planArriveTime\":" + (System.currentTimeMillis() + 3_600_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        // Reading the first order id fails the test if the report returns no order.
        ApiClient.getService().reportClientOrderMulti(query, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst().getData().getOrderIds().get(0);
        ManageStaffActivity staff = AppDriver.start(new Intent(app, ManageStaffActivity.class));
        AppDriver.waitFor(() -> AppDriver.visibleText(staff).contains("李经纪"));
        RecyclerView rows = staff.findViewById(R.id.rv_contact);
        View li = null;
        // Picks the broker's row by matching the name TextView, since the row order is not fixed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "李经纪".contentEquals(name.getText())) li = rows.getChildAt(i);
        }
        li.findViewById(R.id.tv_call).performClick();
        // The call button only starts a dial intent with the member's phone as a tel: URI; it
        // never places the call.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138001", dial.getDataString());
        // Lets the screen's tap handling settle before the second tap on the same row.
        AppDriver.settle(50);
        li.findViewById(R.id.ll_item).performClick();
        // The row tap starts the orders screen filtered to that member, so the head's own customer
        // must not show.
        CompanyOrderActivity orders = AppDriver.start(shadowOf(app).getNextStartedActivity());
        AppDriver.waitFor(() -> AppDriver.visibleText(orders).contains("李先生"));
        assertFalse(AppDriver.visibleText(orders).contains("周女士"));

        RecyclerView grid = openWorkbench().getView().findViewById(R.id.rv_boss_function);
        // Grid position 1 opens the company customer list, which holds both the broker's and the
        // head's customers.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ManageCustomerActivity customers = AppDriver.start(shadowOf(app).getNextStartedActivity());
        AppDriver.waitFor(() -> AppDriver.visibleText(customers).contains("李先生"));
        assertTrue(AppDriver.visibleText(customers).contains("周女士"));
    }

    @Test
    public void staffMembersOrdersNameThemInTheStaffTab() {
        ManageStaffActivity staff = AppDriver.start(new Intent(app, ManageStaffActivity.class));
        AppDriver.waitFor(() -> AppDriver.visibleText(staff).contains("李经纪"));
        RecyclerView rows = staff.findViewById(R.id.rv_contact);
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "李经纪".contentEquals(name.getText())) rows.getChildAt(i).findViewById(R.id.ll_item).performClick();
        }
        CompanyOrderActivity orders = AppDriver.start(shadowOf(app).getNextStartedActivity());
        // The drop-down menu's first child is its tab bar; the third tab's label must show the
        // chosen staff member's name.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.dropDownMenu)).getChildAt(0);
        AppDriver.waitFor(() -> "李经纪".contentEquals(((android.widget.TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(0)).getText()));
    }

    @Test
    public void bossGridShowsForAHeadAndOpensItsScreens() {
        RecyclerView grid = openWorkbench().getView().findViewById(R.id.rv_boss_function);
        assertTrue(grid.isShown());
        Class<?>[] screens = {CompanyOrderActivity.class, ManageCustomerActivity.class, SimpleReportActivity.class, ManageStaffActivity.class};
        // Each click's intent is taken from the queue by getNextStartedActivity, so the next pass
        // reads only the intent its own click started.
        for (int i = 0; i < screens.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the customer entry carries the flag that opens the customer screen in company
            // mode.
            if (i == 1) assertTrue(next.getBooleanExtra("key_from_company_customer", false));
        }
    }

    @Test
    public void bossGridIsHiddenFromAPlainBroker() {
        // Saving the broker before the app launches makes the workbench render for a plain broker.
        AccountUtils.saveAccount(app, broker);
        View workbench = openWorkbench().getView();
        assertTrue(workbench.findViewById(R.id.rv_function).isShown());
        assertEquals(View.GONE, workbench.findViewById(R.id.rv_boss_function).getVisibility());
    }

    // --- helpers ---

    /** Starts the app from the launcher, accepts the agreement, and picks the workbench tab of MainActivity. */
    private NewFbbFragment openWorkbench() {
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // On launch the app shows the agreement dialog first, and MainActivity starts only after
        // it is accepted.
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_know) != null);
        AppDriver.dialogView(R.id.tv_know).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) AppDriver.followNext();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View root = main.getWindow().getDecorView();
        // Each poll forces a measure and layout at 1080x1920, so the fragment's RecyclerViews get
        // sizes and create view holders that tests can find by adapter position.
        AppDriver.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return workbench(main) != null && workbench(main).isResumed();
        });
        return workbench(main);
    }

    private static NewFbbFragment workbench(MainActivity main) {
        // Returns the first NewFbbFragment the fragment manager holds, or null before the tab has
        // created it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFbbFragment) return (NewFbbFragment) f;
        }
        return null;
    }

    /** Signs in through the app's SMS-code login and binds company ZH0001 (the first to bind is its head). */
    private AccountBean signIn(String phone, String name) {
        AppDriver.signIn(phone);
        return AppDriver.bindCompany("ZH0001", name);
    }

    /** Reports a customer to 海澜湾花园 through the app's call as the signed-in agent. */
    private void report(String client) {
        String json = "{\"clientForms\":[{\"clientName\":\"" + client + "\",\"clientTel\":\"13900139000\",\"clientTelType\":\"86\","
                + "\"clientGender\":\"1\"}],\"buildingForms\":[{\"buildingId\":\"1001\",\"planArriveTime\":"
                + (System.currentTimeMillis() + 3_600_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        // Blocks until the server answers, so the order exists before any screen queries it.
        ApiClient.getService().reportClientOrderMulti(query, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst();
    }
}
