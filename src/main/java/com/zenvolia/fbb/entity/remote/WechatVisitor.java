package com.zenvolia.fbb.entity.remote;

/**
 * A WeChat user who viewed the agent's pages. lastVisitTime is epoch milliseconds.
 */
public class WechatVisitor {
    private String id;
    private String nickeName;
    private String headImg;
    private String remark;
    private long lastVisitTime;
    /**
     * What was viewed last.
     */
    private String visitName;
    /**
     * How many views in all.
     */
    private int count;
    private boolean hasNoRead;

    public int getCount() {
        return count;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public String getNickeName() {
        return nickeName;
    }

    public String getRemark() {
        return remark;
    }

    public String getVisitName() {
        return visitName;
    }

    public boolean isHasNoRead() {
        return hasNoRead;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
