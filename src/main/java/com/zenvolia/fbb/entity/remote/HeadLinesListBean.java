/*
 * Carries one headline list entry and makes it Parcelable so it can be passed inside a Parcel.
 * writeToParcel writes the nine fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order to rebuild an equal copy; the
 * getters and setters give plain access to the fields otherwise.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadLinesListBean implements Parcelable {

    private int id;
    private long createTime;
    private String hlBanner;
    private String hlTitle;
    private int headLinesId;
    private String hlCategory;
    private int hlStatus;
    private int sort;
    private String hlUrl;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default one; without
     * it the bean could not be created empty and then filled through the setters.
     */
    public HeadLinesListBean() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHeadLinesId() {
        return headLinesId;
    }

    public String getHlBanner() {
        return hlBanner;
    }

    public String getHlCategory() {
        return hlCategory;
    }

    public int getHlStatus() {
        return hlStatus;
    }

    public String getHlTitle() {
        return hlTitle;
    }

    public String getHlUrl() {
        return hlUrl;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeadLinesId(int headLinesId) {
        this.headLinesId = headLinesId;
    }

    public void setHlBanner(String hlBanner) {
        this.hlBanner = hlBanner;
    }

    public void setHlCategory(String hlCategory) {
        this.hlCategory = hlCategory;
    }

    public void setHlStatus(int hlStatus) {
        this.hlStatus = hlStatus;
    }

    public void setHlTitle(String hlTitle) {
        this.hlTitle = hlTitle;
    }

    public void setHlUrl(String hlUrl) {
        this.hlUrl = hlUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Zero marks that the written form holds no file descriptors; only ints, a long and strings go
     * in.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps values by position, not by name, so this sequence (id, sort, headLinesId,
        // three strings, createTime, hlStatus, hlUrl) must match the reads in the Parcel
        // constructor exactly; a new field needs a write and a read at the same place in both.
        dest.writeInt(this.id);
        dest.writeInt(this.sort);
        dest.writeInt(this.headLinesId);
        dest.writeString(this.hlTitle);
        dest.writeString(this.hlBanner);
        dest.writeString(this.hlCategory);
        dest.writeLong(this.createTime);
        dest.writeInt(this.hlStatus);
        dest.writeString(this.hlUrl);
    }

    protected HeadLinesListBean(Parcel in) {
        this.id = in.readInt();
        this.sort = in.readInt();
        this.headLinesId = in.readInt();
        this.hlTitle = in.readString();
        this.hlBanner = in.readString();
        this.hlCategory = in.readString();
        this.createTime = in.readLong();
        this.hlStatus = in.readInt();
        this.hlUrl = in.readString();
    }

    /**
     * Lets Parcel readers rebuild the bean from its written form; newArray only allocates an array
     * of nulls for the caller to fill.
     */
    public static final Creator<HeadLinesListBean> CREATOR = new Creator<HeadLinesListBean>() {
        @Override
        public HeadLinesListBean createFromParcel(Parcel source) {
            return new HeadLinesListBean(source);
        }

        @Override
        public HeadLinesListBean[] newArray(int size) {
            return new HeadLinesListBean[size];
        }
    };
}
