/*
 * Handles JPush SDK callbacks and turns them into app actions. Custom messages and arriving
 * notifications are parsed into events posted on the default EventBus, while a tapped notification
 * starts the matching screen. All three paths read the same extras layout: a JSON object whose
 * pushParams holds a pushType number and a pushData object, and the string type inside pushData
 * picks the branch. Null extras are ignored. A JSONException from a missing or mistyped key is
 * caught and printed, so nothing is posted or opened for that message.
 */
package com.zenvolia.fbb.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.event.CustomerRemindEvent;
import com.zenvolia.fbb.entity.event.GetLotteryTicketEvent;
import com.zenvolia.fbb.entity.event.JPushCustomerDynamicEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.event.OpenPrizeEvent;
import com.zenvolia.fbb.entity.event.WechatVisitorChangeEvent;
import com.zenvolia.fbb.entity.pushdata.Building;
import com.zenvolia.fbb.entity.pushdata.Info;
import com.zenvolia.fbb.entity.pushdata.WebsiteBean;
import com.zenvolia.fbb.entity.remote.LotteryTicket;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.UserCenterActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.customer.NewCustomerDetailActivity;
import com.zenvolia.fbb.module.customer.WechatVisitorActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.module.reward.TradeItemActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: com.zenvolia.fbb.receiver.JPushNewReceiver.java
 * @Description: 接收分析自定义极光推送消息
 */

