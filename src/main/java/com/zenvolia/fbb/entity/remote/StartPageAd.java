/*
 * Holds one start-page advertisement record and passes it between components through Parcel. The
 * record has an id, title, banner and URL strings, three long timestamps, an int showTime and an
 * ad type kept both as an int and as text. writeToParcel and the protected Parcel constructor
 * share one positional order, and CREATOR links the framework to that constructor. The no-argument
 * constructor and the setters serve field-by-field filling. No check here ties startTime, endTime
 * or showTime together, so values pass through as set.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class StartPageAd implements Parcelable {

    public static final Creator<StartPageAd> CREATOR = new Creator<StartPageAd>() {
        @Override
        public StartPageAd createFromParcel(Parcel in) {
            return new StartPageAd(in);
        }

        @Override
        public StartPageAd[] newArray(int size) {
            return new StartPageAd[size];
        }
    };

    private int id;
    private String adTitle;
    private String adBanner;
    private String adUrl;
    /**
     * The three times are written with writeLong and must be read with readLong. Reading one of
     * them with readInt would misalign every field that follows.
     */
    private long createTime;
    private long startTime;
    private long endTime;
    private int showTime;
    /**
     * adType and adTypeStr are stored independently, and nothing in this class keeps them
     * consistent.
     */
    private int adType;
    private String adTypeStr;

    public StartPageAd() {
    }

    public String getAdBanner() {
        return adBanner;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdTypeStr() {
        return adTypeStr;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getShowTime() {
        return showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAdBanner(String adBanner) {
        this.adBanner = adBanner;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdTypeStr(String adTypeStr) {
        this.adTypeStr = adTypeStr;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, title, banner, URL, three longs, showTime, adType, adTypeStr. The
        // constructor reads by position, so both sequences must change together.
        dest.writeInt(this.id);
        dest.writeString(this.adTitle);
        dest.writeString(this.adBanner);
        dest.writeString(this.adUrl);
        dest.writeLong(this.createTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.showTime);
        dest.writeInt(this.adType);
        dest.writeString(this.adTypeStr);
    }

    /**
     * Reads the ten values in writeToParcel order, with ints, longs and strings each taken by the
     * matching read call.
     */
    protected StartPageAd(Parcel in) {
        this.id = in.readInt();
        this.adTitle = in.readString();
        this.adBanner = in.readString();
        this.adUrl = in.readString();
        this.createTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.showTime = in.readInt();
        this.adType = in.readInt();
        this.adTypeStr = in.readString();
    }
}
