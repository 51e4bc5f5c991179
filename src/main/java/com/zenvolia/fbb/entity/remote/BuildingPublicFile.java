/*
 * Describes one file attached to a building, with primitive ids, times, size and creator id plus
 * nullable strings. It can be passed between Android components as a Parcelable. writeToParcel and
 * the protected Parcel constructor handle the eleven fields in one shared order, and CREATOR
 * connects the framework to that constructor.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class BuildingPublicFile implements Parcelable {

    /**
     * id, buildingId and the time fields are primitive longs, so an unset value reads as 0, never
     * null.
     */
    private long id;
    private long buildingId;
    private String type;
    /**
     * time and createTime are separate longs. Both are copied through the parcel unchanged, and
     * neither is interpreted here.
     */
    private long time;
    private String title;
    /**
     * size is an int, so it cannot hold a value above Integer.MAX_VALUE.
     */
    private int size;
    private String fileFormat;
    private String uri;
    private long createTime;
    /**
     * createUserId is an int while id and buildingId are longs, so it is written with writeInt and
     * read with readInt.
     */
    private int createUserId;
    private String createUserName;

    /**
     * Leaves every string null and every number 0, so the object can be filled field by field
     * through its setters.
     */
    public BuildingPublicFile() {
    }

    public long getBuildingId() {
        return buildingId;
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

    public String getFileFormat() {
        return fileFormat;
    }

    public long getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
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

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitives are written with their matching typed calls and strings with writeString,
        // which also accepts null. Changing any position here requires the same change in the
        // Parcel constructor.
        dest.writeLong(this.id);
        dest.writeLong(this.buildingId);
        dest.writeString(this.type);
        dest.writeLong(this.time);
        dest.writeString(this.title);
        dest.writeInt(this.size);
        dest.writeString(this.fileFormat);
        dest.writeString(this.uri);
        dest.writeLong(this.createTime);
        dest.writeInt(this.createUserId);
        dest.writeString(this.createUserName);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading an int where a long
     * was written, for example for createUserId, would misalign every later field.
     */
    protected BuildingPublicFile(Parcel in) {
        this.id = in.readLong();
        this.buildingId = in.readLong();
        this.type = in.readString();
        this.time = in.readLong();
        this.title = in.readString();
        this.size = in.readInt();
        this.fileFormat = in.readString();
        this.uri = in.readString();
        this.createTime = in.readLong();
        this.createUserId = in.readInt();
        this.createUserName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the class, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<BuildingPublicFile> CREATOR = new Creator<BuildingPublicFile>() {
        @Override
        public BuildingPublicFile createFromParcel(Parcel source) {
            return new BuildingPublicFile(source);
        }

        @Override
        public BuildingPublicFile[] newArray(int size) {
            return new BuildingPublicFile[size];
        }
    };
}
