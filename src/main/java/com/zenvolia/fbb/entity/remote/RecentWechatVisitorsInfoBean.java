/*
 * Pairs a visitors text string with a boolean flag read through isHasNoReadCount. The flag
 * defaults to false, and nothing here links it to the string's content.
 */
package com.zenvolia.fbb.entity.remote;

public class RecentWechatVisitorsInfoBean {

    private String visitorsInfo;
    private boolean hasNoReadCount;

    public String getVisitorsInfo() {
        return visitorsInfo;
    }

    public boolean isHasNoReadCount() {
        return hasNoReadCount;
    }

    public void setHasNoReadCount(boolean hasNoReadCount) {
        this.hasNoReadCount = hasNoReadCount;
    }

    public void setVisitorsInfo(String visitorsInfo) {
        this.visitorsInfo = visitorsInfo;
    }
}
