/*
 * Drives JPushNewReceiver through PushService with JPush payloads. Each payload's extras hold a
 * pushParams object made of pushType and pushData. For a tapped notification the tests check which
 * activity starts and its extras; for an arriving notification or custom message they check the
 * EventBus events, the lottery dialog or the sign-out it causes. The helpers tap, arrive and
 * message all build the same extras shape; they differ in how the message reaches the receiver,
 * and message sends pushType as a JSON string. Each helper idles the main looper afterwards so
 * posted work has run before assertions read the started activity or the subscriber list.
 */
package com.zenvolia.fbb.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.event.JPushCustomerDynamicEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.UserCenterActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.customer.NewCustomerDetailActivity;
import com.zenvolia.fbb.module.customer.WechatVisitorActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.module.reward.TradeItemActivity;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4 of issue 15: tapping a push notification, and the pushes the app reacts to. */
@RunWith(RobolectricTestRunner.class)
public class JPushNewReceiverTest {

    /**
     * Account the logout test signs in with before the forced sign-out arrives.
     */
    private static final String PHONE = "13800000153";

    private Application app;

    @Before
    public void setUp() {
        // Resets the server AppDriver runs, so each test starts from the same backend state.
        AppDriver.server().reset();
        app = RuntimeEnvironment.getApplication();
        // The phone's Android id, which a real device always has and Robolectric leaves unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9b7d3e4c60");
        // Collection consent is granted first so that init runs with collection allowed; both run
        // again for each test's fresh Robolectric application.
        JCollectionAuth.setAuth(app, true);
        JPushInterface.init(app);
    }

