package com.zenvolia.fbb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.receiver.JPushNewReceiver;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** An order reported with a masked phone: its info, pictures and dynamics, and completing the phone. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private OrderDetailActivity screen;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        Broker.signIn("13800138003");
        String orderId = Broker.report("1001", "陈先生", "139****5678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("key_order_id", orderId);
        screen = AppDriver.start(intent);
        AppDriver.waitFor(() -> "海澜湾花园".contentEquals(((TextView) screen.findViewById(R.id.tv_building_name)).getText()));
    }

    @After
    public void tearDown() {
        AppDriver.settle(50);
    }

    @Test
    public void showsTheOrderAndCompletesThePhone() {
        RecyclerView dynamics = screen.findViewById(R.id.rv_customer_dynamic);
        AppDriver.waitFor(() -> dynamics.getAdapter() != null && dynamics.getChildCount() > 0);
        TextView way = dynamics.getChildAt(0).findViewById(R.id.tv_normal_follow_type);
        assertEquals(screen.getString(R.string.normal_follow_type_plus, "订单动态"), way.getText().toString());
        RecyclerView report = screen.findViewById(R.id.rv_report_info);
        assertTrue(report.getAdapter().getItemCount() > 0);
        assertTrue(AppDriver.visibleText(screen).contains("139****5678"));

        completePhone("1234");
        AppDriver.waitFor(() -> screen.getString(R.string.complete_customer_phone_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theWrongNumberOfDigitsIsRefused() {
        completePhone("123");
        assertEquals(screen.getString(R.string.please_complete_customer_phone), ShadowToast.getTextOfLatestToast());
    }

    /** The reported order on screen is visited and signed; the push that follows shows its deal rows. */
    @Test
    public void aDealPushShowsTheDealRows() {
        String orderId = screen.getIntent().getStringExtra("key_order_id");
        Map<String, Object> arrive = new HashMap<>();
        arrive.put("orderId", orderId);
        ApiClient.getService().arrive(arrive).blockingFirst();
        Map<String, String> sign = new HashMap<>();
        sign.put("orderId", orderId);
        sign.put("recordType", "5");
        sign.put("bookRoom", "1201");
        ApiClient.getService().orderRecordApply(sign).blockingFirst();
        // The push service registers as the welcome screen's accepted agreement makes it do.
        JCollectionAuth.setAuth(RuntimeEnvironment.getApplication(), true);
        JPushInterface.init(RuntimeEnvironment.getApplication());
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"pushParams\":{\"pushType\":2,\"pushData\":{\"type\":\"orderDetail\",\"orderId\":\"" + orderId + "\"}}}";
        assertTrue(standin.PushService.sendNotification(RuntimeEnvironment.getApplication(), JPushNewReceiver.class, push));
        RecyclerView deal = screen.findViewById(R.id.rv_deal_info);
        AppDriver.waitFor(() -> deal.getAdapter().getItemCount() > 0 && screen.findViewById(R.id.ll_deal_info).isShown());
        AppDriver.settle(200);
        assertTrue(deal.isShown());
    }

    private void completePhone(String digits) {
        screen.findViewById(R.id.tv_positive).performClick();
        AppDriver.settle(50);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText(digits);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.settle(200);
    }
}
