package com.zenvolia.fbb.entity.pushdata;

/**
 * Push payload that opens a web page; code is shown as the page title.
 */
public class WebsiteBean {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
