package com.zenvolia.fbb.entity.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to an auth request, passed on from the WeChat entry activity. Subscribers check
 * resp.errCode.
 */
public class WechatLoginSuccessEvent {
    private BaseResp resp;

    public WechatLoginSuccessEvent(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
