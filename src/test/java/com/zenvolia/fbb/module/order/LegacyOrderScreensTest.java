/*
 * Covers the older order screens against orders created through the API. setUp signs in a broker,
 * reports one customer to building 1001 and another to 1002, and keeps the first order id. Each
 * test either calls the service directly to move that order along (arrival, record apply,
 * follow-up) or opens a screen with start() and taps through it. Tests wait on adapter counts,
 * toasts or visible text. pickPicture() answers the image selector with a freshly written PNG, and
 * findList() returns the first RecyclerView in a view tree. One test stops the server to make a
 * submission fail, then restarts it on the same port.
 */
package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.module.homepage.FbbFragment;
import com.zenvolia.fbb.module.homepage.MessageCenterActivity;
import com.zenvolia.fbb.module.homepage.OrderNotificationActivity;
import com.zenvolia.fbb.module.order.activity.ApplyCommonActivity;
import com.zenvolia.fbb.module.order.activity.ApplyVisitActivity;
import com.zenvolia.fbb.module.order.activity.MyApplyActivity;
import com.zenvolia.fbb.module.order.activity.MyOrderActivity;
import com.zenvolia.fbb.module.order.activity.NewTodoListActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.module.order.activity.QRCodeListActivity;
import com.zenvolia.fbb.module.order.activity.SelectBuildingActivity;
import com.zenvolia.fbb.module.order.fragment.TodoOrderFragment;
import com.zenvolia.fbb.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The first home tab (FbbFragment) and the older order screens it opened: my orders, visit apply, QR codes, messages, building pick. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderScreensTest {

    /**
     * The id of the first reported order; the arrival, apply and detail steps all act on it.
     */
    private String firstOrder;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        Broker.signIn("13800138005");
        firstOrder = Broker.report("1001", "陈先生", "13912345678");
        // A second order, so that lists and counters have two entries to show.
        Broker.report("1002", "李女士", "13987654321");
    }

    @After
    public void tearDown() {
        AppDriver.settle(50);
    }

    @Test
    public void myOrdersOpenTheVisitApplyWhichWantsAVisitTime() {
        Activity orders = start(MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_my_order);
        // Waits until both orders are in the adapter and at least one row is attached; settle then
        // lets the row binding finish.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        AppDriver.settle(200);
        list.getChildAt(0).findViewById(R.id.tv_apply_visit).performClick();
        Activity apply = AppDriver.followNext();
        assertTrue(apply instanceof ApplyVisitActivity);
        AppDriver.settle(1000);
        // Submitting before any visit time is picked must produce the select_real_visit_time
        // toast.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals(apply.getString(R.string.select_real_visit_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeApplyUploadsItsPicturesWhichTheOrderDetailShows() throws Exception {
        // Marks the first order as arrived through the service, which is the state in which its
        // row offers the subscribe button.
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", firstOrder);
        ApiClient.getService().arrive(arrive).blockingFirst();
        Activity orders = start(MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_my_order);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        AppDriver.settle(200);
        View row = list.getChildAt(0);
        // The test does not fix the list order. If row 0 is not the first customer, the list
        // scrolls to position 1 and that holder's row is used instead.
        if (!"陈先生".contentEquals(((TextView) row.findViewById(R.id.tv_customer_name)).getText())) {
            list.scrollToPosition(1);
            AppDriver.settle(200);
            row = list.findViewHolderForAdapterPosition(1).itemView;
        }
        assertTrue(row.findViewById(R.id.btn_apply_subscribe).isShown());
        row.findViewById(R.id.btn_apply_subscribe).performClick();
        Activity apply = AppDriver.followNext();
        assertTrue(apply instanceof ApplyCommonActivity);
        AppDriver.waitFor(() -> "陈先生".contentEquals(((TextView) apply.findViewById(R.id.tv_customer_name)).getText()));
        ((EditText) apply.findViewById(R.id.et_subscribe_number)).setText("RG-0012");
        ((EditText) apply.findViewById(R.id.et_amount_part)).setText("20000");
        ((EditText) apply.findViewById(R.id.et_amount_total)).setText("1500000");
        ((EditText) apply.findViewById(R.id.et_room_number)).setText("1201");
        // Opens the date picker and presses its positive button, accepting the date it was preset
        // with.
        apply.findViewById(R.id.rl_real_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Fills each of the three picture boxes with its own PNG: form, card and receipt.
        pickPicture(apply, R.id.rl_add_photo_first, "form");
        pickPicture(apply, R.id.rl_add_photo_second, "card");
        pickPicture(apply, R.id.rl_add_photo_third, "receipt");
        AppDriver.settle(50);
        apply.findViewById(R.id.btn_submit).performClick();
        // Success is the submit message formatted with the customer's name and the subscribe
        // label.
        AppDriver.waitFor(() -> AppDriver.visibleText(apply).contains(apply.getString(R.string.apply_common_submit_format, "陈先生", "认购申请")));
        // Confirming that dialog finishes the apply screen, which is asserted next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(apply.isFinishing());

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        Activity screen = AppDriver.start(detail.putExtra("key_order_id", firstOrder));
        RecyclerView stages = screen.findViewById(R.id.rv_order_picture);
        // The detail's picture section must list two stages, and the first one is titled deal.
        AppDriver.waitFor(() -> stages.getAdapter().getItemCount() == 2 && stages.getChildCount() > 0);
        AppDriver.settle(200);
        RecyclerView deal = stages.getChildAt(0).findViewById(R.id.rv_picture);
        assertEquals(screen.getString(R.string.deal), ((TextView) stages.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The deal stage must hold three cells, one per uploaded picture. Each cell shows the
        // pic_count_plus text for a count of 1.
        AppDriver.waitFor(() -> deal.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            View cell = deal.getChildAt(i);
            assertEquals(screen.getString(R.string.pic_count_plus, 1), ((TextView) cell.findViewById(R.id.tv_count)).getText().toString());
            // The thumbnail is the uploaded picture, fetched back from the replacement.
            AppDriver.waitFor(() -> ((ImageView) cell.findViewById(R.id.iv_pic)).getDrawable() != null);
        }
    }

    @Test
    public void myApplicationsListTheVisitApplyAndOpenItsOrder() {
        // Files an apply record for the first order directly through the service, with the current
        // time as the arrival time and a fixed remark.
        Map<String, String> apply = new HashMap<>();
        apply.put("orderId", firstOrder);
        apply.put("recordType", "2");
        apply.put("realArriveTime", String.valueOf(System.currentTimeMillis()));
        apply.put("remark", "客户已到访");
        ApiClient.getService().orderRecordApply(apply).blockingFirst();
        Activity applies = start(MyApplyActivity.class);
        RecyclerView list = applies.findViewById(R.id.rv_my_apply);
        // Exactly one apply row is expected, showing the customer and the visit-apply label.
        AppDriver.waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppDriver.visibleText(applies).contains("陈先生"));
        assertTrue(AppDriver.visibleText(applies).contains("到访申请"));
        list.getChildAt(0).performClick();
        // The row tap starts OrderDetailActivity with the first order's id under key_order_id.
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(firstOrder, next.getStringExtra("key_order_id"));
    }

    @Test
    public void todoListShowsNoOverdueOrderAndTheComingReminder() {
        Map<String, Object> customer = new HashMap<>();
        customer.put("clientName", "周先生");
        customer.put("clientTel", "13700001111");
        customer.put("clientTelType", "86");
        Map<String, String> remind = new HashMap<>();
        // Creates a fresh customer through the service and uses its returned id for the reminder.
        remind.put("customerId", ApiClient.getService().createCustomer(customer).blockingFirst().getData().getCustomerId());
        remind.put("remindType", "rtqt");
        // Sets the reminder for 7,200,000 ms after now, which is two hours ahead.
        remind.put("remindTime", String.valueOf(System.currentTimeMillis() + 7_200_000L));
        remind.put("advanceRemind", "false");
        remind.put("followContent", "周末带看");
        ApiClient.getService().saveFollowUp(remind).blockingFirst();
        Activity todo = start(NewTodoListActivity.class);
        View orders = null;
        for (Fragment page : ((FragmentActivity) todo).getSupportFragmentManager().getFragments()) {
            if (page instanceof TodoOrderFragment) orders = page.getView();
        }
        View orderTips = orders.findViewById(R.id.rl_tips);
        // With no order due, the order page shows its tips block, and its tip reads
        // tips_no_todo_list.
        AppDriver.waitFor(() -> orderTips.getVisibility() == View.VISIBLE);
        assertEquals(todo.getString(R.string.tips_no_todo_list), ((TextView) orders.findViewById(R.id.tv_tip)).getText().toString());
        ((TabLayout) todo.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppDriver.waitFor(() -> AppDriver.visibleText(todo).contains("周先生"));
        assertTrue(AppDriver.visibleText(todo).contains("周末带看"));
    }

    @Test
    public void aPrepayApplyThatFailedOfflineIsSubmittedOnTheNextTap() throws Exception {
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", firstOrder);
        ApiClient.getService().arrive(arrive).blockingFirst();
        Activity apply = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ApplyCommonActivity.class)
                .putExtra("key_from_my_order_todo_list", true).putExtra("key_order_id", firstOrder).putExtra("key_apply_type", 3));
        AppDriver.waitFor(() -> "陈先生".contentEquals(((TextView) apply.findViewById(R.id.tv_customer_name)).getText()));
        ((EditText) apply.findViewById(R.id.et_amount_total)).setText("1500000");
        apply.findViewById(R.id.rl_real_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        // Keeps the port so that the server can come back at the same address the app was
        // configured with.
        int port = AppDriver.server().port();
        AppDriver.server().stop();
        try {
            apply.findViewById(R.id.btn_submit).performClick();
            // The loading dialog of BaseActivity closing marks the end of the failed request.
            AppDriver.waitFor(() -> !((com.zenvolia.fbb.common.BaseActivity) apply).loadingDialog.isShowing());
        } finally {
            // Restarting in finally brings the server back even if the wait above throws, so the
            // later steps still reach it.
            AppDriver.server().start(port);
        }
        AppDriver.settle(50);
        // The same form is tapped again without re-entry; success shows the submit message with
        // the prepay title.
        apply.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor(() -> AppDriver.visibleText(apply).contains(apply.getString(R.string.apply_common_submit_format, "陈先生", apply.getString(R.string.title_prepay_apply))));
    }

    @Test
    public void qrCodeListShowsTheReportedOrders() {
        Activity codes = start(QRCodeListActivity.class);
        RecyclerView list = codes.findViewById(R.id.rv_qrcode_list);
        // Both reported orders must reach the adapter, and the second customer's name must be
        // visible.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        AppDriver.settle(200);
        assertTrue(AppDriver.visibleText(codes).contains("李女士"));
    }

    @Test
    public void orderNotificationsReadDeleteAndReadAll() {
        Activity center = start(MessageCenterActivity.class);
        // A non-empty order title means the message center has finished loading.
        AppDriver.waitFor(() -> ((TextView) center.findViewById(R.id.tv_order_title)).getText().length() > 0);
        center.findViewById(R.id.ll_order_notification).performClick();
        Activity notifications = AppDriver.followNext();
        assertTrue(notifications instanceof OrderNotificationActivity);
        RecyclerView list = notifications.findViewById(R.id.rv_order_notification);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        AppDriver.settle(200);
        // The count is taken before the delete, so that the removal can be checked as exactly one
        // fewer item.
        int before = list.getAdapter().getItemCount();
        list.getChildAt(0).findViewById(R.id.btn_read).performClick();
        // Lets the read request complete before the same row is deleted.
        AppDriver.settle(300);
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        // The toolbar action marks everything read, which is confirmed by the message_all_read
        // toast.
        notifications.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.waitFor(() -> notifications.getString(R.string.message_all_read).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSixthBuildingIsRefused() {
        ArrayList<BuildingListBean> picked = new ArrayList<>();
        // Five buildings are passed in as already picked, so tapping any list row would make a
        // sixth one.
        for (String id : new String[]{"9001", "9002", "9003", "9004", "9005"}) {
            BuildingListBean building = new BuildingListBean();
            building.setId(id);
            building.setBuildingName("B" + id);
            picked.add(building);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBuildingActivity.class);
        Activity select = AppDriver.start(intent.putParcelableArrayListExtra("key_building_list_bean_array_list", picked));
        // The list is found by walking the window's views rather than by id.
        RecyclerView list = findList(select.getWindow().getDecorView());
        AppDriver.waitFor(() -> list.getChildCount() > 0);
        AppDriver.settle(200);
        list.getChildAt(0).performClick();
        assertEquals(select.getString(R.string.max_building_count), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldHomeTabCountsTheOrdersAndOpensThem() {
        // setup() drives the plain host through resume, and commitNow adds the tab synchronously
        // so that getView is non-null straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FbbFragment tab = new FbbFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView count = tab.getView().findViewById(R.id.tv_order_count);
        // The counter must reach 2, matching the two orders reported in setUp.
        AppDriver.waitFor(() -> "2".equals(count.getText().toString()));
        tab.getView().findViewById(R.id.ll_my_order_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps a picture box and answers the image selector with one picture of the phone. */
    private static void pickPicture(Activity apply, int box, String name) throws Exception {
        AppDriver.settle(50);
        apply.findViewById(box).performClick();
        // Takes the selector intent the box tap started for a result; receiveResult matches the
        // answer to it.
        Intent selector = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivityForResult().intent;
        File picture = new File(apply.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 40 by 30 ARGB_8888 bitmap as a PNG. The quality value of 100 has no effect
            // for this lossless format.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(picture.getPath());
        // Answers RESULT_OK with the file's path in a string-list extra named result.
        org.robolectric.Shadows.shadowOf(apply).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    private static Activity start(Class<?> screen) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Depth-first search in child order; returns the first RecyclerView met, or null when the tree
     * has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
