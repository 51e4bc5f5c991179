/*
 * Describes one customer entry: two long ids, name, phone, phone type and gender as strings, plus
 * an error reason string. It is Parcelable, so it can be parceled alone or, through CREATOR, as an
 * element of ReportClientOrder's lists. writeToParcel and the Parcel constructor share one fixed
 * layout of seven slots.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportCustomerBean implements Parcelable {
    public static final Parcelable.Creator<ReportCustomerBean> CREATOR = new Parcelable.Creator<ReportCustomerBean>() {
        @Override
        public ReportCustomerBean createFromParcel(Parcel source) {
            return new ReportCustomerBean(source);
        }

        @Override
        public ReportCustomerBean[] newArray(int size) {
            return new ReportCustomerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is id and clientId, then five strings in the order name, tel, telType, gender,
     * errorReason. Because the two longs come first, inserting a string before them would shift
     * every later read. Null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.clientId);
        dest.writeString(this.clientName);
        dest.writeString(this.clientTel);
        dest.writeString(this.clientTelType);
        dest.writeString(this.clientGender);
        dest.writeString(this.errorReason);
    }

    /**
     * These are longs rather than ints, so ids above 2,147,483,647 fit. Both are 0 when unset.
     */
    private long id;
    private long clientId;
    private String clientName;
    private String clientTel;
    private String clientTelType;
    private String clientGender;
    private String errorReason;

    public String getClientGender() {
        return clientGender;
    }

    public long getClientId() {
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

    public String getErrorReason() {
        return errorReason;
    }

    public long getId() {
        return id;
    }

    public void setClientGender(String clientGender) {
        this.clientGender = clientGender;
    }

    public void setClientId(long clientId) {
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

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ReportCustomerBean() {
    }

    /**
     * Reads back the seven slots in write order; it is reached through CREATOR.
     */
    protected ReportCustomerBean(Parcel in) {
        this.id = in.readLong();
        this.clientId = in.readLong();
        this.clientName = in.readString();
        this.clientTel = in.readString();
        this.clientTelType = in.readString();
        this.clientGender = in.readString();
        this.errorReason = in.readString();
    }
}
