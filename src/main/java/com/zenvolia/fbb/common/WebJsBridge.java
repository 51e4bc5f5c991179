package com.zenvolia.fbb.common;

import android.webkit.JavascriptInterface;

import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;

/**
 * @Description: Js 回传
 */
public class WebJsBridge {

    /**
     * 必须打上@JavascriptInterface标签， 否则JS交互无效
     * @return token id
     */
    @JavascriptInterface
    public String getTokenId(){
        return AccountUtils.getTokenId(AppUtils.getContext());
    }
}
