package com.zenvolia.fbb.entity.event;

/**
 * A WeChat visitor's remark was edited, or a push asks to reload the recent visitors.
 */
public class WechatVisitorChangeEvent {
    private String remark;
    private boolean refreshRecentWechatVisitor;

    public String getRemark() {
        return remark;
    }

    public boolean isRefreshRecentWechatVisitor() {
        return refreshRecentWechatVisitor;
    }

    public void setRefreshRecentWechatVisitor(boolean refreshRecentWechatVisitor) {
        this.refreshRecentWechatVisitor = refreshRecentWechatVisitor;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
