package com.zenvolia.fbb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenvolia.fbb.entity.event.WechatLoginSuccessEvent;
import com.zenvolia.fbb.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面
 * <p>WeChat opens this screen with its reply. The code of an auth reply is stored under
 * "key_wechat_code" (read back through AccountUtils.getWechatCode) and the reply is posted as a
 * WechatLoginSuccessEvent, whose subscribers check errCode. The screen then closes.</p>
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WxApiHelper.createApi(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth reply carries a login code; share replies just close this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SpUtils.putValue(this, "fbb_share_data", "key_wechat_code", ((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(new WechatLoginSuccessEvent(resp));
        }
        finish();
    }
}
