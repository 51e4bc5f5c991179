/*
 * Holds one VR view entry of a building layout (ids, titles, status, cover picture, VR URL, a
 * has-VR flag and a sort order) and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The two lists must
 * stay in lockstep, or later fields get misread. The public no-argument constructor and the
 * setters fill an instance by any other route.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class VRLayoutListBean implements Parcelable {

    /**
     * 编号
     */
    private int id;
    /**
     * 所属用户
     */
    private String userId;
    /**
     * 楼栋ID
     */
    private int buildingId;
    /**
     * 楼宇名称
     */
    private String buildingName;
    /**
     * 楼栋状态
     */
    private String buildingStatus;
    /**
     * 户型ID
     */
    private int layoutId;
    /**
     * VR标题
     */
    private String title;
    /**
     * VR副标题
     */
    private String subtitle;
    /**
     * 视角简介
     */
    private String introduction;
    /**
     * 状态
     */
    private int layoutStatus;
    /**
     * VR视角封面图
     */
    private String vrPic;
    /**
     * VR视角URL
     */
    private String vrUrl;
    /**
     * Has no remote-field note of its own; it is parcelled as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean hasVr;
    /**
     * 视角排列顺序
     */
    private int sort;

    /**
     * Leaves every int at 0, every String null and hasVr false until the setters run.
     */
    public VRLayoutListBean() {
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingStatus() {
        return buildingStatus;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLayoutStatus() {
        return layoutStatus;
    }

    public int getSort() {
        return sort;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getVrPic() {
        return vrPic;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public boolean isHasVr() {
        return hasVr;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingStatus(String buildingStatus) {
        this.buildingStatus = buildingStatus;
    }

    public void setHasVr(boolean hasVr) {
        this.hasVr = hasVr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutStatus(int layoutStatus) {
        this.layoutStatus = layoutStatus;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVrPic(String vrPic) {
        this.vrPic = vrPic;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the Parcel carries no special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here does not follow the declaration order: hasVr, vrPic, sort and vrUrl
        // come last in this sequence. The Parcel constructor reads in exactly this order, so
        // adding or moving a field means changing both places the same way.
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingStatus);
        dest.writeInt(this.layoutId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.introduction);
        dest.writeInt(this.layoutStatus);
        // A boolean goes out as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.hasVr ? (byte) 1 : (byte) 0);
        dest.writeString(this.vrPic);
        dest.writeInt(this.sort);
        dest.writeString(this.vrUrl);
    }

    protected VRLayoutListBean(Parcel in) {
        // Reads mirror writeToParcel step for step because a Parcel stores values without names;
        // swapping two readString calls would silently put, for example, the subtitle into title.
        this.id = in.readInt();
        this.userId = in.readString();
        this.buildingId = in.readInt();
        this.buildingName = in.readString();
        this.buildingStatus = in.readString();
        this.layoutId = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.introduction = in.readString();
        this.layoutStatus = in.readInt();
        // Any non-zero byte restores true, so the 1 written for hasVr = true reads back as true
        // and 0 reads back as false.
        this.hasVr = in.readByte() != 0;
        this.vrPic = in.readString();
        this.sort = in.readInt();
        this.vrUrl = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances and arrays
     * from a Parcel, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<VRLayoutListBean> CREATOR = new Parcelable.Creator<VRLayoutListBean>() {
        @Override
        public VRLayoutListBean createFromParcel(Parcel source) {
            return new VRLayoutListBean(source);
        }

        @Override
        public VRLayoutListBean[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new VRLayoutListBean[size];
        }
    };
}
