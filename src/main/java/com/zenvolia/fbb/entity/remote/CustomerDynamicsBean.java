/*
 * Holds one client activity record: the building, client, agent and resident agent it concerns, a
 * free-text remark, a creation time, an order id and a read marker. It is a plain mutable holder
 * with no logic. Unlike CompanyOrderListBean it does not implement Parcelable, so it cannot be
 * passed as one.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * Description:客户动态对象
 *
 */

public class CustomerDynamicsBean {

    /**
     * id, buildingId, clientId, userId and residentUserId are ints and read 0 until set, so 0
     * cannot be told apart from a missing id.
     */
    private int id;
    private int buildingId;
    private String buildingName;
    private int clientId;
    private String clientName;
    /**
     * Gender is an int code here, while CompanyOrderListBean and CustomerListBean keep
     * clientGender as a String, so moving values between them needs explicit conversion.
     */
    private int clientGender;
    private int userId;
    private String userName;
    private String remark;
    /**
     * The resident agent's id, name and phone are set separately from userId and userName; nothing
     * links or checks the two sets of fields.
     */
    private int residentUserId;
    private String residentUserName;
    private String residentUserTel;
    /**
     * A long whose unit is fixed by the code that fills it, not by this class; it reads 0 when
     * unset.
     */
    private long createTime;
    /**
     * orderId is a String even though the other ids in this class are ints.
     */
    private String orderId;
    /**
     * read is a String rather than a boolean, so checks must compare its text; it stays null until
     * setRead runs.
     */
    private String read;

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getClientGender() {
        return clientGender;
    }

    public int getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRead() {
        return read;
    }

    public String getRemark() {
        return remark;
    }

    public int getResidentUserId() {
        return residentUserId;
    }

    public String getResidentUserName() {
        return residentUserName;
    }

    public String getResidentUserTel() {
        return residentUserTel;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setClientGender(int clientGender) {
        this.clientGender = clientGender;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResidentUserId(int residentUserId) {
        this.residentUserId = residentUserId;
    }

    public void setResidentUserName(String residentUserName) {
        this.residentUserName = residentUserName;
    }

    public void setResidentUserTel(String residentUserTel) {
        this.residentUserTel = residentUserTel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
