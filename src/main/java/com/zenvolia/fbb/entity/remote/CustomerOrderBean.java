/*
 * Holds one customer order record as a plain mutable bean: thirteen private fields, each with one
 * getter and one setter that return or assign it unchanged. There is no constructor besides the
 * implicit one, no validation and no link between fields, so int and long fields read 0 and String
 * fields read null until their setter is called. The time fields are raw longs; no unit or
 * conversion is applied in this class.
 */
package com.zenvolia.fbb.entity.remote;

public class CustomerOrderBean {

    /**
     * 预约记录类型
     */
    private int recordType;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 楼盘名称
     */
    private String buildingName;

    /**
     * 预约时间
     */
    private long provisionalTime;

    /**
     * 实际到访时间
     */
    private long realArriveTime;

    /**
     * 记录操作
     */
    private int recordOperation;

    /**
     * 客户姓名
     */
    private String clientName;

    /**
     * 是否是三方楼盘带看
     */
    private int isThirdBuildingOrder;

    /**
     * A long with no unit or conversion applied here; like the other numeric fields it reads 0
     * until its setter is called.
     */
    private long lastRecordTypeUpdateDate;

    /**
     * 订单状态
     */
    private int orderStatus;

    /**
     * 支付方式
     */
    private int payType;

    /**
     * 客户电话类型
     */
    private String clientTelType;

    /**
     * 客户电话
     */
    private String clientTel;

    public String getBuildingName() {
        return buildingName;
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

    /**
     * Returns the raw int flag; this class gives no meaning to particular values and does not turn
     * it into a boolean.
     */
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

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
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

    /**
     * Any int is accepted; nothing here limits the flag to particular values.
     */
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

    /**
     * Stored exactly as passed; nothing checks its order against realArriveTime.
     */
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
}
