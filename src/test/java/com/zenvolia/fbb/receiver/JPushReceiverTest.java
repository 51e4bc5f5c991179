/*
 * Runs a smaller set of the same kinds of pushes through the older JPushReceiver: a tapped order
 * and a tapped headline, a tapped push with missing keys, a notification with no extras at all, an
 * arriving order push seen on EventBus, and a logout custom message. Here the tap helper sets no
 * notification title, and extras inserts pushType as raw JSON text so the logout test can pass it
 * quoted. Each tap helper call idles the main looper before reading the next started activity.
 */
package com.zenvolia.fbb.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older receiver handles the same pushes as JPushNewReceiver (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Account signed in before the logout push arrives.
     */
    private static final String PHONE = "13800000154";

    private Application app;

    /**
     * Same preparation as the JPushNewReceiver tests: backend state reset, an Android id for the
     * JPush SDK, consent, then init.
     */
    @Before
    public void setUp() {
        AppDriver.server().reset();
        app = RuntimeEnvironment.getApplication();
        // The phone's Android id, which a real device always has and Robolectric leaves unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9b7d3e4c60");
        JCollectionAuth.setAuth(app, true);
        JPushInterface.init(app);
    }

    @Test
    public void tappedPushesOpenTheirScreens() {
        Intent order = tap(2, "{\"type\":\"orderDetail\",\"orderId\":\"7001\"}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("7001", order.getStringExtra("key_order_id"));

        // The payload carries no hlTitle, and the tap must still open the page.
        Intent headline = tap(3, "{\"type\":\"headlines\",\"hId\":\"501\",\"hlUrl\":\"https://h5.example/h501\"}");
        assertEquals(WebViewActivity.class.getName(), headline.getComponent().getClassName());
        assertEquals("https://h5.example/h501", headline.getStringExtra("key_webview_url"));
        // For a headline, this receiver also asks the web view to show the collection button.
        assertTrue(headline.getBooleanExtra("key_show_collection_btn", false));
    }

    /**
     * A push with no type opens nothing here either.
     */
    @Test
    public void aTappedPushWithMissingKeysOpensNothing() {
        assertNull(tap(2, "{\"orderId\":\"7001\"}"));
    }

    /**
     * A notification with only content and no notificationExtras must be accepted both on arrival
     * and on tap, and must start no activity.
     */
    @Test
    public void aPushWithoutExtrasArrivesAndIsTappedWithoutOpeningAnything() {
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = "新楼盘开盘";
        assertTrue(standin.PushService.sendNotification(app, JPushReceiver.class, message));
        assertTrue(standin.PushService.openNotification(app, JPushReceiver.class, message));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void orderPushReachesTheScreens() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        // The subscriber is registered only while the push arrives; finally unregisters it even
        // when the send fails, so the default bus keeps no leftover subscriber.
        try {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = extras("2", "{\"type\":\"orderDetail\",\"orderId\":\"7001\"}");
            assertTrue(standin.PushService.sendNotification(app, JPushReceiver.class, message));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(screen);
        }
        assertEquals(1, screen.seen.size());
        // Exactly one JPushOrderEvent must be posted, carrying the orderId from pushData.
        assertEquals("7001", screen.seen.get(0).getOrderId());
    }

    @Test
    public void logoutMessageSignsTheUserOut() {
        AppDriver.signIn(PHONE);
        CustomMessage message = new CustomMessage();
        message.message = "您的账号已在其他设备登录";
        // extras inserts its first argument as it is, so the quotes here make the receiver get
        // pushType as the string "0".
        message.extra = extras("\"0\"", "{\"type\":\"logout\"}");
        assertTrue(standin.PushService.sendCustomMessage(app, JPushReceiver.class, message));
        Intent[] next = new Intent[1];
        // The sign-out and launch are not finished after the send, so the test polls until an
        // activity starts instead of idling the looper once.
        AppDriver.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertFalse(AccountUtils.isSignedInNew(app));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("key_show_force_logout_dialog", false));
    }

    /**
     * Builds the extras with a numeric pushType, opens the notification, runs pending main-looper
     * work, and returns the activity it started, or null.
     */
    private Intent tap(int pushType, String pushData) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras(String.valueOf(pushType), pushData);
        assertTrue(standin.PushService.openNotification(app, JPushReceiver.class, message));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Both arguments go in unquoted, so callers must pass valid JSON: a number or a quoted string
     * for pushType, and an object for pushData.
     */
    private static String extras(String pushType, String pushData) {
        return "{\"pushParams\":{\"pushType\":" + pushType + ",\"pushData\":" + pushData + "}}";
    }

    /** A screen listening for the order pushes. */
    public static class Screen {
        final List<JPushOrderEvent> seen = new ArrayList<>();

        @Subscribe
        public void onOrder(JPushOrderEvent event) {
            seen.add(event);
        }
    }
}