    /**
     * pushType 2 with type orderDetail must open OrderDetailActivity on the info tab and mark the
     * launch as coming from a notification.
     */
    @Test
    public void orderPushOpensTheOrder() {
        Intent next = tap(2, "{\"type\":\"orderDetail\",\"orderId\":\"7001\"}");
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("key_order_id"));
        assertEquals("order_detail_type_info", next.getStringExtra("key_notification_type"));
        assertTrue(next.getBooleanExtra("key_from_notification", false));
    }

    /**
     * This uses the same pushType as the orderDetail push, and only the type field switches the
     * tab to customer dynamics, so the screen is chosen by type and not by pushType.
     */
    @Test
    public void customerDynamicsPushOpensTheOrderDynamics() {
        Intent next = tap(2, "{\"type\":\"customerDynamics\",\"orderId\":\"7002\"}");
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7002", next.getStringExtra("key_order_id"));
        assertEquals("order_detail_type_customer_dynamic", next.getStringExtra("key_notification_type"));
    }

    @Test
    public void buildingPushOpensTheBuilding() {
        // A building push uses pushType 0 and passes buildingId through as the building extra.
        Intent next = tap(0, "{\"type\":\"newBuilding\",\"buildingId\":\"1001\"}");
        assertEquals(BuildingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("key_building_id"));
    }

    @Test
    public void webPagePushOpensThePage() {
        // The payload's code field becomes the page title and url becomes the page address.
        Intent next = tap(0, "{\"type\":\"webPage\",\"code\":\"春季活动\",\"url\":\"https://h5.example/spring\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("春季活动", next.getStringExtra("key_webview_title"));
        assertEquals("https://h5.example/spring", next.getStringExtra("key_webview_url"));
    }

    /**
     * Headlines carry their own id, title and url keys (hId, hlTitle, hlUrl) and open the web view
     * with type 2. The id goes into the headlinesId extra.
     */
    @Test
    public void headlinePushOpensTheArticle() {
        Intent next = tap(3, "{\"type\":\"headlines\",\"hId\":\"501\",\"hlTitle\":\"珠海楼市\",\"hlUrl\":\"https://h5.example/h501\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("key_webview_type", 0));
        assertEquals("501", next.getStringExtra("headlinesId"));
        assertEquals("珠海楼市", next.getStringExtra("key_webview_title"));
        assertEquals("https://h5.example/h501", next.getStringExtra("key_webview_url"));
    }

    /**
     * An activity push with pushType 1 uses the same keys and the same screen as a headline.
     */
    @Test
    public void activityPushOpensTheArticle() {
        Intent next = tap(1, "{\"type\":\"activity\",\"hId\":\"502\",\"hlTitle\":\"看房团\",\"hlUrl\":\"https://h5.example/a502\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("headlinesId"));
        assertEquals("https://h5.example/a502", next.getStringExtra("key_webview_url"));
    }

    /**
     * A tapped activityBookOrder only opens its url; the ticket dialog appears when the push
     * arrives without a tap, which is tested further down.
     */
    @Test
    public void lotteryPushOpensTheDrawPage() {
        Intent next = tap(1, "{\"type\":\"activityBookOrder\",\"url\":\"https://h5.example/draw\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/draw", next.getStringExtra("key_webview_url"));
    }

    @Test
    public void realNamePushOpensTheUserCentre() {
        Intent next = tap(8, "{\"type\":\"realName\"}");
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("real_name", next.getStringExtra("TAG"));
    }

    /**
     * A remind push needs both remindId and customerId; with remindId alone nothing opens, as the
     * missing-keys test shows.
     */
    @Test
    public void remindPushOpensTheCustomer() {
        Intent next = tap(4, "{\"type\":\"remind\",\"remindId\":\"r1\",\"customerId\":\"c1\"}");
        assertEquals(NewCustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("key_customer_id"));
        assertEquals("r1", next.getStringExtra("key_remind_id"));
    }

    @Test
    public void visitorPushOpensTheVisitors() {
        Intent next = tap(5, "{\"type\":\"visitorList\"}");
        assertEquals(WechatVisitorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rewardPushOpensTheTransactions() {
        Intent next = tap(9, "{\"type\":\"trade\"}");
        assertEquals(TradeItemActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A type the receiver does not know still opens something: MainActivity with key_need_update
     * set.
     */
    @Test
    public void anUnknownPushAsksForAnUpdate() {
        Intent next = tap(6, "{\"type\":\"future\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_need_update", false));
    }

    /**
     * Three broken pushes: one without a type, a remind without customerId, and a pushParams
     * without pushType. PushService accepts each of them, but none may start an activity.
     */
    @Test
    public void aPushWithMissingKeysOpensNothing() {
        assertNull(tap(2, "{\"orderId\":\"7001\"}"));
        assertNull(tap(4, "{\"type\":\"remind\",\"remindId\":\"r1\"}"));
        assertTrue(open("{\"pushParams\":{\"pushData\":{\"type\":\"orderDetail\"}}}"));
        // open does not idle the looper itself, so the test does that before checking that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Three pushes, two as notifications and one as a custom message, must each post exactly one
     * event, in arrival order. recordType and success from the first payload must be carried into
     * its JPushOrderEvent.
     */
    @Test
    public void orderAndCustomerDynamicsPushesReachTheScreens() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        // Unregistering in finally removes this subscriber from the shared default bus even if a
        // delivery assertion fails, so later tests see no stray listener.
        try {
            arrive(2, "{\"type\":\"orderDetail\",\"orderId\":\"7001\",\"recordType\":2,\"success\":true}");
            arrive(2, "{\"type\":\"customerDynamics\",\"orderId\":\"7002\"}");
            // The custom message sends pushType as the string "2", and it must be handled the same
            // as the numeric 2 above.
            message("2", "{\"type\":\"orderDetail\",\"orderId\":\"7003\"}", "");
        } finally {
            EventBus.getDefault().unregister(screen);
        }
        List<Object> seen = screen.seen;
        assertEquals(3, seen.size());
        JPushOrderEvent order = (JPushOrderEvent) seen.get(0);
        assertEquals("7001", order.getOrderId());
        assertTrue(order.isSuccess());
        assertEquals(2, order.getRecordType());
        assertEquals("7002", ((JPushCustomerDynamicEvent) seen.get(1)).getOrderId());
        assertEquals("7003", ((JPushOrderEvent) seen.get(2)).getOrderId());
    }

    /**
     * An arriving activityBookOrder while a page is in front shows a lottery dialog on that
     * activity with the ticket code and time. Tapping the dialog's rl_lottery view opens the draw
     * url and closes the dialog. An activityOpenPrize custom message then opens the prize page
     * with no dialog or tap in between.
     */
    @Test
    public void lotteryTicketDialogAndOpenPrizePushOpenTheDraw() {
        Intent page = new Intent(app, WebViewActivity.class);
        page.putExtra("key_webview_url", "https://h5.example/home");
        WebViewActivity activity = AppDriver.start(page);
        // ticketTime is sent as epoch millis built in the default time zone; the text check below
        // expects it shown back as 16:00:00 in that same zone.
        arrive(1, "{\"type\":\"activityBookOrder\",\"buildingName\":\"海景花园\",\"ticketCode\":\"A0001\","
                + "\"ticketTime\":" + new GregorianCalendar(2025, Calendar.FEBRUARY, 10, 16, 0).getTimeInMillis()
                + ",\"url\":\"https://h5.example/draw\"}");
        Dialog dialog = null;
        // Picks the showing dialog that belongs to this activity and contains rl_lottery, so
        // dialogs from other contexts or earlier steps are skipped. The dialog's context is a
        // wrapper, which is why its base context is the one compared.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && ((ContextWrapper) shown.getContext()).getBaseContext() == activity && shown.findViewById(R.id.rl_lottery) != null) {
                dialog = shown;
            }
        }
        assertNotNull(dialog);
        assertTrue(AppDriver.visibleText(activity).contains("A0001"));
        // The time is shown with year, month and day markers and four spaces before the clock
        // time.
        assertTrue(AppDriver.visibleText(activity).contains("2025年02月10日    16:00:00"));
        dialog.findViewById(R.id.rl_lottery).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/draw", next.getStringExtra("key_webview_url"));
        assertFalse(dialog.isShowing());

        message("1", "{\"type\":\"activityOpenPrize\",\"url\":\"https://h5.example/prize\"}", "");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/prize", next.getStringExtra("key_webview_url"));
    }

    @Test
    public void logoutMessageSignsTheUserOut() {
        AppDriver.signIn(PHONE);
        message("0", "{\"type\":\"logout\"}", "您的账号已在其他设备登录");
        Intent[] next = new Intent[1];
        // Idling the main looper inside message is not enough here, so the test polls until an
        // activity has started. The one-element array lets the lambda hand the intent out.
        AppDriver.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertFalse(AccountUtils.isSignedInNew(app));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("key_show_force_logout_dialog", false));
        assertEquals("您的账号已在其他设备登录", next[0].getStringExtra("key_notification_message"));
    }

    /**
     * Sends the extras as a tapped notification with pushType as a JSON number, runs pending
     * main-looper work, and returns the activity the tap started, or null if none. Reading the
     * started intent also takes it off Robolectric's queue, so consecutive taps in one test see
     * only their own launch.
     */
    private Intent tap(int pushType, String pushData) {
        String extras = "{\"pushParams\":{\"pushType\":" + pushType + ",\"pushData\":" + pushData + "}}";
        assertTrue(open(extras));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Delivers a notification as received but not tapped, and PushService has to accept it. The
     * receiver's reaction is then read from events, dialogs or started activities.
     */
    private void arrive(int pushType, String pushData) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "房宝宝";
        message.notificationExtras = "{\"pushParams\":{\"pushType\":" + pushType + ",\"pushData\":" + pushData + "}}";
        assertTrue(standin.PushService.sendNotification(app, JPushNewReceiver.class, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivers a custom message with pushType quoted, so the receiver has to read it as a string.
     * text becomes the message body, which the logout push passes on as the dialog message.
     */
    private void message(String pushType, String pushData, String text) {
        CustomMessage message = new CustomMessage();
        message.message = text;
        message.extra = "{\"pushParams\":{\"pushType\":\"" + pushType + "\",\"pushData\":" + pushData + "}}";
        assertTrue(standin.PushService.sendCustomMessage(app, JPushNewReceiver.class, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whether PushService accepted the open and leaves idling the looper to the caller,
     * which lets a test send extras of any shape, including ones without pushType.
     */
    private boolean open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "房宝宝";
        message.notificationExtras = extras;
        return standin.PushService.openNotification(app, JPushNewReceiver.class, message);
    }

    /** A screen listening for the order pushes. */
    public static class Screen {
        /**
         * Events in the order EventBus delivered them. Both handlers add to this one list, so the
         * order can be checked across the two event types.
         */
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onOrder(JPushOrderEvent event) {
            seen.add(event);
        }

        @Subscribe
        public void onDynamics(JPushCustomerDynamicEvent event) {
            seen.add(event);
        }
    }
}
