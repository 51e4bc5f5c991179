/*
 * Carries a list of customer entries, a second list of the same type named for error reports, a
 * list of order id strings, a status flag and a tip string, and can be written to and rebuilt from
 * an Android Parcel. Both customer lists reuse ReportCustomerBean.CREATOR, so each element's bytes
 * are produced and read by that class inside this stream.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportClientOrder implements Parcelable {
    public static final Parcelable.Creator<ReportClientOrder> CREATOR = new Parcelable.Creator<ReportClientOrder>() {
        @Override
        public ReportClientOrder createFromParcel(Parcel source) {
            return new ReportClientOrder(source);
        }

        @Override
        public ReportClientOrder[] newArray(int size) {
            return new ReportClientOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private boolean energyTaskStatus;
    private String energyTaskTips;
    private List<ReportCustomerBean> customerList;
    private List<ReportCustomerBean> errorReportList;
    private List<String> orderIds;

    public List<ReportCustomerBean> getCustomerList() {
        return customerList;
    }

    public String getEnergyTaskTips() {
        return energyTaskTips;
    }

    public List<ReportCustomerBean> getErrorReportList() {
        return errorReportList;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public boolean isEnergyTaskStatus() {
        return energyTaskStatus;
    }

    public void setCustomerList(List<ReportCustomerBean> customerList) {
        this.customerList = customerList;
    }

    public void setEnergyTaskStatus(boolean energyTaskStatus) {
        this.energyTaskStatus = energyTaskStatus;
    }

    public void setEnergyTaskTips(String energyTaskTips) {
        this.energyTaskTips = energyTaskTips;
    }

    public void setErrorReportList(List<ReportCustomerBean> errorReportList) {
        this.errorReportList = errorReportList;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    /**
     * The parcel order is customerList, errorReportList, orderIds, status byte, tips. This is not
     * the field declaration order, and the constructor must read in this exact sequence.
     * energyTaskStatus is written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.customerList);
        dest.writeTypedList(this.errorReportList);
        dest.writeStringList(this.orderIds);
        dest.writeByte(this.energyTaskStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.energyTaskTips);
    }

    public ReportClientOrder() {
    }

    /**
     * Null lists come back as null, not empty, and the status byte reads as true for any non-zero
     * value.
     */
    protected ReportClientOrder(Parcel in) {
        this.customerList = in.createTypedArrayList(ReportCustomerBean.CREATOR);
        this.errorReportList = in.createTypedArrayList(ReportCustomerBean.CREATOR);
        this.orderIds = in.createStringArrayList();
        this.energyTaskStatus = in.readByte() != 0;
        this.energyTaskTips = in.readString();
    }
}
