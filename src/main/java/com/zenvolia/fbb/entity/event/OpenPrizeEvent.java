package com.zenvolia.fbb.entity.event;

/**
 * An activityOpenPrize push; url is the page that shows the draw, which BaseActivity opens.
 */
public class OpenPrizeEvent {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
