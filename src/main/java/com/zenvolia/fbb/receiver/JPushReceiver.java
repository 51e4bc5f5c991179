/*
 * Turns JPush broadcasts into app behaviour: onReceive branches on the intent action, and three of
 * those branches hand the extras Bundle to a handler. Each handler reads the EXTRA string as JSON
 * shaped like {"pushParams":{"pushType":n,"pushData":{"type":"..."}}}, switches first on the
 * numeric pushType and then on the type string. Delivered notifications and custom messages post
 * EventBus events (or, for a logout message, call into MyApplication) so open screens can react,
 * while a tapped notification starts the matching activity. A tapped push whose pushType or type
 * is not recognised sends the user to MainActivity with an update flag. No state is kept between
 * broadcasts; each handler call builds its own Gson.
 */
package com.zenvolia.fbb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.customer.NewCustomerDetailActivity;
import com.zenvolia.fbb.module.customer.WechatVisitorActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Entry point for every JPush broadcast; the action string picks the branch, and an unmatched
     * action is only logged. The extras are dumped to the log before any branch runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here; nothing stores it or passes it on.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d("[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d("[MyReceiver] 接收到推送下来的通知");
            // NOTIFICATION_ID is stored as an int, so it must be read with getInt; it is only
            // logged, since receivingNotification reads just the title, alert and EXTRA keys.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            receivingMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d("[MyReceiver] 用户点击打开了通知");
            openNotification(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The connection flag is read from the intent itself, with false as the default when
            // the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.w("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra for the log. Keys known to hold
        // non-string values are read with their typed getters, because Bundle.getString returns
        // null for a value of another type. EXTRA is expanded into one line per top-level JSON
        // key, e.g. EXTRA {"a":1,"b":"x"} yields "key:cn.jpush.android.EXTRA, value: [a - 1]" and
        // "key:cn.jpush.android.EXTRA, value: [b - x]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));

            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line at all; continue moves straight to the
                // next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        // optString does not throw; a nested object or array is written out as its
                        // JSON text.
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON is logged and skipped, so the dump still covers every
                    // other key.
                    Logger.e("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 处理自定义消息
    private void receivingMessage(Context context, Bundle bundle) {
        // Handles a custom message: nothing is shown to the user here, the title is only logged
        // and the message body is used only in the logout case. Without EXTRA there is nothing to
        // dispatch.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Logger.d(" title : " + title);
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        Logger.d("message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.d("extras : " + extras);
        if (extras == null) {
            return;
        }
        try {
            // Each level is fetched with getString and parsed again, which works whether
            // pushParams and pushData arrive as nested objects or as strings holding JSON, because
            // org.json's getString turns any non-null value into text. A missing key at any level
            // throws JSONException, caught below, so nothing is posted.
            String pushParams = new JSONObject(extras).getString("pushParams");
            String pushType = new JSONObject(pushParams).getString("pushType");
            String pushData = new JSONObject(pushParams).getString("pushData");
            String typeStr = new JSONObject(pushData).getString("type");
            // pushType is kept as a string here and goes through Integer.parseInt before the
            // switch; getString never yields null, so this check only rejects an empty value.
            if (!TextUtils.isEmpty(pushType)) {
                Gson jsonParser = new Gson();
                switch (Integer.parseInt(pushType)) {
                    case 0:
                        switch (typeStr) {
                            case "logout":
                                // 系统主动踢下线的情况
                                MyApplication.getInstance().bindDeviceAndNotify(context, message);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (typeStr) {
                            case "activityOpenPrize":
                                OpenPrizeEvent openPrizeEvent = new OpenPrizeEvent();
                                // pushData is parsed once more just to read url; a missing url
                                // throws JSONException and the event is not posted.
                                openPrizeEvent.setUrl(new JSONObject(pushData).getString("url"));
                                EventBus.getDefault().post(openPrizeEvent);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        JPushOrderEvent jPushOrderEvent;
                        switch (typeStr) {
                            case "orderDetail":
                                // Gson fills the event from the keys of the pushData text; keys
                                // with no matching field are ignored.
                                jPushOrderEvent = jsonParser.fromJson(pushData, JPushOrderEvent.class);
                                EventBus.getDefault().post(jPushOrderEvent);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // Any JSON error ends the handler after printing the stack trace, and no event is
            // posted for that message.
            e.printStackTrace();
        }
    }

    /**
     * Runs when a notification has been shown; it opens nothing and only posts EventBus events so
     * subscribers can refresh. Unlike receivingMessage, pushParams and pushData must be real
     * nested JSON objects here, since getJSONObject does not accept a string holding JSON.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Logger.d(" title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Logger.d("message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.d("extras : " + extras);
        if (extras == null) {
            return;
        }
        try {
            JSONObject pushParams = new JSONObject(extras).getJSONObject("pushParams");
            // getInt also accepts a numeric string such as "2"; any other value throws
            // JSONException and nothing is posted.
            int pushType = pushParams.getInt("pushType");
            JSONObject pushData = pushParams.getJSONObject("pushData");
            String typeStr = pushData.getString("type");
            Gson jsonParser = new Gson();
            CustomerRemindEvent customerRemindEvent;
            switch (pushType) {
                case 1:
                    switch (typeStr) {
                        case "activityBookOrder":
                            // pushData is turned back into text so Gson can map it onto a
                            // LotteryTicket, which the event then carries.
                            LotteryTicket lotteryTicket = jsonParser.fromJson(pushData.toString(), LotteryTicket.class);
                            GetLotteryTicketEvent getLotteryTicketEvent = new GetLotteryTicketEvent();
                            getLotteryTicketEvent.setLotteryTicket(lotteryTicket);
                            EventBus.getDefault().post(getLotteryTicketEvent);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    // Parsed before the inner switch, so it runs for every type under pushType 2,
                    // not only the two handled ones.
                    JPushOrderEvent jPushOrderEvent = jsonParser.fromJson(pushData.toString(), JPushOrderEvent.class);
                    switch (typeStr) {
                        case "orderDetail":
                            EventBus.getDefault().post(jPushOrderEvent);
                            break;
                        case "customerDynamics":
                            JPushCustomerDynamicEvent jPushCustomerDynamicEvent = new JPushCustomerDynamicEvent();
                            // Only the order id is carried over; for a pushData with type
                            // customerDynamics the posted event is a JPushCustomerDynamicEvent
                            // rather than the JPushOrderEvent, so orderDetail subscribers are not
                            // told.
                            jPushCustomerDynamicEvent.setOrderId(jPushOrderEvent.getOrderId());
                            EventBus.getDefault().post(jPushCustomerDynamicEvent);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (typeStr) {
                        case "remind":
                            // The remind event is posted empty; subscribers get the signal but no
                            // ids from the push.
                            customerRemindEvent = new CustomerRemindEvent();
                            EventBus.getDefault().post(customerRemindEvent);
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    switch (typeStr) {
                        case "visitorList":
                            WechatVisitorChangeEvent wechatVisitorChangeEvent = new WechatVisitorChangeEvent();
                            // Only the refresh flag is set on this event; nothing from pushData is
                            // copied into it.
                            wechatVisitorChangeEvent.setRefreshRecentWechatVisitor(true);
                            EventBus.getDefault().post(wechatVisitorChangeEvent);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the user taps a notification and starts the screen matching pushType and type.
     * Every Intent gets FLAG_ACTIVITY_NEW_TASK because the receiver's Context is not an Activity,
     * and Android refuses startActivity from such a context without that flag. Every default
     * branch, including an unknown pushType, falls through to tellUpdateApp.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if (extras == null) {
            return;
        }
        try {
            Gson jsonParser = new Gson();
            JSONObject pushParams = new JSONObject(extras).getJSONObject("pushParams");
            JSONObject pushData = pushParams.getJSONObject("pushData");
            int pushType = pushParams.getInt("pushType");
            String typeStr = pushData.getString("type");
            switch (pushType) {
                case 0:
                    switch (typeStr) {
                        case "newBuilding":
                            // The building id is both logged through addUserLog and sent as
                            // key_building_id; only the id, not the parsed Building, reaches the
                            // activity.
                            Building building = jsonParser.fromJson(pushData.toString(), Building.class);
                            MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（推送）", "", building.getBuildingId(), "");
                            Intent buildingDetailIntent = new Intent(context, BuildingDetailActivity.class);
                            buildingDetailIntent.putExtra("key_building_id", building.getBuildingId());
                            buildingDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(buildingDetailIntent);
                            break;
                        case "webPage":
                            // getCode() goes in as key_webview_title and getUrl() as
                            // key_webview_url; nothing else from pushData is passed.
                            WebsiteBean website = jsonParser.fromJson(pushData.toString(), WebsiteBean.class);
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("key_webview_title", website.getCode());
                            intent.putExtra("key_webview_url", website.getUrl());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 1:
                    switch (typeStr) {
                        case "activity":
                            Info activity = jsonParser.fromJson(pushData.toString(), Info.class);
                            MyApplication.getInstance().addUserLog("查询", "打开详情-资讯（推送）", "", activity.getHId(), "");
                            Intent activityIntent = new Intent(context, WebViewActivity.class);
                            // The extras match the headlines branch of pushType 3, so both open
                            // WebViewActivity the same way; key_show_collection_btn is set only
                            // for these two branches.
                            activityIntent.putExtra("key_webview_type", 2);
                            activityIntent.putExtra("headlinesId", activity.getHId());
                            activityIntent.putExtra("key_webview_title", activity.getHlTitle());
                            activityIntent.putExtra("key_info_intro", activity.getHlIntroduction());
                            activityIntent.putExtra("key_info_banner", activity.getHlBanner());
                            activityIntent.putExtra("key_webview_url", activity.getHlUrl());
                            activityIntent.putExtra("key_show_collection_btn", true);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(activityIntent);
                            break;
                        case "activityBookOrder":
                            // Same payload class as in receivingNotification, but only its url is
                            // used here; no title is passed.
                            LotteryTicket lotteryTicket = jsonParser.fromJson(pushData.toString(), LotteryTicket.class);
                            Intent activityShareIntent = new Intent(context, WebViewActivity.class);
                            activityShareIntent.putExtra("key_webview_url", lotteryTicket.getUrl());
                            activityShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(activityShareIntent);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 2:
                    // Parsed for every type under pushType 2, so both order branches pass the same
                    // order id and differ only in the key_notification_type value.
                    JPushOrderEvent event = jsonParser.fromJson(pushData.toString(), JPushOrderEvent.class);
                    switch (typeStr) {
                        case "orderDetail":
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("key_notification_type",
                                    "order_detail_type_info");
                            intent.putExtra("key_from_notification", true);
                            intent.putExtra("key_order_id", event.getOrderId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case "customerDynamics":
                            Intent intent2 = new Intent(context, OrderDetailActivity.class);
                            intent2.putExtra("key_notification_type",
                                    "order_detail_type_customer_dynamic");
                            intent2.putExtra("key_from_notification", true);
                            intent2.putExtra("key_order_id", event.getOrderId());
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 3:
                    switch (typeStr) {
                        case "headlines":
                            Info headlines = jsonParser.fromJson(pushData.toString(), Info.class);
                            MyApplication.getInstance().addUserLog("查询", "打开详情-资讯（推送）", "", headlines.getHId(), "");
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("key_webview_type", 2);
                            intent.putExtra("headlinesId", headlines.getHId());
                            intent.putExtra("key_webview_title", headlines.getHlTitle());
                            intent.putExtra("key_info_intro", headlines.getHlIntroduction());
                            intent.putExtra("key_info_banner", headlines.getHlBanner());
                            intent.putExtra("key_webview_url", headlines.getHlUrl());
                            intent.putExtra("key_show_collection_btn", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 4:
                    switch (typeStr) {
                        case "remind":
                            // These two ids are read straight from pushData with no Gson mapping;
                            // if either key is absent getString throws and the screen is not
                            // opened.
                            String remindId = pushData.getString("remindId");
                            String customerId = pushData.getString("customerId");
                            Intent intent = new Intent(context, NewCustomerDetailActivity.class);
                            intent.putExtra("key_customer_id", customerId);
                            intent.putExtra("key_remind_id", remindId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                case 5:
                    switch (typeStr) {
                        case "visitorList":
                            // No payload is passed; the visitor screen gets nothing but the
                            // new-task flag.
                            Intent intent = new Intent(context, WechatVisitorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        default:
                            tellUpdateApp(context);
                            break;
                    }
                    break;
                default:
                    tellUpdateApp(context);
                    break;
            }
        } catch (JSONException e) {
            // A JSON error ends the tap with only a stack trace: no activity is started, not even
            // the update prompt.
            e.printStackTrace();
        }
    }

    /**
     * Reached from every default branch of openNotification; only key_need_update set to true is
     * passed, so MainActivity learns nothing about which push was tapped.
     */
    private void tellUpdateApp(Context context) {
        //打开一个Activity，提醒用户需要升级版本
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("key_need_update", true);
        // As in openNotification, the new-task flag is needed because the receiver's context is
        // not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
