/*
 * Holds the picture references attached to one order record, eleven Strings including the record
 * id and orderId, and makes them Parcelable. writeToParcel writes each field as a string and the
 * protected Parcel constructor, reached through CREATOR, reads them back in the same sequence; the
 * setters and no-argument constructor serve code that builds the bean directly.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRecordPicsBean implements Parcelable {

    /**
     * Each picture field is held as the String it was set to, null included; this class does not
     * check, split or load it.
     */
    private String reportOrderPic;
    private String arriveOtherPic;
    private String id;
    private String subscribeOtherPic;
    private String contractOtherPic;
    private String subscribeBookPic;
    private String idCardPic;
    private String depositReceiptPic;
    private String orderId;
    private String firstPayPic;
    private String confirmRewardPic;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default one; without
     * it the bean could not be created empty.
     */
    public OrderRecordPicsBean() {
    }

    public String getArriveOtherPic() {
        return arriveOtherPic;
    }

    public String getConfirmRewardPic() {
        return confirmRewardPic;
    }

    public String getContractOtherPic() {
        return contractOtherPic;
    }

    public String getDepositReceiptPic() {
        return depositReceiptPic;
    }

    public String getFirstPayPic() {
        return firstPayPic;
    }

    public String getId() {
        return id;
    }

    public String getIdCardPic() {
        return idCardPic;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReportOrderPic() {
        return reportOrderPic;
    }

    public String getSubscribeBookPic() {
        return subscribeBookPic;
    }

    public String getSubscribeOtherPic() {
        return subscribeOtherPic;
    }

    public void setArriveOtherPic(String arriveOtherPic) {
        this.arriveOtherPic = arriveOtherPic;
    }

    public void setConfirmRewardPic(String confirmRewardPic) {
        this.confirmRewardPic = confirmRewardPic;
    }

    public void setContractOtherPic(String contractOtherPic) {
        this.contractOtherPic = contractOtherPic;
    }

    public void setDepositReceiptPic(String depositReceiptPic) {
        this.depositReceiptPic = depositReceiptPic;
    }

    public void setFirstPayPic(String firstPayPic) {
        this.firstPayPic = firstPayPic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCardPic(String idCardPic) {
        this.idCardPic = idCardPic;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReportOrderPic(String reportOrderPic) {
        this.reportOrderPic = reportOrderPic;
    }

    public void setSubscribeBookPic(String subscribeBookPic) {
        this.subscribeBookPic = subscribeBookPic;
    }

    public void setSubscribeOtherPic(String subscribeOtherPic) {
        this.subscribeOtherPic = subscribeOtherPic;
    }

    /**
     * Zero: the Parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All eleven values are strings, so a mismatch with the read order raises no error: if the
        // writes of idCardPic and depositReceiptPic were swapped here but not in the constructor,
        // each would come back holding the other's value. A new field needs a write and a read at
        // the same position.
        dest.writeString(this.id);
        dest.writeString(this.orderId);
        dest.writeString(this.reportOrderPic);
        dest.writeString(this.arriveOtherPic);
        dest.writeString(this.confirmRewardPic);
        dest.writeString(this.subscribeBookPic);
        dest.writeString(this.idCardPic);
        dest.writeString(this.depositReceiptPic);
        dest.writeString(this.subscribeOtherPic);
        dest.writeString(this.firstPayPic);
        dest.writeString(this.contractOtherPic);
    }

    /**
     * Relies on the Parcel being positioned at this bean's first string; it consumes exactly
     * eleven strings, leaving the Parcel at the next item.
     */
    protected OrderRecordPicsBean(Parcel in) {
        this.id = in.readString();
        this.orderId = in.readString();
        this.reportOrderPic = in.readString();
        this.arriveOtherPic = in.readString();
        this.confirmRewardPic = in.readString();
        this.subscribeBookPic = in.readString();
        this.idCardPic = in.readString();
        this.depositReceiptPic = in.readString();
        this.subscribeOtherPic = in.readString();
        this.firstPayPic = in.readString();
        this.contractOtherPic = in.readString();
    }

    /**
     * Entry point Android uses to rebuild this type from a Parcel; newArray allocates an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<OrderRecordPicsBean> CREATOR = new Parcelable.Creator<OrderRecordPicsBean>() {
        @Override
        public OrderRecordPicsBean createFromParcel(Parcel source) {
            return new OrderRecordPicsBean(source);
        }

        @Override
        public OrderRecordPicsBean[] newArray(int size) {
            return new OrderRecordPicsBean[size];
        }
    };
}
