package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The first home tab (FbbFragment) and the older order screens it opened: my orders, visit apply, QR codes, messages, building pick. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderScreensTest {

    private String firstOrder;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        Broker.signIn("13800138005");
        firstOrder = Broker.report("1001", "陈先生", "13912345678");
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
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        AppDriver.settle(200);
        list.getChildAt(0).findViewById(R.id.tv_apply_visit).performClick();
        Activity apply = AppDriver.followNext();
        assertTrue(apply instanceof ApplyVisitActivity);
        AppDriver.settle(1000);
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals(apply.getString(R.string.select_real_visit_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myApplicationsListTheVisitApplyAndOpenItsOrder() {
        Map<String, String> apply = new HashMap<>();
        apply.put("orderId", firstOrder);
        apply.put("recordType", "2");
        apply.put("realArriveTime", String.valueOf(System.currentTimeMillis()));
        apply.put("remark", "客户已到访");
        ApiClient.getService().orderRecordApply(apply).blockingFirst();
        Activity applies = start(MyApplyActivity.class);
        RecyclerView list = applies.findViewById(R.id.rv_my_apply);
        AppDriver.waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppDriver.visibleText(applies).contains("陈先生"));
        assertTrue(AppDriver.visibleText(applies).contains("到访申请"));
        list.getChildAt(0).performClick();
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
        remind.put("customerId", ApiClient.getService().createCustomer(customer).blockingFirst().getData().getCustomerId());
        remind.put("remindType", "rtqt");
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
        AppDriver.waitFor(() -> orderTips.getVisibility() == View.VISIBLE);
        assertEquals(todo.getString(R.string.tips_no_todo_list), ((TextView) orders.findViewById(R.id.tv_tip)).getText().toString());
        ((TabLayout) todo.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppDriver.waitFor(() -> AppDriver.visibleText(todo).contains("周先生"));
        assertTrue(AppDriver.visibleText(todo).contains("周末带看"));
    }

    @Test
    public void qrCodeListShowsTheReportedOrders() {
        Activity codes = start(QRCodeListActivity.class);
        RecyclerView list = codes.findViewById(R.id.rv_qrcode_list);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        AppDriver.settle(200);
        assertTrue(AppDriver.visibleText(codes).contains("李女士"));
    }

    @Test
    public void orderNotificationsReadDeleteAndReadAll() {
        Activity center = start(MessageCenterActivity.class);
        AppDriver.waitFor(() -> ((TextView) center.findViewById(R.id.tv_order_title)).getText().length() > 0);
        center.findViewById(R.id.ll_order_notification).performClick();
        Activity notifications = AppDriver.followNext();
        assertTrue(notifications instanceof OrderNotificationActivity);
        RecyclerView list = notifications.findViewById(R.id.rv_order_notification);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        AppDriver.settle(200);
        int before = list.getAdapter().getItemCount();
        list.getChildAt(0).findViewById(R.id.btn_read).performClick();
        AppDriver.settle(300);
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        notifications.findViewById(R.id.tv_toolbar_menu).performClick();
        AppDriver.waitFor(() -> notifications.getString(R.string.message_all_read).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSixthBuildingIsRefused() {
        ArrayList<BuildingListBean> picked = new ArrayList<>();
        for (String id : new String[]{"9001", "9002", "9003", "9004", "9005"}) {
            BuildingListBean building = new BuildingListBean();
            building.setId(id);
            building.setBuildingName("B" + id);
            picked.add(building);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBuildingActivity.class);
        Activity select = AppDriver.start(intent.putParcelableArrayListExtra("key_building_list_bean_array_list", picked));
        RecyclerView list = findList(select.getWindow().getDecorView());
        AppDriver.waitFor(() -> list.getChildCount() > 0);
        AppDriver.settle(200);
        list.getChildAt(0).performClick();
        assertEquals(select.getString(R.string.max_building_count), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldHomeTabCountsTheOrdersAndOpensThem() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FbbFragment tab = new FbbFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView count = tab.getView().findViewById(R.id.tv_order_count);
        AppDriver.waitFor(() -> "2".equals(count.getText().toString()));
        tab.getView().findViewById(R.id.ll_my_order_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Activity start(Class<?> screen) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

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