public class JPushNewReceiver extends JPushMessageReceiver {
    /**
     * 接收自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages show no notification; after the base handler runs, they are only parsed
        // for events.
        Log.e("TAG", "[onMessage] "+ customMessage);
        super.onMessage(context,customMessage);
        receivingMessage(context, customMessage);
    }

    /**
     * 接收到通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Called when a notification is displayed, before any tap; it only posts refresh events.
        super.onNotifyMessageArrived(context, message);
        Log.e("TAG", "[onMessage] "+ message);
        receivingNotification(context, message);
    }

    /**
     * 打开通知
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Called when the user taps a notification; this is the only path that starts activities.
        super.onNotifyMessageOpened(context, message);
        Log.e("TAG", "[onMessage] "+ message);
        openNotification(context, message);
    }

    /**
     * Each branch starts an activity with FLAG_ACTIVITY_NEW_TASK, because starting an activity
     * from the non-Activity context given to a receiver requires it.
     */
    private void openNotification(Context context, NotificationMessage message) {
        String notificationExtras = message.notificationExtras;
        if (notificationExtras == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            // getJSONObject throws JSONException when pushParams is missing or is not an object,
            // and control jumps straight to the catch at the end.
            JSONObject pushParams = new JSONObject(notificationExtras).getJSONObject("pushParams");
            JSONObject pushData = pushParams.getJSONObject("pushData");
            // getInt accepts a JSON number or a numeric string, so both 2 and "2" select case 2.
            int pushType = pushParams.getInt("pushType");
            String type = pushData.getString("type");
            // An unrecognised pushType, or an unrecognised type inside cases 0 to 5, falls through
            // to tellUpdateApp. Cases 8 and 9 ignore type, but it must still be present because it
            // is read above.
            switch (pushType) {
                // cases点击通知
                case 2:
                    // Parsed once before the inner switch, so both order branches read the same
                    // orderId; it is parsed even when type then falls to the default.
                    JPushOrderEvent orderEvent = gson.fromJson(pushData.toString(), JPushOrderEvent.class);
                    switch (type) {
                        case "customerDynamics":
                            Intent intent1 = new Intent(context, OrderDetailActivity.class);
                            // Both order branches open the same activity and differ only in this
                            // notification-type extra, which tells OrderDetailActivity which view
                            // to show.
                            intent1.putExtra("key_notification_type", "order_detail_type_customer_dynamic");
                            intent1.putExtra("key_from_notification", true);
                            intent1.putExtra("key_order_id", orderEvent.getOrderId());
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            break;
                        case "orderDetail":
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("key_notification_type", "order_detail_type_info");
                            intent.putExtra("key_from_notification", true);
                            intent.putExtra("key_order_id", orderEvent.getOrderId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 0:
                    switch (type) {
                        case "newBuilding":
                            Building building = gson.fromJson(pushData.toString(), Building.class);
                            // The open is recorded with the building id before the detail screen
                            // starts.
                            MyApplication.getInstance().addUserLog(
                                    "查询",
                                    "打开详情-楼盘（推送）",
                                    "",
                                    building.getBuildingId(),
                                    ""
                            );
                            final Intent intent = new Intent(context, BuildingDetailActivity.class);
                            intent.putExtra("key_building_id", building.getBuildingId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case "webPage":
                            WebsiteBean websiteBean = gson.fromJson(pushData.toString(), WebsiteBean.class);
                            final Intent intent2 = new Intent(context, WebViewActivity.class);
                            // The page title is taken from the bean's code field, not from a title
                            // field.
                            intent2.putExtra("key_webview_title", websiteBean.getCode());
                            intent2.putExtra("key_webview_url", websiteBean.getUrl());
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 1:
                    switch (type) {
                        case "activity":
                            Info info = gson.fromJson(pushData.toString(), Info.class);
                            MyApplication.getInstance().addUserLog(
                                    "查询",
                                    "打开详情-资讯（推送）",
                                    "",
                                    info.getHId(),
                                    ""
                            );
                            final Intent intent1 = new Intent(context, WebViewActivity.class);
                            // Web view type 2 plus the headline fields; pushType 3 with type
                            // "headlines" builds the same intent from the same Info fields.
                            intent1.putExtra("key_webview_type", 2);
                            intent1.putExtra("headlinesId", info.getHId());
                            intent1.putExtra("key_webview_title", info.getHlTitle());
                            intent1.putExtra("key_info_intro", info.getHlIntroduction());
                            intent1.putExtra("key_info_banner", info.getHlBanner());
                            intent1.putExtra("key_webview_url", info.getHlUrl());
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            break;
                        case "activityBookOrder":
                            final LotteryTicket lotteryTicket = gson.fromJson(pushData.toString(), LotteryTicket.class);
                            final Intent intent2 = new Intent(context, WebViewActivity.class);
                            // Only the URL is passed here, with no web view type or title extras.
                            intent2.putExtra("key_webview_url", lotteryTicket.getUrl());
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 3:
                    switch (type) {
                        case "headlines":
                            Info info = gson.fromJson(pushData.toString(), Info.class);
                            // Logged with the same action text as the "activity" case under
                            // pushType 1.
                            MyApplication.getInstance().addUserLog(
                                    "查询",
                                    "打开详情-资讯（推送）",
                                    "",
                                    info.getHId(),
                                    ""
                            );
                            final Intent intentHeadlines = new Intent(context, WebViewActivity.class);
                            intentHeadlines.putExtra("key_webview_type", 2);
                            intentHeadlines.putExtra("headlinesId", info.getHId());
                            intentHeadlines.putExtra("key_webview_title", info.getHlTitle());
                            intentHeadlines.putExtra("key_info_intro", info.getHlIntroduction());
                            intentHeadlines.putExtra("key_info_banner", info.getHlBanner());
                            intentHeadlines.putExtra("key_webview_url", info.getHlUrl());
                            intentHeadlines.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentHeadlines);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 8:
                    // The type field is not consulted; every pushType 8 tap opens the user center
                    // with TAG set to "real_name".
                    final Intent intent2 = new Intent(context, UserCenterActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("TAG", "real_name");
                    context.startActivity(intent2);
                    break;
                case 4:
                    switch (type) {
                        case "remind":
                            // Read directly from pushData instead of through Gson; if either key
                            // is missing, JSONException is thrown before anything starts, so no
                            // screen opens.
                            String remindId = pushData.getString("remindId");
                            String customerId = pushData.getString("customerId");
                            Intent intentCustomerDetail = new Intent(context, NewCustomerDetailActivity.class);
                            intentCustomerDetail.putExtra("key_customer_id", customerId);
                            intentCustomerDetail.putExtra("key_remind_id", remindId);
                            intentCustomerDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentCustomerDetail);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 5:
                    switch (type) {
                        case "visitorList":
                            // Opens the visitor list with no extras; pushData carries nothing else
                            // that is used.
                            Intent intentWechatVisitor = new Intent(context, WechatVisitorActivity.class);
                            intentWechatVisitor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentWechatVisitor);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 9:
                    // The type field is not consulted; every pushType 9 tap opens
                    // TradeItemActivity with no extras.
                    Intent intentReward = new Intent(context, TradeItemActivity.class);
                    intentReward.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentReward);
                    break;
                default:
                    tellUpdateApp(context);
                    break;
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; the message is dropped after the stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * 接收到自定义消息
     */
    private void receivingMessage(Context context, CustomMessage message) {
        // Turns a custom message into an EventBus event, or into a device rebind for logout.
        // Unlike openNotification, it has no fallback to tellUpdateApp: any pushType or type not
        // matched below is ignored.
        Logger.d((Object) (" title : " + message.title));
        String messageString = message.message;
        Logger.d((Object) ("message : " + messageString));
        String extras = message.extra;
        Logger.d((Object) ("extras : " + extras));
        if (extras == null) {
            return;
        }
        try {
            // pushParams and pushData are read as strings and parsed again; getString on a nested
            // object returns its JSON text, and a numeric pushType such as 2 comes back as "2".
            String param = new JSONObject(extras).getString("pushParams");
            String type = new JSONObject(param).getString("pushType");
            String dataString = new JSONObject(param).getString("pushData");
            // type must be present even for pushTypes that are then ignored, otherwise the whole
            // message is dropped in the catch.
            String dataType = new JSONObject(dataString).getString("type");
            // An empty pushType skips all handling; a non-empty value is handed to
            // Integer.parseInt.
            if (!TextUtils.isEmpty(type)) {
                Gson gson = new Gson();
                switch (Integer.parseInt(type)) {
                    case 2:
                        switch (dataType) {
                            case "orderDetail":
                                // The order event is built straight from the pushData JSON text
                                // and posted for whoever is subscribed.
                                final JPushOrderEvent event = gson.fromJson(dataString, JPushOrderEvent.class);
                                EventBus.getDefault().post(event);
                                break;
                        }
                        break;
                    case 1:
                        switch (dataType) {
                            case "activityOpenPrize":
                                OpenPrizeEvent openPrizeEvent = new OpenPrizeEvent();
                                JSONObject jsonObject = new JSONObject(dataString);
                                // Only the url field is copied; without it, JSONException stops
                                // the event from being posted.
                                openPrizeEvent.setUrl(jsonObject.getString("url"));
                                EventBus.getDefault().post(openPrizeEvent);
                                break;
                        }
                        break;
                    case 0:
                        switch (dataType) {
                            case "logout":
                                // The message body, not the extras, is passed on for the logout
                                // case.
                                MyApplication.getInstance().bindDeviceAndNotify(context, messageString);
                                break;
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到通知
     */
    private void receivingNotification(Context context, NotificationMessage message) {
        // Posts events that let open screens refresh when a notification arrives; no activity is
        // started here. Unmatched pushType or type values are ignored.
        Logger.d((Object) (" title : " + message.notificationTitle));
        String messageString = message.notificationContent;
        Logger.d((Object) ("message : " + messageString));
        String extras = message.notificationExtras;
        Logger.d((Object) ("extras : " + extras));
        if (extras == null) {
            return;
        }
        try {
            JSONObject param = new JSONObject(extras).getJSONObject("pushParams");
            int type = param.getInt("pushType");
            JSONObject dataString = param.getJSONObject("pushData");
            String dataType = dataString.getString("type");
            Gson gson = new Gson();
            switch (type) {
                case 2:
                    // Parsed for every pushType 2 notification; customerDynamics only copies the
                    // orderId into its own event type.
                    final JPushOrderEvent event = gson.fromJson(dataString.toString(), JPushOrderEvent.class);
                    switch (dataType) {
                        case "orderDetail":
                            EventBus.getDefault().post(event);
                            break;
                        case "customerDynamics":
                            // A separate event class lets subscribers tell a customer-dynamics
                            // update apart from an order-detail update.
                            JPushCustomerDynamicEvent pushEvent = new JPushCustomerDynamicEvent();
                            pushEvent.setOrderId(event.getOrderId());
                            EventBus.getDefault().post(pushEvent);
                            break;
                    }
                    break;
                case 1:
                    switch (dataType) {
                        case "activityBookOrder":
                            // The whole pushData object is parsed into a LotteryTicket and carried
                            // inside the event.
                            LotteryTicket lotteryTicket = gson.fromJson(dataString.toString(), LotteryTicket.class);
                            GetLotteryTicketEvent ticketEvent = new GetLotteryTicketEvent();
                            ticketEvent.setLotteryTicket(lotteryTicket);
                            EventBus.getDefault().post(ticketEvent);
                            break;
                    }
                    break;
                case 4:
                    switch (dataType) {
                        case "remind":
                            // The remind event carries no fields; it only signals that a reminder
                            // arrived.
                            CustomerRemindEvent remindEvent = new CustomerRemindEvent();
                            EventBus.getDefault().post(remindEvent);
                            break;
                    }
                    break;
                case 5:
                    switch (dataType) {
                        case "visitorList":
                            WechatVisitorChangeEvent visitorEvent = new WechatVisitorChangeEvent();
                            // Flagged to refresh the recent visitor list; no visitor data is
                            // passed.
                            visitorEvent.setRefreshRecentWechatVisitor(true);
                            EventBus.getDefault().post(visitorEvent);
                            break;
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback for taps the app cannot route: it opens MainActivity with key_need_update set to
     * true.
     */
    private void tellUpdateApp(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_need_update", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
