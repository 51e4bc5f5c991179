/*
 * Holds one video record tied to a building and carries it through Parcel. It stores title, image,
 * video and VR URLs, a description, status and VR flags, creator and updater ids, names and times,
 * and a count kept as a String. writeToParcel and the protected constructor handle the same
 * seventeen values in one fixed order, with booleans as single bytes and times as longs. CREATOR
 * links the framework to that constructor, and toString builds a readable dump of field values.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchVideoBean implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR field. The framework calls createFromParcel
     * for single objects and newArray, which returns a null-filled array of the requested size,
     * for typed arrays.
     */
    public static final Creator<SwitchVideoBean> CREATOR = new Creator<SwitchVideoBean>() {
        @Override
        public SwitchVideoBean createFromParcel(Parcel in) {
            return new SwitchVideoBean(in);
        }

        @Override
        public SwitchVideoBean[] newArray(int size) {
            return new SwitchVideoBean[size];
        }
    };
    private int id;
    private int buildingId;
    private String buildingName;
    private String title;
    private String imgUrl;
    private String videoUrl;
    private String description;
    /**
     * status is a boolean here and is parceled as one byte, 1 for true and 0 for false.
     */
    private boolean status;
    private long createTime;
    private int createUserId;
    private String createUserName;
    private long updateTime;
    private int updateUserId;
    private String updateUserName;
    /**
     * count is a String, so it is parceled with writeString and nothing here parses it as a
     * number.
     */
    private String count;
    private String vrUrl;
    /**
     * hasVr is stored separately from vrUrl, and the class does not derive one from the other. A
     * bean can therefore hold a URL with hasVr false, or the reverse.
     */
    private boolean hasVr;

    /**
     * Leaves numbers at 0, both flags false and every string null until the setters fill them.
     */
    public SwitchVideoBean() {
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCount() {
        return count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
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

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public boolean isHasVr() {
        return hasVr;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasVr(boolean hasVr) {
        this.hasVr = hasVr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    @Override
    public String toString() {
        // String concatenation turns null references into the text null, so an unset field prints
        // as, for example, buildingName='null' and never throws.
        return "SwitchVideoBean{" +
                "id=" + id +
                ", buildingId=" + buildingId +
                ", buildingName='" + buildingName + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", description='" + description + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", createUserId=" + createUserId +
                ", createUserName='" + createUserName + '\'' +
                ", updateTime=" + updateTime +
                ", updateUserId=" + updateUserId +
                ", updateUserName='" + updateUserName + '\'' +
                ", count='" + count + '\'' +
                ", vrUrl='" + vrUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these seventeen values back purely by position. Moving one write,
        // such as createUserId between the two longs, without the same move in the constructor
        // shifts every later read onto the wrong field.
        dest.writeInt(this.id);
        dest.writeInt(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.description);
        // true becomes byte 1 and false byte 0, and the constructor decodes any non-zero byte as
        // true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeInt(this.createUserId);
        dest.writeString(this.createUserName);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.updateUserId);
        dest.writeString(this.updateUserName);
        dest.writeString(this.count);
        dest.writeString(this.vrUrl);
        dest.writeByte(this.hasVr ? (byte) 1 : (byte) 0);
    }

    /**
     * Must consume exactly what writeToParcel produced. Reading fewer or more values leaves the
     * Parcel position wrong for whatever is read next, such as another bean in the same Parcel.
     */
    protected SwitchVideoBean(Parcel in) {
        this.id = in.readInt();
        this.buildingId = in.readInt();
        this.buildingName = in.readString();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.videoUrl = in.readString();
        this.description = in.readString();
        this.status = in.readByte() != 0;
        this.createTime = in.readLong();
        this.createUserId = in.readInt();
        this.createUserName = in.readString();
        this.updateTime = in.readLong();
        this.updateUserId = in.readInt();
        this.updateUserName = in.readString();
        this.count = in.readString();
        this.vrUrl = in.readString();
        // Matches the last writeByte, so after this line the Parcel position sits just past this
        // bean's data.
        this.hasVr = in.readByte() != 0;
    }
}
