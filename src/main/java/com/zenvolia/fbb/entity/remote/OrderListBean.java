/*
 * Describes one order row: client, building, agent and record details, with timestamps held as
 * longs and several values stored both as a raw field and a matching Str field. Callers fill it
 * through setters or rebuild it from a Parcel via CREATOR; writeToParcel and the protected Parcel
 * constructor must list the twenty-three fields in the same order.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so an order row can travel inside a Parcel. All its fields are written and read
 * back, so the copy keeps every value.
 */
public class OrderListBean implements Parcelable {

    private String agentName;
    private long approveTime;
    private String clientName;
    private long lastRecordTypeUpdateDate;
    private String buildingName;
    /**
     * buildingId, orderId, clientId and recordId are Strings here, while MyRewardBean keeps
     * buildingId as an int, so copying between the two needs a conversion.
     */
    private String buildingId;
    private String orderId;
    private String clientId;
    private long createTime;
    private String clientTel;
    private String recordId;
    /**
     * clientGender, clientTel and clientTelType each sit beside a Str variant; both are stored as
     * given and nothing in the class keeps a pair in step, so setting one leaves the other
     * unchanged.
     */
    private String clientGender;
    private String clientTelType;
    private String clientGenderStr;
    private String clientTelStr;
    private String agentCompany;
    private String banner;
    private int orderStatus;
    private int recordType;
    private int recordOperation;
    /**
     * isPass, isPassStr and recordTypeStr have getters but no setters, so in the code shown they
     * get values only from the Parcel constructor; a bean made with the no-argument constructor
     * leaves them at 0 and null.
     */
    private int isPass;
    private String isPassStr;
    private String recordTypeStr;

    public String getAgentCompany() {
        return agentCompany;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getBanner() {
        return banner;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getClientGender() {
        return clientGender;
    }

    public String getClientGenderStr() {
        return clientGenderStr;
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

    public String getOrderId() {
        return orderId;
    }

    public String getClientTelStr() {
        return clientTelStr;
    }

    public String getClientTelType() {
        return clientTelType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getIsPassStr() {
        return isPassStr;
    }

    public long getLastRecordTypeUpdateDate() {
        return lastRecordTypeUpdateDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRecordOperation() {
        return recordOperation;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setAgentCompany(String agentCompany) {
        this.agentCompany = agentCompany;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setBanner(String banner) {
        this.banner = banner;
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

    public void setClientGenderStr(String clientGenderStr) {
        this.clientGenderStr = clientGenderStr;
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

    public void setClientTelStr(String clientTelStr) {
        this.clientTelStr = clientTelStr;
    }

    public void setClientTelType(String clientTelType) {
        this.clientTelType = clientTelType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordOperation(int recordOperation) {
        this.recordOperation = recordOperation;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * Zero says the written form carries no file descriptors; only strings, ints and longs go in.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no field names, so these writes and the reads in the Parcel constructor must
        // keep the same order and types. A slip is not caught here: swapping two String writes
        // such as clientName and clientTelType silently puts each value in the other field, while
        // swapping a writeLong with a writeInt shifts every later read onto the wrong bytes.
        dest.writeString(this.orderId);
        dest.writeString(this.recordId);
        dest.writeString(this.clientId);
        dest.writeString(this.clientName);
        dest.writeString(this.clientTelType);
        dest.writeString(this.clientTelStr);
        dest.writeString(this.clientTel);
        dest.writeString(this.clientGender);
        dest.writeString(this.clientGenderStr);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingId);
        dest.writeString(this.banner);
        dest.writeLong(this.createTime);
        dest.writeLong(this.lastRecordTypeUpdateDate);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordOperation);
        dest.writeLong(this.approveTime);
        dest.writeString(this.agentName);
        dest.writeString(this.agentCompany);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isPass);
        dest.writeString(this.isPassStr);
        dest.writeString(this.recordTypeStr);
    }

    /**
     * Kept public so code outside the Parcel path can create an empty bean and fill it through
     * setters; without it only the protected Parcel constructor would exist.
     */
    public OrderListBean() {
    }

    /**
     * Reached through CREATOR; reads fields in the exact order writeToParcel wrote them, starting
     * at orderId and ending at recordTypeStr, and expects the Parcel to be positioned at the start
     * of this bean's data.
     */
    protected OrderListBean(Parcel in) {
        this.orderId = in.readString();
        this.recordId = in.readString();
        this.clientId = in.readString();
        this.clientName = in.readString();
        this.clientTelType = in.readString();
        this.clientTelStr = in.readString();
        this.clientTel = in.readString();
        this.clientGender = in.readString();
        this.clientGenderStr = in.readString();
        this.buildingName = in.readString();
        this.buildingId = in.readString();
        this.banner = in.readString();
        this.createTime = in.readLong();
        this.lastRecordTypeUpdateDate = in.readLong();
        this.recordType = in.readInt();
        this.recordOperation = in.readInt();
        this.approveTime = in.readLong();
        this.agentName = in.readString();
        this.agentCompany = in.readString();
        this.orderStatus = in.readInt();
        this.isPass = in.readInt();
        this.isPassStr = in.readString();
        this.recordTypeStr = in.readString();
    }

    /**
     * Android requires a static field with this name for Parcelable types; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls of the given
     * size.
     */
    public static final Parcelable.Creator<OrderListBean> CREATOR = new Parcelable.Creator<OrderListBean>() {
        @Override
        public OrderListBean createFromParcel(Parcel source) {
            return new OrderListBean(source);
        }

        @Override
        public OrderListBean[] newArray(int size) {
            return new OrderListBean[size];
        }
    };
}
