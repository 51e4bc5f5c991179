// Plain stand-in for the JPush service on the phone: the start and the tests use it to deliver a
// push as the service would, a broadcast with the JPushInterface action and extras sent to the
// app's receiver (the one named, declared in the manifest: receiver.JPushNewReceiver, or the older
// receiver.JPushReceiver, which reads the same intent). A push only reaches an install that
// JPushInterface.init has registered; the methods return false when there is none.
package standin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import java.util.concurrent.atomic.AtomicInteger;

public final class PushService {

    private static final AtomicInteger NEXT_NOTIFICATION_ID = new AtomicInteger(1);

    private PushService() {
    }

    /**
     * A custom message arrives.
     */
    public static boolean sendCustomMessage(Context context, Class<? extends BroadcastReceiver> receiver, CustomMessage message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_TITLE, message.title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message.message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, message.extra);
        return deliver(context, receiver, intent);
    }

    /**
     * A notification arrives; it gets a notification id if it has none.
     */
    public static boolean sendNotification(Context context, Class<? extends BroadcastReceiver> receiver, NotificationMessage message) {
        if (message.notificationId == 0) {
            message.notificationId = NEXT_NOTIFICATION_ID.getAndIncrement();
        }
        return deliver(context, receiver, notificationIntent(JPushInterface.ACTION_NOTIFICATION_RECEIVED, message));
    }

    /**
     * The user taps the notification.
     */
    public static boolean openNotification(Context context, Class<? extends BroadcastReceiver> receiver, NotificationMessage message) {
        return deliver(context, receiver, notificationIntent(JPushInterface.ACTION_NOTIFICATION_OPENED, message));
    }

    private static Intent notificationIntent(String action, NotificationMessage message) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, message.notificationId);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, message.notificationTitle);
        intent.putExtra(JPushInterface.EXTRA_ALERT, message.notificationContent);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, message.notificationExtras);
        return intent;
    }

    private static boolean deliver(Context context, Class<? extends BroadcastReceiver> receiver, Intent intent) {
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
            return false;
        }
        intent.setComponent(new ComponentName(context, receiver));
        context.sendBroadcast(intent);
        return true;
    }
}
