/*
 * Holds an unread count as an int, which is 0 if never set, together with a separate tip string;
 * there are only getters and setters and nothing is derived.
 */
package com.zenvolia.fbb.entity.remote;

public class ReadInfoBean {

    private int noReadCount;
    private String noReadTip;

    public int getNoReadCount() {
        return noReadCount;
    }

    public String getNoReadTip() {
        return noReadTip;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public void setNoReadTip(String noReadTip) {
        this.noReadTip = noReadTip;
    }
}
