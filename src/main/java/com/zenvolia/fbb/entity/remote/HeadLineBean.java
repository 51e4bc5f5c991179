/*
 * Holds the fields of one headline entry: title, texts, banner, status and type values with their
 * text forms, links and timing values. It has getters and setters only. Nothing keeps paired
 * fields such as hlStatus and hlStatusStr, or url and hlUrl, in step, so each must be set on its
 * own.
 */
package com.zenvolia.fbb.entity.remote;

public class HeadLineBean {
    /**
     * createTime is a boxed Long and may be null. Assigning getCreateTime() to a long unboxes it
     * and throws NullPointerException when it was never set. lastUpdateTime and pushTime are
     * Strings, so the three times need different handling.
     */
    private Long createTime;
    private String creatorId;
    /**
     * edHTML and edText are independent strings, so setting the HTML does not update the text
     * version.
     */
    private String edHTML;
    private String edText;
    private String hlBanner;
    private String hlIntroduction;
    private String hlStatus;
    private String hlStatusStr;
    private String hlTitle;
    private String hlType;
    private String hlTypeStr;
    private String id;
    private String lastUpdateTime;
    private String lastUpdateUserId;
    private String lbsId;
    /**
     * orderNo is text, so ordering by it is lexical rather than numeric.
     */
    private String orderNo;
    private String pushTime;
    /**
     * As a primitive boolean this is false when never set. Its getter uses the bean form
     * isTimedPush rather than getTimedPush.
     */
    private boolean timedPush;
    /**
     * url and hlUrl are separate fields with separate setters. Calling setHlUrl alone leaves
     * getUrl returning null.
     */
    private String url;
    private String hlUrl;

    public Long getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getEdHTML() {
        return edHTML;
    }

    public String getEdText() {
        return edText;
    }

    public String getHlBanner() {
        return hlBanner;
    }

    public String getHlIntroduction() {
        return hlIntroduction;
    }

    public String getHlStatus() {
        return hlStatus;
    }

    public String getHlStatusStr() {
        return hlStatusStr;
    }

    public String getHlTitle() {
        return hlTitle;
    }

    public String getHlType() {
        return hlType;
    }

    public String getHlTypeStr() {
        return hlTypeStr;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLastUpdateUserId() {
        return lastUpdateUserId;
    }

    public String getLbsId() {
        return lbsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPushTime() {
        return pushTime;
    }

    public boolean isTimedPush() {
        return timedPush;
    }

    public String getUrl() {
        return url;
    }

    public String getHlUrl() {
        return hlUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setEdHTML(String edHTML) {
        this.edHTML = edHTML;
    }

    public void setEdText(String edText) {
        this.edText = edText;
    }

    public void setHlBanner(String hlBanner) {
        this.hlBanner = hlBanner;
    }

    public void setHlIntroduction(String hlIntroduction) {
        this.hlIntroduction = hlIntroduction;
    }

    public void setHlStatus(String hlStatus) {
        this.hlStatus = hlStatus;
    }

    public void setHlStatusStr(String hlStatusStr) {
        this.hlStatusStr = hlStatusStr;
    }

    public void setHlTitle(String hlTitle) {
        this.hlTitle = hlTitle;
    }

    public void setHlType(String hlType) {
        this.hlType = hlType;
    }

    public void setHlTypeStr(String hlTypeStr) {
        this.hlTypeStr = hlTypeStr;
    }

    public void setHlUrl(String hlUrl) {
        this.hlUrl = hlUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastUpdateUserId(String lastUpdateUserId) {
        this.lastUpdateUserId = lastUpdateUserId;
    }

    public void setLbsId(String lbsId) {
        this.lbsId = lbsId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setTimedPush(boolean timedPush) {
        this.timedPush = timedPush;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
