/*
 * Holds one order's detail as two parts. OrderDetailBean is a flat set of client, building,
 * report, arrival, booking and deal values. OrderRecordPicsBean is a set of picture strings. Both
 * parts are plain fields with getters and setters and no checks, so any value, including null, is
 * stored as given. Only the picture part implements Parcelable. It writes its nine strings to a
 * Parcel, and its protected constructor reads them back in the same order, with CREATOR rebuilding
 * it. The outer object and the detail part have no Parcel support, so only the pictures can travel
 * through a Parcel on their own.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Both parts start as null because no constructor or default fills them. A caller must set them
 * first or check for null before reading through them.
 */
public class FindOrderDetailNew {
    /**
     * Null until setOrderDetail runs. The getter hands back the same object, so changes made
     * through it show up in this wrapper.
     */
    private OrderDetailBean orderDetail;
    /**
     * The simple name resolves to the nested Parcelable class below, because a member class
     * shadows any same-named type in the package.
     */
    private OrderRecordPicsBean orderRecordPics;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public OrderRecordPicsBean getOrderRecordPics() {
        return orderRecordPics;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderRecordPics(OrderRecordPicsBean orderRecordPics) {
        this.orderRecordPics = orderRecordPics;
    }

    /**
     * Flat record of one order's values. Every field has a getter and setter that store and return
     * the value unchanged. Numbers start at 0 and strings at null when no setter runs. So a 0 time
     * or id cannot be told apart from a value that was never given.
     */
    public static class OrderDetailBean {

        /**
         * arrivalNumber and bookNumber are Strings, so leading zeros or non-digit characters in
         * them are kept exactly as given rather than lost to numeric parsing.
         */
        private String arrivalNumber;
        private String arrvieApproveComment;
        /**
         * The deposit is an int, while contractPrice is a double and totalPrice and downPayments
         * are Strings. Code that adds or compares these amounts has to convert each one; for
         * example, totalPrice needs parsing before it can be compared with contractPrice.
         */
        private int bookDepositMoney;
        private String bookNumber;
        private String bookRoom;
        /**
         * Time values in this class are longs returned as stored. Nothing here fixes their unit or
         * time zone, so formatting them is left to the caller.
         */
        private long bookTime;
        private String buildingArea;
        private String buildingId;
        private String buildingName;
        private String clientGender;
        private String clientName;
        private String clientTel;
        private String clientTelType;
        private double contractPrice;
        /**
         * Operation and type codes are bare ints, and this class defines no constants for them, so
         * callers compare raw numbers.
         */
        private int currentRecordOperation;
        private int currentRecordType;
        private String dealRemark;
        private String downPayments;
        /**
         * Flags such as this one and isThirdBuildingOrder are ints rather than booleans. The
         * getter returns whatever number was set, and callers decide which numbers count as on.
         */
        private int isHidePhone;
        private int isThirdBuildingOrder;
        /**
         * The order id is a String while userId and projectDevId are ints, so ids from different
         * parts of the order are not interchangeable without conversion.
         */
        private String orderId;
        private int orderStatus;
        private int payType;
        private long planArriveTime;
        private int projectDevId;
        private String projectDevName;
        private String projectDevTel;
        private long provisionalCreateTime;
        private String provisionalRemark;
        private long provisionalTime;
        private String provisionalUserId;
        private String provisionalUserName;
        private String provisionalUserTel;
        private long realArriveTime;
        private String reportApproveContent;
        private long reportApproveTime;
        private String reportApproveUserId;
        private String reportApproveUserName;
        private String reportApproveUserTel;
        private int reportOperation;
        private String reportRemark;
        private long reportTime;
        private String totalPrice;
        private int userId;
        private String userName;
        private String userTel;

        public String getArrivalNumber() {
            return arrivalNumber;
        }

        public String getArrvieApproveComment() {
            return arrvieApproveComment;
        }

        public int getBookDepositMoney() {
            return bookDepositMoney;
        }

        public String getBookNumber() {
            return bookNumber;
        }

        public String getBookRoom() {
            return bookRoom;
        }

        public long getBookTime() {
            return bookTime;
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

        public String getClientName() {
            return clientName;
        }

        public String getClientTel() {
            return clientTel;
        }

        public String getClientTelType() {
            return clientTelType;
        }

        public double getContractPrice() {
            return contractPrice;
        }

        public int getCurrentRecordOperation() {
            return currentRecordOperation;
        }

        public int getCurrentRecordType() {
            return currentRecordType;
        }

        public String getDealRemark() {
            return dealRemark;
        }

        public String getDownPayments() {
            return downPayments;
        }

        public int getIsHidePhone() {
            return isHidePhone;
        }

        public int getIsThirdBuildingOrder() {
            return isThirdBuildingOrder;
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

        public long getPlanArriveTime() {
            return planArriveTime;
        }

        public int getProjectDevId() {
            return projectDevId;
        }

        public String getProjectDevName() {
            return projectDevName;
        }

        public String getProjectDevTel() {
            return projectDevTel;
        }

        public long getProvisionalCreateTime() {
            return provisionalCreateTime;
        }

        public String getProvisionalRemark() {
            return provisionalRemark;
        }

        public long getProvisionalTime() {
            return provisionalTime;
        }

        public String getProvisionalUserId() {
            return provisionalUserId;
        }

        public String getProvisionalUserName() {
            return provisionalUserName;
        }

        public String getProvisionalUserTel() {
            return provisionalUserTel;
        }

        public long getRealArriveTime() {
            return realArriveTime;
        }

        public String getReportApproveContent() {
            return reportApproveContent;
        }

        public long getReportApproveTime() {
            return reportApproveTime;
        }

        public String getReportApproveUserId() {
            return reportApproveUserId;
        }

        public String getReportApproveUserName() {
            return reportApproveUserName;
        }

        public String getReportApproveUserTel() {
            return reportApproveUserTel;
        }

        public int getReportOperation() {
            return reportOperation;
        }

        public String getReportRemark() {
            return reportRemark;
        }

        public long getReportTime() {
            return reportTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTel() {
            return userTel;
        }

        /**
         * Each setter takes any value, null included, and overwrites its field with no side
         * effects. Calling the setters in any order gives the same final state.
         */
        public void setArrivalNumber(String arrivalNumber) {
            this.arrivalNumber = arrivalNumber;
        }

        public void setArrvieApproveComment(String arrvieApproveComment) {
            this.arrvieApproveComment = arrvieApproveComment;
        }

        public void setBookDepositMoney(int bookDepositMoney) {
            this.bookDepositMoney = bookDepositMoney;
        }

        public void setBookNumber(String bookNumber) {
            this.bookNumber = bookNumber;
        }

        public void setBookRoom(String bookRoom) {
            this.bookRoom = bookRoom;
        }

        public void setBookTime(long bookTime) {
            this.bookTime = bookTime;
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

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public void setClientTel(String clientTel) {
            this.clientTel = clientTel;
        }

        public void setClientTelType(String clientTelType) {
            this.clientTelType = clientTelType;
        }

        public void setContractPrice(double contractPrice) {
            this.contractPrice = contractPrice;
        }

        public void setCurrentRecordOperation(int currentRecordOperation) {
            this.currentRecordOperation = currentRecordOperation;
        }

        public void setCurrentRecordType(int currentRecordType) {
            this.currentRecordType = currentRecordType;
        }

        public void setDealRemark(String dealRemark) {
            this.dealRemark = dealRemark;
        }

        public void setDownPayments(String downPayments) {
            this.downPayments = downPayments;
        }

        public void setIsHidePhone(int isHidePhone) {
            this.isHidePhone = isHidePhone;
        }

        public void setIsThirdBuildingOrder(int isThirdBuildingOrder) {
            this.isThirdBuildingOrder = isThirdBuildingOrder;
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

        public void setPlanArriveTime(long planArriveTime) {
            this.planArriveTime = planArriveTime;
        }

        public void setProjectDevId(int projectDevId) {
            this.projectDevId = projectDevId;
        }

        public void setProjectDevName(String projectDevName) {
            this.projectDevName = projectDevName;
        }

        public void setProjectDevTel(String projectDevTel) {
            this.projectDevTel = projectDevTel;
        }

        public void setProvisionalCreateTime(long provisionalCreateTime) {
            this.provisionalCreateTime = provisionalCreateTime;
        }

        public void setProvisionalRemark(String provisionalRemark) {
            this.provisionalRemark = provisionalRemark;
        }

        public void setProvisionalTime(long provisionalTime) {
            this.provisionalTime = provisionalTime;
        }

        public void setProvisionalUserId(String provisionalUserId) {
            this.provisionalUserId = provisionalUserId;
        }

        public void setProvisionalUserName(String provisionalUserName) {
            this.provisionalUserName = provisionalUserName;
        }

        public void setProvisionalUserTel(String provisionalUserTel) {
            this.provisionalUserTel = provisionalUserTel;
        }

        public void setRealArriveTime(long realArriveTime) {
            this.realArriveTime = realArriveTime;
        }

        public void setReportApproveContent(String reportApproveContent) {
            this.reportApproveContent = reportApproveContent;
        }

        public void setReportApproveTime(long reportApproveTime) {
            this.reportApproveTime = reportApproveTime;
        }

        public void setReportApproveUserId(String reportApproveUserId) {
            this.reportApproveUserId = reportApproveUserId;
        }

        public void setReportApproveUserName(String reportApproveUserName) {
            this.reportApproveUserName = reportApproveUserName;
        }

        public void setReportApproveUserTel(String reportApproveUserTel) {
            this.reportApproveUserTel = reportApproveUserTel;
        }

        public void setReportOperation(int reportOperation) {
            this.reportOperation = reportOperation;
        }

        public void setReportRemark(String reportRemark) {
            this.reportRemark = reportRemark;
        }

        public void setReportTime(long reportTime) {
            this.reportTime = reportTime;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }
    }

    /**
     * Picture holder that Android can marshal through a Parcel, for example inside a Bundle. Its
     * nine String fields are written and read in one fixed order. That order is the only thing
     * linking a written value to the field it is read back into.
     */
    public static class OrderRecordPicsBean implements Parcelable {
        private String reportOrderPic;
        private String subscribeBookPic;
        private String idCardPic;
        private String depositReceiptPic;
        private String firstPayPic;
        private String payCommissionPic;
        private String payCommissionOtherPic;
        private String dealOtherPic;
        private String arriveOtherPic;

        /**
         * Leaves all nine picture strings null, to be filled through setters. Declaring the Parcel
         * constructor removes Java's implicit default constructor, so this explicit one is what
         * keeps new OrderRecordPicsBean() valid.
         */
        public OrderRecordPicsBean() {
        }

        public String getArriveOtherPic() {
            return arriveOtherPic;
        }

        public String getDealOtherPic() {
            return dealOtherPic;
        }

        public String getDepositReceiptPic() {
            return depositReceiptPic;
        }

        public String getFirstPayPic() {
            return firstPayPic;
        }

        public String getIdCardPic() {
            return idCardPic;
        }

        public String getPayCommissionOtherPic() {
            return payCommissionOtherPic;
        }

        public String getPayCommissionPic() {
            return payCommissionPic;
        }

        public String getReportOrderPic() {
            return reportOrderPic;
        }

        public String getSubscribeBookPic() {
            return subscribeBookPic;
        }

        public void setArriveOtherPic(String arriveOtherPic) {
            this.arriveOtherPic = arriveOtherPic;
        }

        public void setDealOtherPic(String dealOtherPic) {
            this.dealOtherPic = dealOtherPic;
        }

        public void setDepositReceiptPic(String depositReceiptPic) {
            this.depositReceiptPic = depositReceiptPic;
        }

        public void setFirstPayPic(String firstPayPic) {
            this.firstPayPic = firstPayPic;
        }

        public void setIdCardPic(String idCardPic) {
            this.idCardPic = idCardPic;
        }

        public void setPayCommissionOtherPic(String payCommissionOtherPic) {
            this.payCommissionOtherPic = payCommissionOtherPic;
        }

        public void setPayCommissionPic(String payCommissionPic) {
            this.payCommissionPic = payCommissionPic;
        }

        public void setReportOrderPic(String reportOrderPic) {
            this.reportOrderPic = reportOrderPic;
        }

        public void setSubscribeBookPic(String subscribeBookPic) {
            this.subscribeBookPic = subscribeBookPic;
        }

        /**
         * Returns 0 because the object holds only Strings and no file descriptors, which is what
         * the CONTENTS_FILE_DESCRIPTOR bit would flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nine strings one after another and ignores flags. A null field is written as
         * a null string and reads back as null, so pictures that were never set survive the round
         * trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(reportOrderPic);
            dest.writeString(subscribeBookPic);
            dest.writeString(idCardPic);
            dest.writeString(depositReceiptPic);
            dest.writeString(firstPayPic);
            dest.writeString(payCommissionPic);
            dest.writeString(payCommissionOtherPic);
            dest.writeString(dealOtherPic);
            dest.writeString(arriveOtherPic);
        }

        /**
         * Reads the strings back in exactly the write order, because the parcel stores no field
         * names. If the first two reads were swapped, the report picture would land in
         * subscribeBookPic and the reverse. Any field added to the class needs a write and a read
         * at the same position in both methods.
         */
        protected OrderRecordPicsBean(Parcel in) {
            reportOrderPic = in.readString();
            subscribeBookPic = in.readString();
            idCardPic = in.readString();
            depositReceiptPic = in.readString();
            firstPayPic = in.readString();
            payCommissionPic = in.readString();
            payCommissionOtherPic = in.readString();
            dealOtherPic = in.readString();
            arriveOtherPic = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild the object from a Parcel.
         * createFromParcel delegates to the protected constructor, so the read order lives in one
         * place.
         */
        public static final Creator<OrderRecordPicsBean> CREATOR = new Creator<OrderRecordPicsBean>() {
            @Override
            public OrderRecordPicsBean createFromParcel(Parcel in) {
                return new OrderRecordPicsBean(in);
            }

            // Only allocates the array, whose slots stay null until filled. The size comes from
            // the calling Parcel code and is not checked here.
            @Override
            public OrderRecordPicsBean[] newArray(int size) {
                return new OrderRecordPicsBean[size];
            }
        };
    }
}
