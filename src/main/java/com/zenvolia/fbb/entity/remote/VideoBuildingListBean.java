/*
 * Carries one video entry attached to a building (video and building ids, title, description,
 * cover URL, a status flag, a sort number and the building status) and makes it a Parcelable. Most
 * non-String fields are boxed types, so writeToParcel uses writeValue and the Parcel constructor
 * uses readValue. That pairing keeps null distinct from zero or false. The read order must match
 * the write order field for field.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBuildingListBean implements Parcelable {

    /**
     * 视频编号
     */
    private int id;
    /**
     * 视频ID
     */
    private Long videoId;
    /**
     * 楼栋ID
     */
    private Long buildingId;
    /**
     * 楼栋名称
     */
    private String buildingName;
    /**
     * 视频标题
     */
    private String title;
    /**
     * 视频简介
     */
    private String description;
    /**
     * 视频封面URL
     */
    private String imgUrl;
    /**
     * Boxed Boolean, so it may be null as well as true or false, and that null survives
     * parcelling.
     */
    private Boolean videoStatus;
    /**
     * 排序号
     */
    private Integer sort;
    /**
     * 楼栋状态
     */
    private String buildingStatus;

    public VideoBuildingListBean() {
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingStatus() {
        return buildingStatus;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public Long getVideoId() {
        return videoId;
    }

    public Boolean getVideoStatus() {
        return videoStatus;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingStatus(String buildingStatus) {
        this.buildingStatus = buildingStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVideoStatus(Boolean videoStatus) {
        this.videoStatus = videoStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is the only primitive written here and goes out with writeInt, so it can never be
        // null.
        dest.writeInt(this.id);
        // writeValue stores a type tag before the value, so a null sort round-trips as null rather
        // than 0.
        dest.writeValue(this.sort);
        dest.writeValue(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingStatus);
        dest.writeValue(this.videoId);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeString(this.description);
        dest.writeValue(this.videoStatus);
    }

    protected VideoBuildingListBean(Parcel in) {
        this.id = in.readInt();
        // Each readValue result is cast to the type written at the same position. Reading in a
        // different order would, for example, cast a Long to Integer and throw ClassCastException.
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buildingId = (Long) in.readValue(Long.class.getClassLoader());
        this.buildingName = in.readString();
        this.buildingStatus = in.readString();
        this.videoId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.description = in.readString();
        // A null videoStatus written above comes back as null, so code that unboxes this value
        // must handle that case.
        this.videoStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Static field that Android looks up by the name CREATOR to build instances and arrays of this
     * class from a Parcel.
     */
    public static final Parcelable.Creator<VideoBuildingListBean> CREATOR = new Parcelable.Creator<VideoBuildingListBean>() {
        @Override
        public VideoBuildingListBean createFromParcel(Parcel source) {
            return new VideoBuildingListBean(source);
        }

        @Override
        public VideoBuildingListBean[] newArray(int size) {
            return new VideoBuildingListBean[size];
        }
    };
}
