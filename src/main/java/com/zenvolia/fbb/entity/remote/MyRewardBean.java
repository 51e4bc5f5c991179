/*
 * Plain holder for one reward record, with a getter and setter for each of its seventeen fields
 * and no other logic. It is not Parcelable, so unlike the order beans it cannot be written into a
 * Parcel as it is; an instance is shared by reference wherever it is passed.
 */
package com.zenvolia.fbb.entity.remote;

public class MyRewardBean {

    /**
     * The user, building and client ids are ints, but id on this reward is a String, so comparing
     * it with any of those needs a conversion.
     */
    private int receiveUserId;
    private long grantTime;
    private String clientName;
    private int type;
    /**
     * rewardMoney is a double and rewardNum is a String; nothing here ties one to the other or
     * parses the String.
     */
    private double rewardMoney;
    private String id;
    /**
     * receiveStatus and type are bare ints whose meaning is set outside this class; no check
     * limits their range.
     */
    private int receiveStatus;
    private String winPrize;
    private String platformActivityName;
    private String buildingName;
    private int buildingId;
    private int clientId;
    private String rewardContent;
    /**
     * A boolean field, so its getter is named isOpenReward rather than getOpenReward, while the
     * setter is still setOpenReward.
     */
    private boolean openReward;
    private String rewardNum;
    /**
     * rule, rewardContent and winPrize are kept exactly as given, null included; no defaults are
     * filled in.
     */
    private String rule;
    private String receiveUserName;

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public long getGrantTime() {
        return grantTime;
    }

    public String getId() {
        return id;
    }

    public String getPlatformActivityName() {
        return platformActivityName;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getRule() {
        return rule;
    }

    public int getType() {
        return type;
    }

    public String getWinPrize() {
        return winPrize;
    }

    public boolean isOpenReward() {
        return openReward;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setGrantTime(long grantTime) {
        this.grantTime = grantTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenReward(boolean openReward) {
        this.openReward = openReward;
    }

    public void setPlatformActivityName(String platformActivityName) {
        this.platformActivityName = platformActivityName;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWinPrize(String winPrize) {
        this.winPrize = winPrize;
    }
}
