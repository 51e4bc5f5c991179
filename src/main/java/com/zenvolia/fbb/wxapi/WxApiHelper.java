package com.zenvolia.fbb.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvolia.fbb.util.AppUtils;

/**
 * 微信分享准备
 * <p>Creating one registers the app with WeChat, which WeChat needs before the app shares.</p>
 */
public class WxApiHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public WxApiHelper() {
        WXAPIFactory.createWXAPI(AppUtils.getContext(), APP_ID, false).registerApp(APP_ID);
    }

    /**
     * The WeChat API for this app's id, which hands WeChat's replies to a handler.
     */
    public static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, APP_ID, false);
    }
}
