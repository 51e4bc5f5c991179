package com.zenvolia.fbb.entity.remote;

/**
 * The video share entrance, parsed from an option value.
 */
public class videoSharenEntranceBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
