/*
 * Describes one building type by id, code and name, and works both as a Parcelable and as a
 * PickerViewData entry. Picker text is not taken from buildingTypeName. Instead, getContent and
 * getContentSpecial look up the buildingType code in the option group "propertyType" through
 * LocalDataUtils, using the application context from MyApplication. Only the three own fields
 * travel through the parcel, in one shared order.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.view.picker.model.PickerViewData;
import com.zenvolia.fbb.entity.local.AListToArrayString;

public class BuildingTypeBean extends AListToArrayString implements PickerViewData, Parcelable {

    private int id;
    private String buildingType;
    private String buildingTypeName;

    public BuildingTypeBean() {
    }

    public String getBuildingType() {
        return buildingType;
    }

    public String getBuildingTypeName() {
        return buildingTypeName;
    }

    /**
     * Builds display text from the buildingType code, not from buildingTypeName. It needs
     * MyApplication's instance to be available when called.
     */
    @Override
    public String getContent() {
        return LocalDataUtils.getOptionText(MyApplication.getInstance().getApplicationContext(), "propertyType",
                getBuildingType());
    }

    /**
     * Uses the same option group and code as getContent but calls getOptionContent instead of
     * getOptionText.
     */
    @Override
    public String getContentSpecial() {
        return LocalDataUtils.getOptionContent(MyApplication.getInstance().getApplicationContext(), "propertyType",
                getBuildingType());
    }

    public int getId() {
        return id;
    }

    /**
     * The picker shows the same text that getContent returns.
     */
    @Override
    public String getPickerViewText() {
        return getContent();
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public void setBuildingTypeName(String buildingTypeName) {
        this.buildingTypeName = buildingTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only this class's three fields, in the order the Parcel constructor reads them.
        // BuildingListBean relies on this through writeTypedList.
        dest.writeInt(this.id);
        dest.writeString(this.buildingType);
        dest.writeString(this.buildingTypeName);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: id as an int first, then the two
     * strings.
     */
    protected BuildingTypeBean(Parcel in) {
        this.id = in.readInt();
        this.buildingType = in.readString();
        this.buildingTypeName = in.readString();
    }

    public static final Creator<BuildingTypeBean> CREATOR = new Creator<BuildingTypeBean>() {
        @Override
        public BuildingTypeBean createFromParcel(Parcel source) {
            return new BuildingTypeBean(source);
        }

        @Override
        public BuildingTypeBean[] newArray(int size) {
            return new BuildingTypeBean[size];
        }
    };
}
