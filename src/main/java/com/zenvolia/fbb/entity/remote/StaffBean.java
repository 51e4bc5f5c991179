/*
 * Holds one staff member's ids, name, phone, sex and store, plus two list-only values: sortLetters
 * for alphabetical grouping and viewType, which tells index rows from staff rows. It is
 * Parcelable: writeToParcel writes eight strings and then one int in a fixed order, and the
 * protected Parcel constructor reads them back in that same order. CREATOR builds instances and
 * arrays for the platform.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A staff member of the company, or an index row (viewType CustomerList.VIEW_TYPE_INDEX, the
 * letter in userName) added when the list is sorted. Parcelable for the company order screen.
 */
public class StaffBean implements Parcelable {
    private String agentId;
    private String userName;
    private String areaCode;
    private String tel;
    /**
     * "0" is male.
     */
    private String sex;
    private String storeId;
    private String storeName;
    private String sortLetters;
    private int viewType;

    /**
     * Used alongside the Parcel constructor; an instance built here can be turned into an index
     * row with setUserName, setViewType and setSortLetters.
     */
    public StaffBean() {
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getSex() {
        return sex;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTel() {
        return tel;
    }

    public String getUserName() {
        return userName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agentId);
        dest.writeString(this.userName);
        dest.writeString(this.areaCode);
        dest.writeString(this.tel);
        dest.writeString(this.sex);
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.sortLetters);
        dest.writeInt(this.viewType);
    }

    protected StaffBean(Parcel in) {
        this.agentId = in.readString();
        this.userName = in.readString();
        this.areaCode = in.readString();
        this.tel = in.readString();
        this.sex = in.readString();
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.sortLetters = in.readString();
        this.viewType = in.readInt();
    }

    public static final Creator<StaffBean> CREATOR = new Creator<StaffBean>() {
        @Override
        public StaffBean createFromParcel(Parcel source) {
            return new StaffBean(source);
        }

        @Override
        public StaffBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new StaffBean[size];
        }
    };
}
