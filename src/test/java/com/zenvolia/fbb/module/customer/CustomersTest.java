/*
 * Drives the customer screens against the test backend. It covers the lettered list with search,
 * adding, refusing and deleting customers, the detail screen with its reminders and a new report,
 * the dynamics feed, the visitor date filter, grouped phone contacts, and the cap on
 * multi-selection. Every test starts from a reset server with one agent signed in. Customers,
 * reports and reminders are seeded through the app's API and then checked both on screen and on
 * the server. Picker dialogs are handled by walking their view tree for NumberPicker wheels and
 * pressing the view that shows the platform's OK text.
 */
package com.zenvolia.fbb.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.FindFollowUp;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.network.APIService;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Customers against the backend replacement: the list (A–Z index, search), adding and deleting, the
 * detail screen with its reminders, and picking several customers for a report.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * The phone number the agent signs in with in every test.
     */
    private static final String AGENT = "13800001111";
    /**
     * The display name the detail screen is expected to show after a report at building 1001.
     */
    private static final String BUILDING_1001 = "海澜湾花园";
    private Application app;
    private APIService api;

    @Before
    public void signIn() {
        // Resetting first means each test sees only the customers it seeds; the option files are
        // synced before sign-in.
        AppDriver.server().reset();
        app = RuntimeEnvironment.getApplication();
        api = ApiClient.getService();
        AppDriver.syncOptionFiles();
        AppDriver.signIn(AGENT);
        AppDriver.settle(200);
    }

    @Test
    public void listShowsTheCustomersByLetterAndSearchNarrowsIt() {
        seed("Alice", "13900000001");
        seed("Bob", "13900000002");
        ManageCustomerActivity list = openList();
        // Waits until both seeded customers are in the local CustomerListStore, which marks the
        // list as loaded.
        AppDriver.waitFor(() -> CustomerListStore.loadAll().size() == 2);
        AppDriver.settle(100);
        String shown = AppDriver.visibleText(list);
        assertTrue(shown, shown.contains("Alice") && shown.contains("Bob") && shown.contains("A") && shown.contains("B"));
        // With customers present, the letter sidebar must be visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.sidebar).getVisibility());

        ((SearchView) list.findViewById(R.id.sv_search_contract)).setQuery("bo", true);
        AppDriver.settle(100);
        shown = AppDriver.visibleText(list);
        assertTrue(shown, shown.contains("Bob") && !shown.contains("Alice"));
    }

    @Test
    public void addedCustomerReachesTheListStoreAndServer() {
        ManageCustomerActivity list = openList();
        AppDriver.settle(300);
        list.findViewById(R.id.btn_add_customer).performClick();
        AddEditCustomerActivity form = (AddEditCustomerActivity) AppDriver.followNext();
        ((EditText) form.findViewById(R.id.et_customer_name)).setText("Carol");
        ((EditText) form.findViewById(R.id.et_customer_phone)).setText("13900000003");
        // Opens the purchase-intention grade picker; pickSecondRow moves its wheel to index 1 and
        // confirms, so a non-empty grade is sent and asserted below.
        form.findViewById(R.id.rl_buy_intention_grade).performClick();
        pickSecondRow();
        AppDriver.settle(100);
        ((EditText) form.findViewById(R.id.et_remark)).setText("wants a flat");
        form.findViewById(R.id.btn_submit).performClick();
        // After a successful submit the form finishes itself.
        AppDriver.waitFor(form::isFinishing);
        assertEquals(app.getString(R.string.add_customer_success), ShadowToast.getTextOfLatestToast());

        List<CustomerListBean> remote = customersOnServer();
        assertEquals(1, remote.size());
        assertEquals("Carol", remote.get(0).getClientName());
        assertEquals("wants a flat", remote.get(0).getRemark());
        assertFalse(remote.get(0).getIntentionLevel().isEmpty());
        // The new phone number must also be in the local store, not only on the server.
        assertEquals("13900000003", CustomerListStore.loadAll().get(0).getClientTel());

        // Robolectric does not return results on its own, so the form's result intent is handed
        // back to the list with result code 5; the list then shows the new customer.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 5, shadowOf(form).getResultIntent());
        AppDriver.settle(300);
        assertTrue(AppDriver.visibleText(list).contains("Carol"));
    }

    @Test
    public void customerWithoutNameOrWithAPhoneAlreadyInTheStoreIsRefused() {
        seed("Alice", "13900000001");
        openList();
        AppDriver.waitFor(() -> CustomerListStore.loadAll().size() == 1);
        // The phone equals an already stored customer's, and the name is left empty so the name
        // check is hit first.
        AddEditCustomerActivity form = AppDriver.start(new Intent(app, AddEditCustomerActivity.class));
        ((EditText) form.findViewById(R.id.et_customer_phone)).setText("13900000001");
        form.findViewById(R.id.btn_submit).performClick();
        AppDriver.settle(300);
        assertEquals(app.getString(R.string.customer_name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_customer_name)).setText("Alicia");
        form.findViewById(R.id.btn_submit).performClick();
        AppDriver.settle(300);
        assertEquals(app.getString(R.string.phone_number_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, customersOnServer().size());
    }

    @Test
    public void deletedCustomerLeavesTheListStoreAndServer() {
        seed("Alice", "13900000001");
        seed("Bob", "13900000002");
        ManageCustomerActivity list = openList();
        AppDriver.waitFor(() -> CustomerListStore.loadAll().size() == 2);
        AppDriver.settle(100);
        RecyclerView rows = list.findViewById(R.id.rv_contact);
        // The row is found by its name text, because its position depends on the letter grouping;
        // if no bound row matches, alice stays null and the click throws.
        View alice = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_customer_name);
            if (name != null && "Alice".contentEquals(name.getText())) {
                alice = row;
            }
        }
        alice.findViewById(R.id.btn_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Deletion needs the confirm dialog's positive button; the toast marks the server reply.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitFor(() -> app.getString(R.string.delete_customer_success).equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle(100);

        List<CustomerListBean> remote = customersOnServer();
        assertEquals(1, remote.size());
        assertEquals("Bob", remote.get(0).getClientName());
        // The store, the server and the screen must all drop the deleted customer.
        assertEquals(1, CustomerListStore.loadAll().size());
        String shown = AppDriver.visibleText(list);
        assertTrue(shown, shown.contains("Bob") && !shown.contains("Alice"));
    }

    @Test
    public void customerDeletedFromSearchResultsLeavesTheList() {
        seed("Alice", "13900000001");
        seed("Bob", "13900000002");
        ManageCustomerActivity list = openList();
        AppDriver.waitFor(() -> CustomerListStore.loadAll().size() == 2);
        ((SearchView) list.findViewById(R.id.sv_search_contract)).setQuery("bo", true);
        AppDriver.settle(100);
        RecyclerView rows = list.findViewById(R.id.rv_contact);
        // After the search only the matching customer's row is laid out, so child 0 is that
        // customer.
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitFor(() -> app.getString(R.string.delete_customer_success).equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle(100);
        String shown = AppDriver.visibleText(list);
        assertFalse(shown, shown.contains("Bob"));
    }

    @Test
    public void detailShowsTheCustomerItsInfoAndReportsAgain() {
        String id = seed("Alice", "13900000001");
        // The report binds a company and gives the detail screen a building to show.
        reportAtBuilding1001(id);
        NewCustomerDetailActivity detail = AppDriver.start(new Intent(app, NewCustomerDetailActivity.class).putExtra("key_customer_id", id));
        AppDriver.waitFor(() -> AppDriver.visibleText(detail).contains(BUILDING_1001));
        assertTrue(AppDriver.visibleText(detail).contains("Alice") && AppDriver.visibleText(detail).contains("13900000001"));

        detail.findViewById(R.id.ll_customer_info).performClick();
        Activity info = AppDriver.followNext();
        assertTrue(info instanceof CustomerInfoActivity);
        AppDriver.settle(100);
        // This is the remark that seed stores with every customer.
        assertTrue(AppDriver.visibleText(info).contains("a quiet flat"));

        // Waits before pressing the recommend button, which should start the report screen
        // prefilled with this customer.
        AppDriver.settle(600);
        detail.findViewById(R.id.btn_recommend_product).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportCustomerActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Alice", ((CustomerListBean) report.getParcelableExtra("key_customer_bean")).getClientName());
        // The captured intent is started for real; its list must hold one row with a visitor count
        // of 1.
        RecyclerView picked = AppDriver.start(report).findViewById(R.id.rv_multi_customer);
        AppDriver.waitFor(() -> picked.getChildCount() == 1);
        assertEquals("1", ((EditText) picked.getChildAt(0).findViewById(R.id.et_book_visit_people_count)).getText().toString());
    }

    @Test
    public void reminderAddedFromTheDetailShowsThereAndCanBeDeleted() {
        String id = seed("Alice", "13900000001");
        NewCustomerDetailActivity detail = AppDriver.start(new Intent(app, NewCustomerDetailActivity.class).putExtra("key_customer_id", id));
        AppDriver.waitFor(() -> AppDriver.visibleText(detail).contains("Alice"));
        // The add-reminder link opens the reminder form for this customer; type row 3, a time one
        // year ahead and a remark are filled before saving.
        detail.findViewById(R.id.tv_add_remind).performClick();
        AddEditCustomerRemindActivity form = (AddEditCustomerRemindActivity) AppDriver.followNext();
        chooseRemindType(form, 3);
        pickTimeNextYear(form);
        ((EditText) form.findViewById(R.id.et_remark)).setText("call about the flat");
        form.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.waitFor(form::isFinishing);
        assertEquals(app.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, remindersOnServer(id).size());
        AppDriver.waitFor(() -> AppDriver.visibleText(detail).contains("call about the flat"));

        RecyclerView rows = detail.findViewById(R.id.rv_remind_record);
        // Deleting a reminder asks for confirmation in a dialog with a tv_confirm view.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AppDriver.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitFor(() -> app.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(remindersOnServer(id).isEmpty());
    }

    @Test
    public void reminderEditedWithEarlyRemindingKeepsIt() {
        String id = seed("Alice", "13900000001");
        Map<String, String> remind = new HashMap<>();
        remind.put("customerId", id);
        remind.put("remindType", "rtqt");
        // 86,400,000 ms is one day, so the reminder falls due tomorrow.
        remind.put("remindTime", String.valueOf(System.currentTimeMillis() + 86_400_000L));
        // Early reminding is stored as on; the form must show its switch checked, and saving
        // unchanged must keep it on the server.
        remind.put("advanceRemind", "true");
        remind.put("followContent", "call back tomorrow");
        api.saveFollowUp(remind).blockingFirst();
        NewCustomerDetailActivity detail = AppDriver.start(new Intent(app, NewCustomerDetailActivity.class).putExtra("key_customer_id", id));
        AppDriver.waitFor(() -> AppDriver.visibleText(detail).contains("call back tomorrow"));
        ((RecyclerView) detail.findViewById(R.id.rv_remind_record)).getChildAt(0).findViewById(R.id.iv_edit).performClick();
        AddEditCustomerRemindActivity form = (AddEditCustomerRemindActivity) AppDriver.followNext();
        AppDriver.settle(100);
        assertTrue(((android.widget.Switch) form.findViewById(R.id.switch_remind_half_hour_ahead)).isChecked());
        form.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.waitFor(form::isFinishing);
        assertTrue(remindersOnServer(id).get(0).isAdvanceRemind());
    }

    @Test
    public void reminderWithoutBuildingOrTextIsRefused() {
        String id = seed("Alice", "13900000001");
        // No remind type is ticked, so the building check refuses the save first.
        AddEditCustomerRemindActivity form = AppDriver.start(new Intent(app, AddEditCustomerRemindActivity.class).putExtra("key_customer_id", id));
        pickTimeNextYear(form);
        ((EditText) form.findViewById(R.id.et_remark)).setText("take to the show flat");
        form.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.settle(100);
        assertEquals(app.getString(R.string.please_select_building), ShadowToast.getTextOfLatestToast());

        // With a type ticked and the remark cleared, the remark check refuses next, and nothing
        // reaches the server.
        chooseRemindType(form, 3);
        ((EditText) form.findViewById(R.id.et_remark)).setText("");
        form.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.settle(100);
        assertEquals(app.getString(R.string.fill_remark), ShadowToast.getTextOfLatestToast());
        assertTrue(remindersOnServer(id).isEmpty());
    }

    @Test
    public void dynamicsFeedShowsTheReportOpensTheOrderAndIsMarkedRead() {
        String id = seed("Alice", "13900000001");
        reportAtBuilding1001(id);
        // The report creates one unread dynamic; opening the feed and leaving it should bring the
        // unread count back to 0.
        assertEquals(1, api.getNoReadInfo(new HashMap<>()).blockingFirst().getData().getNoReadCount());

        CustomerDynamicsActivity feed = AppDriver.start(new Intent(app, CustomerDynamicsActivity.class));
        RecyclerView rows = feed.findViewById(R.id.rv_list);
        AppDriver.waitFor(() -> AppDriver.visibleText(feed).contains("Alice"));
        rows.getChildAt(0).findViewById(R.id.ll_customer_item).performClick();
        // Tapping the row starts the order detail screen with a non-empty order id.
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertFalse(order.getStringExtra("key_order_id").isEmpty());

        feed.onBackPressed();
        AppDriver.waitFor(feed::isFinishing);
        assertEquals(0, api.getNoReadInfo(new HashMap<>()).blockingFirst().getData().getNoReadCount());
    }

    @Test
    public void visitorDateFilterNeedsBothEnds() {
        WechatVisitorActivity visitors = AppDriver.start(new Intent(app, WechatVisitorActivity.class));
        RecyclerView rows = visitors.findViewById(R.id.rv_list);
        // Waits for more than one visitor row, so the list has loaded before the filter is opened.
        AppDriver.waitFor(() -> rows.getAdapter().getItemCount() > 1);
        visitors.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.settle(100);
        visitors.findViewById(R.id.tv_begin_time).performClick();
        // Only the start date is confirmed; the search button stays enabled but answers with a
        // toast asking for a query time.
        confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        AppDriver.settle(100);
        View search = visitors.findViewById(R.id.btn_confirm);
        assertTrue(search.isEnabled());
        search.performClick();
        AppDriver.settle(100);
        assertEquals(app.getString(R.string.select_query_time), ShadowToast.getTextOfLatestToast());

        visitors.findViewById(R.id.tv_end_time).performClick();
        confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        AppDriver.settle(100);
        search.performClick();
        // Once both dates are set, the search is accepted and the toolbar menu text changes to the
        // customer_time string.
        AppDriver.waitFor(() -> app.getString(R.string.customer_time).contentEquals(((TextView) visitors.findViewById(R.id.tv_toolbar_menu)).getText()));
    }

    @Test
    public void phoneContactsAreGroupedByPinyin() {
        // Registers PhoneContacts under the contacts authority, so the selection screen reads its
        // three rows.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        SelectContactActivity contacts = AppDriver.start(new Intent(app, SelectContactActivity.class));
        AppDriver.settle(100);
        String shown = AppDriver.visibleText(contacts);
        // Positions in the shown text: the A header comes before Adam, which comes before the Z
        // header, and both Zoe and the Chinese name follow that header. So the Chinese name is
        // grouped under Z.
        int a = shown.indexOf("\nA\n"), adam = shown.indexOf("Adam"), z = shown.indexOf("\nZ\n");
        assertTrue(shown, a >= 0 && a < adam && adam < z && z < shown.indexOf("Zoe") && z < shown.indexOf("张伟"));
        // The provider gives this number with dashes; the screen must show it as bare digits.
        assertTrue(shown, shown.contains("13900000007"));
    }

    @Test
    public void pickingMoreCustomersThanTheMaximumIsRefused() {
        // Six customers whose numbers end in 1 to 6.
        for (int i = 1; i <= 6; i++) {
            seed("Client" + i, "1390000000" + i);
        }
        SelectMultiCustomerActivity pick = AppDriver.start(new Intent(app, SelectMultiCustomerActivity.class));
        RecyclerView rows = pick.findViewById(R.id.rv_list);
        AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        AppDriver.settle(100);
        for (int i = 0; i < 6; i++) {
            // A picked row leaves the list, so child 0 is always the next unpicked row. Five picks
            // succeed, the sixth is refused with the toast, and one row remains.
            rows.getChildAt(0).performClick();
            AppDriver.settle(100);
        }
        assertEquals(String.format(app.getString(R.string.max_select_count_plus), 5), ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) pick.findViewById(R.id.selected_count)).getText().toString());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    private ManageCustomerActivity openList() {
        return AppDriver.start(new Intent(app, ManageCustomerActivity.class));
    }

    /**
     * Creates the customer straight on the server and returns its id; every customer gets the same
     * remark.
     */
    private String seed(String name, String tel) {
        Map<String, Object> c = new HashMap<>();
        c.put("userId", AccountUtils.getUserId(app));
        c.put("clientName", name);
        c.put("clientGender", "0");
        c.put("clientTelType", "86");
        c.put("clientTel", tel);
        c.put("remark", "a quiet flat");
        return api.createCustomer(c).blockingFirst().getData().getCustomerId();
    }

    /** Binds the agent to a company and reports the customer at building 1001, as the report screen sends it. */
    private void reportAtBuilding1001(String id) {
        AppDriver.bindCompany("ZH0001", "Agent");
        // The request body is built by hand with planArriveTime one day ahead, in epoch
        // milliseconds.
        String body = "{\"remark\":\"\",\"clientForms\":[{\"clientId\":\"" + id + "\",\"id\":\"" + id
                + "\",\"clientName\":\"Alice\",\"clientTel\":\"13900000001\",\"clientTelType\":\"86\",\"clientGender\":\"0\"}],"
                + "\"buildingForms\":[{\"buildingId\":\"1001\",\"planArriveTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}]}";
        Map<String, Object> query = new HashMap<>();
        query.put("tokenId", AccountUtils.getTokenId(app));
        // The token goes in the query and the JSON as the body, using okhttp3's
        // RequestBody.create(MediaType, String).
        api.reportClientOrderMulti(query, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body)).blockingFirst();
    }

    private List<FindFollowUp.ListBean> remindersOnServer(String customerId) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", AccountUtils.getUserId(app));
        p.put("customerId", customerId);
        p.put("pageNo", "1");
        p.put("pageSize", "10");
        // Reads only the first page of up to ten reminders, which is enough for the single
        // reminders used here.
        return api.findFollowUp(p).blockingFirst().getData().getList();
    }

    /** Ticks the remind type in the given row of the reminder form. */
    private static void chooseRemindType(AddEditCustomerRemindActivity form, int row) {
        RecyclerView types = form.findViewById(R.id.rv_remind_type);
        // The row index counts laid-out children, so it assumes the type list is not scrolled.
        types.getChildAt(row).findViewById(R.id.cb_item_check).performClick();
        AppDriver.settle(100);
    }

    /** Opens the time picker, turns its year wheel one ahead and confirms. */
    private static void pickTimeNextYear(AddEditCustomerRemindActivity form) {
        form.findViewById(R.id.rl_select_time).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        find(root, wheels);
        // The first wheel found in depth-first order is taken as the year.
        NumberPicker year = (NumberPicker) wheels.get(0);
        year.setValue(year.getValue() + 1);
        // NumberPicker.setValue does not notify its listener, so the change callback is called by
        // hand with the old and new values.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        confirm(root);
        AppDriver.settle(100);
    }

    private List<CustomerListBean> customersOnServer() {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", AccountUtils.getUserId(app));
        p.put("isEncryptTel", false);
        return api.findCustomerByUserId(p).blockingFirst().getData().getCustomerList();
    }

    /** Turns the open options picker to its second row and confirms. */
    private static void pickSecondRow() {
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        find(root, wheels);
        ((NumberPicker) wheels.get(0)).setValue(1);
        confirm(root);
    }

    private static void confirm(View picker) {
        ArrayList<View> ok = new ArrayList<>();
        // Looks the confirm button up by the platform's OK text; if no view shows that text,
        // ok.get(0) throws.
        picker.findViewsWithText(ok, picker.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    private static void find(View view, List<View> wheels) {
        // Depth-first walk that collects each NumberPicker in tree order and does not look inside
        // one.
        if (view instanceof NumberPicker) {
            wheels.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** The phone's contacts as the contacts provider gives them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Three contacts in non-alphabetical order, with numbers written in different formats,
            // for the sort and number-format checks.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Zoe", "139-0000-0007"});
            cursor.addRow(new Object[]{"张伟", "139 0000 0008"});
            cursor.addRow(new Object[]{"Adam", "13900000009"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
