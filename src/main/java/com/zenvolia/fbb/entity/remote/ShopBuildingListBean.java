/*
 * Holds one building entry of a shop's building listing, with its scalar fields, flags and a
 * nested list of building types, and moves it between Android components through Parcel.
 * writeToParcel and the protected Parcel constructor form a pair. The constructor reads back
 * exactly the sequence of int, String, byte and list values that writeToParcel emitted, so the two
 * must always be changed together. CREATOR is the hook the framework uses to rebuild single
 * instances and arrays. The nested BuildingTypesBean follows the same pattern so it can travel
 * inside the parent's list. The public no-argument constructor and the setters serve code that
 * fills the object field by field.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopBuildingListBean implements Parcelable {

    /**
     * Parcelable requires a public static field named exactly CREATOR, which the framework looks
     * up when unparcelling. Renaming it or making it non-static breaks reading this type back from
     * an Intent or Bundle.
     */
    public static final Creator<ShopBuildingListBean> CREATOR = new Creator<ShopBuildingListBean>() {
        @Override
        public ShopBuildingListBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the values in
            // writeToParcel order.
            return new ShopBuildingListBean(in);
        }

        @Override
        public ShopBuildingListBean[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills the slots
            // itself when it reads a typed array.
            return new ShopBuildingListBean[size];
        }
    };

    /**
     * Primitive fields default to 0 or false and reference fields to null until a setter or the
     * Parcel constructor assigns them.
     */
    private int id;
    private int sort;
    private int buildingId;
    private String buildingName;
    /**
     * Areas and prices are kept as Strings, so nothing here parses or range-checks them. Whatever
     * text was set is parceled unchanged.
     */
    private String minBuildingArea;
    private String maxBuildingArea;
    private String avgPriceType;
    private String newAvgPrice;
    private String juli;
    private String banner;
    private int zoneId;
    private String zoneName;
    private String deliveryStandard;
    private String status;
    private String houseCondition;
    private String buildingTags;
    /**
     * In the Parcel each boolean flag takes one byte, written and read at its fixed position in
     * the sequence.
     */
    private boolean hasCommission;
    private String appText;
    private boolean hasCashPrize;
    private String cashText;
    private String cashPrizeRange;
    private String province;
    private String city;
    private boolean hasVideo;
    private boolean hasVr;
    /**
     * The getter returns this same list and the setter stores the caller's list directly, so
     * changes made through either reference show up in the bean.
     */
    private List<BuildingTypesBean> buildingTypes;

    /**
     * Leaves every field at its Java default, so buildingTypes stays null until setBuildingTypes
     * is called. The Parcel constructor, by contrast, always creates a list.
     */
    public ShopBuildingListBean() {
    }

    public String getAppText() {
        return appText;
    }

    public String getAvgPriceType() {
        return avgPriceType;
    }

    public String getBanner() {
        return banner;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingTags() {
        return buildingTags;
    }

    public List<BuildingTypesBean> getBuildingTypes() {
        return buildingTypes;
    }

    public String getCashPrizeRange() {
        return cashPrizeRange;
    }

    public String getCashText() {
        return cashText;
    }

    public String getCity() {
        return city;
    }

    public String getDeliveryStandard() {
        return deliveryStandard;
    }

    public String getHouseCondition() {
        return houseCondition;
    }

    public int getId() {
        return id;
    }

    public String getJuli() {
        return juli;
    }

    public String getMaxBuildingArea() {
        return maxBuildingArea;
    }

    public String getMinBuildingArea() {
        return minBuildingArea;
    }

    public String getNewAvgPrice() {
        return newAvgPrice;
    }

    public String getProvince() {
        return province;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public boolean isHasCashPrize() {
        return hasCashPrize;
    }

    public boolean isHasCommission() {
        return hasCommission;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasVr() {
        return hasVr;
    }

    public void setAppText(String appText) {
        this.appText = appText;
    }

    public void setAvgPriceType(String avgPriceType) {
        this.avgPriceType = avgPriceType;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingTags(String buildingTags) {
        this.buildingTags = buildingTags;
    }

    public void setBuildingTypes(List<BuildingTypesBean> buildingTypes) {
        this.buildingTypes = buildingTypes;
    }

    public void setCashPrizeRange(String cashPrizeRange) {
        this.cashPrizeRange = cashPrizeRange;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeliveryStandard(String deliveryStandard) {
        this.deliveryStandard = deliveryStandard;
    }

    public void setHasCashPrize(boolean hasCashPrize) {
        this.hasCashPrize = hasCashPrize;
    }

    public void setHasCommission(boolean hasCommission) {
        this.hasCommission = hasCommission;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHasVr(boolean hasVr) {
        this.hasVr = hasVr;
    }

    public void setHouseCondition(String houseCondition) {
        this.houseCondition = houseCondition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setMaxBuildingArea(String maxBuildingArea) {
        this.maxBuildingArea = maxBuildingArea;
    }

    public void setMinBuildingArea(String minBuildingArea) {
        this.minBuildingArea = minBuildingArea;
    }

    public void setNewAvgPrice(String newAvgPrice) {
        this.newAvgPrice = newAvgPrice;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor; only
        // CONTENTS_FILE_DESCRIPTOR would call for a non-zero bit.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Values are read back by position with no tags, so
        // inserting, removing or reordering a line here without the matching change in the
        // constructor shifts every later read. For example, swapping the writes of sort and
        // buildingId would turn a bean with sort 3 and buildingId 42 into one with sort 42 and
        // buildingId 3.
        dest.writeInt(this.id);
        dest.writeInt(this.sort);
        dest.writeInt(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.minBuildingArea);
        dest.writeString(this.maxBuildingArea);
        dest.writeString(this.avgPriceType);
        dest.writeString(this.newAvgPrice);
        dest.writeString(this.juli);
        dest.writeString(this.banner);
        dest.writeInt(this.zoneId);
        dest.writeString(this.zoneName);
        dest.writeString(this.deliveryStandard);
        dest.writeString(this.status);
        dest.writeString(this.houseCondition);
        dest.writeString(this.buildingTags);
        // Each flag becomes one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.hasCommission ? (byte) 1 : (byte) 0);
        dest.writeString(this.appText);
        dest.writeByte(this.hasCashPrize ? (byte) 1 : (byte) 0);
        dest.writeString(this.cashText);
        dest.writeString(this.cashPrizeRange);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasVr ? (byte) 1 : (byte) 0);
        // writeList stores the size and then each element through writeValue. That call tags
        // Parcelable elements with their class name, so the reading side can find
        // BuildingTypesBean's CREATOR.
        dest.writeList(this.buildingTypes);
    }

    /**
     * Must consume exactly the values writeToParcel produced, in the same order. Reading one too
     * few or too many leaves the Parcel position wrong for whatever the caller reads next.
     */
    protected ShopBuildingListBean(Parcel in) {
        this.id = in.readInt();
        this.sort = in.readInt();
        this.buildingId = in.readInt();
        this.buildingName = in.readString();
        this.minBuildingArea = in.readString();
        this.maxBuildingArea = in.readString();
        this.avgPriceType = in.readString();
        this.newAvgPrice = in.readString();
        this.juli = in.readString();
        this.banner = in.readString();
        this.zoneId = in.readInt();
        this.zoneName = in.readString();
        this.deliveryStandard = in.readString();
        this.status = in.readString();
        this.houseCondition = in.readString();
        this.buildingTags = in.readString();
        // Any non-zero byte decodes as true, so the 1 written for true comes back as true and 0 as
        // false.
        this.hasCommission = in.readByte() != 0;
        this.appText = in.readString();
        this.hasCashPrize = in.readByte() != 0;
        this.cashText = in.readString();
        this.cashPrizeRange = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.hasVideo = in.readByte() != 0;
        this.hasVr = in.readByte() != 0;
        // readList fills an existing list instead of returning one, so a fresh ArrayList must be
        // created first. As a result, a bean read from a Parcel always has a non-null
        // buildingTypes.
        this.buildingTypes = new ArrayList<>();
        // The class loader of BuildingTypesBean is passed so the element class named in the Parcel
        // can be resolved to build each element.
        in.readList(this.buildingTypes, BuildingTypesBean.class.getClassLoader());
    }

    /**
     * Element type of buildingTypes, holding an int id and two strings. It is Parcelable so the
     * parent's writeList and readList can carry it.
     */
    public static class BuildingTypesBean implements Parcelable {

        public static final Creator<BuildingTypesBean> CREATOR = new Creator<BuildingTypesBean>() {
            @Override
            public BuildingTypesBean createFromParcel(Parcel in) {
                return new BuildingTypesBean(in);
            }

            @Override
            public BuildingTypesBean[] newArray(int size) {
                return new BuildingTypesBean[size];
            }
        };

        /**
         * Leaves id at 0 and both strings null for setter-based filling.
         */
        public BuildingTypesBean() {
        }

        private int id;
        private String buildingType;

        public String getBuildingType() {
            return buildingType;
        }

        public String getBuildingTypeName() {
            return buildingTypeName;
        }

        public int getId() {
            return id;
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

        /**
         * Declared after the accessors, which Java allows. The parceled order is still fixed by
         * writeToParcel: id, buildingType, buildingTypeName.
         */
        private String buildingTypeName;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the constructor below. Because elements sit one after another
            // inside the parent's list, a mismatch in one element also misreads every element
            // after it.
            dest.writeInt(this.id);
            dest.writeString(this.buildingType);
            dest.writeString(this.buildingTypeName);
        }

        /**
         * Reads positionally, mirroring writeToParcel: one int, then two strings.
         */
        protected BuildingTypesBean(Parcel in) {
            this.id = in.readInt();
            this.buildingType = in.readString();
            this.buildingTypeName = in.readString();
        }
    }
}
