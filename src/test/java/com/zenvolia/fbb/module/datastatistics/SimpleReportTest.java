/*
 * Robolectric tests that drive the daily report summary, its drill-down screen and the deal orders
 * behind a figure, against the server that AppDriver runs. setUp resets that server, signs in, and
 * uses the app's own API calls to create two arrived orders, at buildings 1001 and 1002, with a
 * deal on the first. Each test starts a screen from an Intent, polls with AppDriver.waitFor until
 * lists or texts fill, and then checks views or the Intent that Robolectric recorded as the next
 * started activity. The helpers rowAt, frame, findList and text locate rows and read their
 * TextViews.
 */
package com.zenvolia.fbb.module.datastatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.SimpleReportBean;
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
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 13: the daily report summary, its drill-down and the orders behind a figure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SimpleReportTest {

    /**
     * Robolectric's application; Intents are built with it, and shadowOf(app) reads the activities
     * they start.
     */
    private Application app;

    @Before
    public void setUp() {
        // The reset has to come first, so that only the orders created below count; the asserted
        // totals of two visits and one deal depend on exactly these orders.
        AppDriver.server().reset();
        app = RuntimeEnvironment.getApplication();
        // Signing in has to come before visit and deal, because both read the token id that
        // AccountUtils keeps for the signed-in account.
        signIn("13800138000");
        // The 1000000 is sent as bookMoney; the summary shows it as 100.00 万 (1000000 / 10000 =
        // 100, with two decimals).
        deal(visit("1001"), "1000000");
        // The second arrival gets no deal, which is why today's row reads two visits but one deal.
        visit("1002");
    }

    @Test
    public void summaryCountsTodaysOrdersAndRowOpensItsPeriod() {
        SimpleReportActivity summary = AppDriver.start(new Intent(app, SimpleReportActivity.class));
        RecyclerView list = summary.findViewById(R.id.rv_list);
        // Both conditions are needed: six periods in the adapter, plus at least one attached
        // child, so that getChildAt(0), today's row, is not null.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        View today = list.getChildAt(0);
        assertEquals("到访 2 组", text(today, R.id.tv_total_visit_count));
        assertEquals("成交 1 套", text(today, R.id.tv_total_deal_count));
        assertEquals("成交总额 100.00 万", text(today, R.id.tv_deal_total_amount));
        // Clicking the second period row records its start Intent rather than opening the screen;
        // the Intent carries key_query_date 2, while the detail tests below pass 1 and get today's
        // figures.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleReportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("key_query_date", 0));
    }

    @Test
    public void drillDownOpensTheOrdersBehindAFigure() {
        SimpleReportDetailActivity detail = AppDriver.start(new Intent(app, SimpleReportDetailActivity.class).putExtra("key_query_date", 1));
        // visibleText joins the screen's texts with newlines, so this waits for the header to
        // read, in order, the title, the period, the type and sort tabs, the period again and both
        // totals.
        AppDriver.waitFor(() -> AppDriver.visibleText(detail).startsWith("统计详情\n今天\n类型\n排序\n今天\n到访 2 组\n成交 1 套"));
        // The detail screen holds more than one view tree, so the list is found as the first shown
        // RecyclerView in a depth-first walk.
        RecyclerView list = findList(detail.getWindow().getDecorView());
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The test does not fix the order of the two group rows, so it picks whichever row shows
        // building 1001's name.
        int row = "海澜湾花园".equals(text(rowAt(list, 0), R.id.tv_first_level_name)) ? 0 : 1;
        assertEquals("海澜湾花园", text(rowAt(list, row), R.id.tv_first_level_name));
        // Expanding a group inserts its child row directly below it, which takes the count from 2
        // to 3 and puts the child at row + 1.
        rowAt(list, row).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        rowAt(list, row + 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DealOrderActivity.class.getName(), next.getComponent().getClassName());
        DealOrderActivity orders = AppDriver.start(next);
        // The orders screen must show the deal's customer, and the check below ensures the other
        // building's name is absent, so only the clicked group's orders are listed.
        AppDriver.waitFor(() -> AppDriver.visibleText(orders).contains("李先生"));
        assertTrue(AppDriver.visibleText(orders).contains("海澜湾花园"));
        assertTrue(!AppDriver.visibleText(orders).contains("翠湖雅苑"));
    }

    @Test
    public void aLowerGroupsChildOpensItsOwnOrdersAfterAGroupAboveIsOpened() {
        // Opening the lower group first and the upper group second shifts the lower group's child
        // from index 2 to index 3; the extra firstId must still name the lower group.
        SimpleReportDetailActivity detail = AppDriver.start(new Intent(app, SimpleReportDetailActivity.class).putExtra("key_query_date", 1));
        RecyclerView list = findList(detail.getWindow().getDecorView());
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The lower group's bean is read before any click, while adapter index 1 is still that
        // group.
        SimpleReportBean lower = (SimpleReportBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
        rowAt(list, 1).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        rowAt(list, 0).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        rowAt(list, 3).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DealOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lower.getShowId(), next.getStringExtra("firstId"));
    }

    @Test
    public void sortByDealsPutsTheBuildingWithTheDealFirst() {
        String json = "{\"clientForms\":[{\"clientName\":\"孙女士\",\"clientTel\":\"13900132002\",\"clientTelType\":\"86\",\"clientGender\":\"2\"}],"
                + "\"buildingForms\":[{\"buildingId\":\"1002\",\"planArriveTime\":" + (System.currentTimeMillis() + 3_600_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", ApiClient.getService().reportClientOrderMulti(query,
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst().getData().getOrderIds().get(0));
        ApiClient.getService().arrive(arrive).blockingFirst();
        SimpleReportDetailActivity detail = AppDriver.start(new Intent(app, SimpleReportDetailActivity.class).putExtra("key_query_date", 1));
        RecyclerView list = findList(detail.getWindow().getDecorView());
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("翠湖雅苑", text(rowAt(list, 0), R.id.tv_first_level_name));
        com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu menu = detail.findViewById(R.id.dropDownMenu);
        // Tab child 2 is the sort tab; the header text of the earlier test lists time, type and
        // sort in that order.
        menu.getTabMenuLayout().getChildAt(2).performClick();
        AppDriver.settle(50);
        // The sort ListView is reached through the menu's own view tree: its last child, then that
        // child's third child, then that one's third child.
        android.view.ViewGroup content = (android.view.ViewGroup) menu.getChildAt(menu.getChildCount() - 1);
        android.widget.ListView sorts = (android.widget.ListView) ((android.view.ViewGroup) content.getChildAt(2)).getChildAt(2);
        assertTrue(sorts.isShown());
        // Position 1 is the second sort option; the assertions below show that it puts the
        // building with the deal on top.
        sorts.performItemClick(null, 1, 1);
        AppDriver.settle(50);
        assertEquals("海澜湾花园", text(rowAt(list, 0), R.id.tv_first_level_name));
        assertEquals("翠湖雅苑", text(rowAt(list, 1), R.id.tv_first_level_name));
    }

    @Test
    public void lastWeekCountsNoneOfTodaysOrders() {
        SimpleReportDetailActivity detail = AppDriver.start(new Intent(app, SimpleReportDetailActivity.class).putExtra("key_query_date", 1));
        TextView visits = detail.findViewById(R.id.tv_total_visit_count);
        AppDriver.waitFor(() -> "到访 2 组".equals(visits.getText().toString()));
        ((com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu) detail.findViewById(R.id.dropDownMenu)).getTabMenuLayout().getChildAt(0).performClick();
        AppDriver.settle(50);
        android.widget.ListView times = detail.findViewById(R.id.lv_time);
        assertTrue(times.isShown());
        times.performItemClick(null, 2, 2);
        AppDriver.waitFor(() -> "到访 0 组".equals(visits.getText().toString()));
        assertEquals("成交 0 套", text(detail.getWindow().getDecorView(), R.id.tv_total_deal_count));
    }

    @Test
    public void customRangeWithoutDatesAsksForQueryTime() {
        SimpleReportDetailActivity detail = AppDriver.start(new Intent(app, SimpleReportDetailActivity.class).putExtra("key_query_date", 1));
        // The screen is given 200 ms to load, and confirm is tapped without any dates chosen,
        // which must give the select-query-time toast.
        AppDriver.settle(200);
        detail.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.select_query_time), ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---

    /** Signs in through the app's SMS-code login as the first agent of a company (its head) and syncs the options files. */
    private void signIn(String phone) {
        AppDriver.signIn(phone);
        AppDriver.bindCompany("ZH0001", "王经纪");
        AppDriver.syncOptionFiles();
    }

    /** Reports a customer to the building through the app's call and marks the arrival; returns the order id. */
    private String visit(String buildingId) {
        // The customer's name depends on the building, and the phone number ends in the building
        // id, so each building's customer has its own number.
        String json = "{\"clientForms\":[{\"clientName\":\"" + ("1001".equals(buildingId) ? "李先生" : "赵女士") + "\",\"clientTel\":\"1390013"
                + buildingId + "\",\"clientTelType\":\"86\",\"clientGender\":\"1\"}],\"buildingForms\":[{\"buildingId\":\"" + buildingId
                + "\",\"planArriveTime\":" + (System.currentTimeMillis() + 3_600_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        // The report holds a single client and building, so the first returned order id is this
        // report's order; blockingFirst waits for the response.
        String orderId = ApiClient.getService().reportClientOrderMulti(query,
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).blockingFirst().getData().getOrderIds().get(0);
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", orderId);
        // Marks the order arrived, which is what the summary counts as a visit.
        ApiClient.getService().arrive(arrive).blockingFirst();
        return orderId;
    }

    /** Signs the order (a deal) through the app's application call. */
    private void deal(String orderId, String money) {
        Map<String, String> sign = new HashMap<>();
        sign.put("orderId", orderId);
        // recordType is sent as the literal "5", together with a room and the money as the deal's
        // fields.
        sign.put("recordType", "5");
        sign.put("bookRoom", "3栋1201");
        sign.put("bookMoney", money);
        ApiClient.getService().orderRecordApply(sign).blockingFirst();
    }

    /** Lets the next frames run (layout of changed lists waits for a frame). */
    private static boolean frame() {
        // idleFor runs the main-looper work that falls due within 50 ms, which includes the layout
        // pass of a list that was just scrolled or changed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return true;
    }

    /** Scrolls the list to the row, as a person would, and returns its view. */
    private static View rowAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so the scroll and a frame must come first; otherwise the next line throws a
        // NullPointerException.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView findList(View view) {
        // isShown skips hidden lists; the walk is depth-first, the first match wins, and null is
        // returned when no shown RecyclerView exists.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        // Throws if the view has no child with this id, or if that child is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
