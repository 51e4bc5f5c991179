/*
 * Stores seventeen String values, one long and one int as mutable properties, and makes them
 * Parcelable so Android can pass an instance between components. writeToParcel flattens the
 * nineteen fields into a Parcel in one fixed sequence. The protected Parcel constructor, reached
 * through CREATOR, reads them back in exactly that sequence, so the two lists must change
 * together. A bean made with the no-argument constructor has every String null and both numbers
 * zero until its setters fill them.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailHeadInfoBean implements Parcelable {

    /**
     * 客户名称
     **/
    private String clientName;
    /**
     * 面积
     **/
    private String buildingArea;
    /**
     * 佣金发放状况
     **/
    private String payType;
    /**
     * 电话类型
     **/
    private String clientTelType;
    /**
     * 电话名称
     **/
    private String clientTelStr;
    /**
     * 客户电话
     **/
    private String clientTel;
    /**
     * 客户性别
     **/
    private String clientGender;
    /**
     * 客户id
     **/
    private String clientId;
    /**
     * 客户头像
     **/
    private String clientLogo;
    /**
     * 片区id
     **/
    private String buildingId;
    /**
     * 片区名称
     **/
    private String buildingName;
    /**
     * 经纪人id
     **/
    private String agentId;
    /**
     * 经纪人名用户名
     **/
    private String agentName;
    /**
     * 经纪人电话
     **/
    private String agentTel;
    /**
     * 公司名称
     **/
    private String companyName;

    /**
     * 截止到访时间(毫秒时间戳)
     **/
    private long arriveDeadlineDate;

    /**
     * 截止到访时间
     **/
    private String arriveDeadline;
    /**
     * 订单状态
     **/
    private int orderStatus;
    /**
     * 订单状态字符串
     **/
    private String orderStatusStr;


    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public String getArriveDeadline() {
        return arriveDeadline;
    }

    /**
     * Returns the raw long as stored. The class never derives arriveDeadline from it or the
     * reverse, so the two values can disagree if only one is set.
     */
    public long getArriveDeadlineDate() {
        return arriveDeadlineDate;
    }

    public String getBuildingArea() {
        return buildingArea;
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

    public String getClientId() {
        return clientId;
    }

    public String getClientLogo() {
        return clientLogo;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientTel() {
        return clientTel;
    }

    public String getClientTelStr() {
        return clientTelStr;
    }

    public String getClientTelType() {
        return clientTelType;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns the numeric status. orderStatusStr is a separate field that is kept apart from this
     * value, not computed from it.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getPayType() {
        return payType;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public void setArriveDeadline(String arriveDeadline) {
        this.arriveDeadline = arriveDeadline;
    }

    /**
     * Changes only the long; the text returned by getArriveDeadline stays as it was unless
     * setArriveDeadline is also called.
     */
    public void setArriveDeadlineDate(long arriveDeadlineDate) {
        this.arriveDeadlineDate = arriveDeadlineDate;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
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

    public void setClientLogo(String clientLogo) {
        this.clientLogo = clientLogo;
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

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Updates only the number, so a caller that changes the status must also call
     * setOrderStatusStr if the text should match.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * The fields are only Strings and primitives, so there are no special objects such as file
     * descriptors to flag, and the mask is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes is the whole format, because a Parcel stores values with no field
     * names. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null String and readString later returns null for it, so unset
        // fields survive the round trip as null.
        dest.writeString(this.clientName);
        dest.writeString(this.buildingArea);
        dest.writeString(this.payType);
        dest.writeString(this.clientTelType);
        dest.writeString(this.clientTelStr);
        dest.writeString(this.clientTel);
        dest.writeString(this.clientGender);
        dest.writeString(this.clientId);
        dest.writeString(this.clientLogo);
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.agentId);
        dest.writeString(this.agentName);
        dest.writeString(this.agentTel);
        dest.writeString(this.companyName);
        // The long sits in slot sixteen, between companyName and arriveDeadline. If the reader
        // took this slot with readString, it would misread this slot and every later one, and
        // arriveDeadline, orderStatus and orderStatusStr would come back wrong.
        dest.writeLong(this.arriveDeadlineDate);
        dest.writeString(this.arriveDeadline);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusStr);
    }

    /**
     * Leaves all fields at their Java defaults: null Strings, 0L for arriveDeadlineDate and 0 for
     * orderStatus.
     */
    public DetailHeadInfoBean() {
    }

    /**
     * Consumes the Parcel from its current position in the same sequence writeToParcel used:
     * fifteen Strings, a long, a String, an int, then a String.
     */
    protected DetailHeadInfoBean(Parcel in) {
        this.clientName = in.readString();
        this.buildingArea = in.readString();
        this.payType = in.readString();
        this.clientTelType = in.readString();
        this.clientTelStr = in.readString();
        this.clientTel = in.readString();
        this.clientGender = in.readString();
        this.clientId = in.readString();
        this.clientLogo = in.readString();
        this.buildingId = in.readString();
        this.buildingName = in.readString();
        this.agentId = in.readString();
        this.agentName = in.readString();
        this.agentTel = in.readString();
        this.companyName = in.readString();
        // Matches the writeLong for arriveDeadlineDate, keeping the read position in step for the
        // three values after it.
        this.arriveDeadlineDate = in.readLong();
        this.arriveDeadline = in.readString();
        // Pairs with writeInt(orderStatus). A type mismatch here would shift the final
        // orderStatusStr read.
        this.orderStatus = in.readInt();
        this.orderStatusStr = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds the object from
     * a Parcel, so the field and its name must stay as they are.
     */
    public static final Parcelable.Creator<DetailHeadInfoBean> CREATOR = new Parcelable.Creator<DetailHeadInfoBean>() {
        @Override
        public DetailHeadInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which must read values in the same sequence
            // writeToParcel wrote them.
            return new DetailHeadInfoBean(source);
        }

        @Override
        public DetailHeadInfoBean[] newArray(int size) {
            // Allocates an array of the requested size whose elements are all null, for the
            // platform to fill.
            return new DetailHeadInfoBean[size];
        }
    };
}
