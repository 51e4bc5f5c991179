package com.zenvolia.fbb.entity.event;

/**
 * An activityOpenPrize push; url is the page that shows the draw. No screen subscribes to it yet.
 */
public class OpenPrizeEvent {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
