/*
 * Carries one order row (client, building, agent, record and payment state) and lets Android pass
 * it between components through a Parcel. writeToParcel flattens the eighteen fields in a fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. Parcel values carry no field names, so the two sequences must stay in lockstep. The
 * public no-argument constructor leaves the Strings null and the ints and longs 0 until setters
 * fill them.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 签约列表
 *
 */

public class CompanyOrderListBean implements Parcelable {

    /**
     * The identifiers here are Strings, unlike the int ids in CustomerDynamicsBean, so they
     * compare with equals, not ==.
     */
    private String orderId;
    private String clientId;
    private String clientName;
    private String clientTel;
    private String clientTelType;
    private String clientGender;
    private String buildingId;
    private String buildingName;
    private String userId;
    private String userName;
    /**
     * recordType, recordOperation, orderStatus, payType and isThirdBuildingOrder are plain int
     * codes; this class defines none of their meanings and checks no range.
     */
    private int recordType;
    private int recordOperation;
    /**
     * The three long times read 0 when never set; their unit and epoch come from whoever fills the
     * object.
     */
    private long lastRecordTypeUpdateDate;
    private int orderStatus;
    private int payType;
    private long realArriveTime;
    private long provisionalTime;
    /**
     * This is an int despite the is-prefix, so callers compare it against a number rather than
     * treating it as a boolean.
     */
    private int isThirdBuildingOrder;

    /**
     * Needed alongside the protected Parcel constructor so that code can create an empty instance
     * and fill it through setters.
     */
    public CompanyOrderListBean() { }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getClientGender() {
        return clientGender;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientTel() {
        return clientTel;
    }

    public String getClientTelType() {
        return clientTelType;
    }

    public int getIsThirdBuildingOrder() {
        return isThirdBuildingOrder;
    }

    public long getLastRecordTypeUpdateDate() {
        return lastRecordTypeUpdateDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayType() {
        return payType;
    }

    public long getProvisionalTime() {
        return provisionalTime;
    }

    public long getRealArriveTime() {
        return realArriveTime;
    }

    public int getRecordOperation() {
        return recordOperation;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setClientGender(String clientGender) {
        this.clientGender = clientGender;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientTel(String clientTel) {
        this.clientTel = clientTel;
    }

    public void setClientTelType(String clientTelType) {
        this.clientTelType = clientTelType;
    }

    public void setIsThirdBuildingOrder(int isThirdBuildingOrder) {
        this.isThirdBuildingOrder = isThirdBuildingOrder;
    }

    public void setLastRecordTypeUpdateDate(long lastRecordTypeUpdateDate) {
        this.lastRecordTypeUpdateDate = lastRecordTypeUpdateDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProvisionalTime(long provisionalTime) {
        this.provisionalTime = provisionalTime;
    }

    public void setRealArriveTime(long realArriveTime) {
        this.realArriveTime = realArriveTime;
    }

    public void setRecordOperation(int recordOperation) {
        this.recordOperation = recordOperation;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten Strings first, then the int and long fields in declaration order. writeString
     * accepts null, so unset Strings come back as null after the round trip. The flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.clientId);
        dest.writeString(this.clientName);
        dest.writeString(this.clientTel);
        dest.writeString(this.clientTelType);
        dest.writeString(this.clientGender);
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordOperation);
        // This long sits between two ints; reading it back with readInt would shift every later
        // field.
        dest.writeLong(this.lastRecordTypeUpdateDate);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.payType);
        dest.writeLong(this.realArriveTime);
        dest.writeLong(this.provisionalTime);
        dest.writeInt(this.isThirdBuildingOrder);
    }

    /**
     * Reads the values back in writeToParcel's order: ten Strings, two ints, a long, two ints, two
     * longs and one int. Any change to one method's order must be made in the other as well.
     */
    protected CompanyOrderListBean(Parcel in) {
        this.orderId = in.readString();
        this.clientId = in.readString();
        this.clientName = in.readString();
        this.clientTel = in.readString();
        this.clientTelType = in.readString();
        this.clientGender = in.readString();
        this.buildingId = in.readString();
        this.buildingName = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.recordType = in.readInt();
        this.recordOperation = in.readInt();
        this.lastRecordTypeUpdateDate = in.readLong();
        this.orderStatus = in.readInt();
        this.payType = in.readInt();
        this.realArriveTime = in.readLong();
        this.provisionalTime = in.readLong();
        this.isThirdBuildingOrder = in.readInt();
    }

    /**
     * Android's Parcel code looks up this static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Parcelable.Creator<CompanyOrderListBean> CREATOR =
            new Parcelable.Creator<CompanyOrderListBean>() {
        @Override
        public CompanyOrderListBean createFromParcel(Parcel source) {
            return new CompanyOrderListBean(source);
        }

        @Override
        public CompanyOrderListBean[] newArray(int size) {
            return new CompanyOrderListBean[size];
        }
    };
}
