/*
 * Carries one building listing, mostly as strings plus five boolean flags and a nested list of
 * BuildingTypeBean, and can be passed between Android components as a Parcelable. writeToParcel
 * writes every field in a fixed sequence and the protected Parcel constructor reads them back in
 * exactly that sequence, so the two must be edited together. CREATOR is the hook through which the
 * framework calls that constructor. Values that look numeric, such as areas, prices and the score,
 * stay strings and are never parsed here.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BuildingListBean implements Parcelable {

    private String id;
    private String buildingName;
    private String buildingType;
    private String status;
    private String deliveryStandard;
    /**
     * isHot, isSelected and isCollect are kept as strings, not booleans, so callers compare them
     * as text. Only the has* fields and needFullPhone are real booleans.
     */
    private String isHot;
    private String isSelected;
    /**
     * The minimum and maximum areas are independent strings, and nothing enforces that the minimum
     * is not above the maximum.
     */
    private String minBuildingArea;
    private String maxBuildingArea;
    /**
     * avgPrice, newAvgPrice and avgPriceType are stored as received, with no arithmetic or
     * formatting applied.
     */
    private String avgPrice;
    private String newAvgPrice;
    private String avgPriceType;
    private String isCollect;
    private String juli;
    private String appText;
    private String cashText;
    private String buildingTag;
    private String preferentialInfo;
    private String banner;
    private String generalScore;
    private String createTime;
    private String zoneName;
    private String province;
    private String city;
    private String country;
    private String zoneId;
    /**
     * Primitive flags default to false, so a bean built with the no-arg constructor reports no
     * cash prize, commission, video, VR or full-phone requirement until they are set.
     */
    private boolean hasCashPrize;
    private boolean hasCommission;
    private String sort;
    private boolean hasVideo;
    private boolean needFullPhone;
    private boolean hasVr;
    /**
     * May stay null. Parcel.writeTypedList records null distinctly and createTypedArrayList turns
     * it back into null, so a null list survives a round trip as null rather than empty.
     */
    private List<BuildingTypeBean> buildingTypes;
    private String houseCondition;
    private String vrUrl;

    /**
     * Leaves every string and the list null and every flag false, so the bean can be filled field
     * by field through its setters.
     */
    public BuildingListBean() {
    }

    public String getAppText() {
        return appText;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getAvgPriceType() {
        return avgPriceType;
    }

    public String getBanner() {
        return banner;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingTag() {
        return buildingTag;
    }

    public String getBuildingType() {
        return buildingType;
    }

    /**
     * Returns the stored list reference itself, so changes made through it also change this bean.
     */
    public List<BuildingTypeBean> getBuildingTypes() {
        return buildingTypes;
    }

    public String getCashText() {
        return cashText;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryStandard() {
        return deliveryStandard;
    }

    public String getGeneralScore() {
        return generalScore;
    }

    public String getHouseCondition() {
        return houseCondition;
    }

    public String getId() {
        return id;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsSelected() {
        return isSelected;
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

    public String getPreferentialInfo() {
        return preferentialInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public String getZoneId() {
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

    public boolean isNeedFullPhone() {
        return needFullPhone;
    }

    public void setAppText(String appText) {
        this.appText = appText;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAvgPriceType(String avgPriceType) {
        this.avgPriceType = avgPriceType;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingTag(String buildingTag) {
        this.buildingTag = buildingTag;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public void setBuildingTypes(List<BuildingTypeBean> buildingTypes) {
        this.buildingTypes = buildingTypes;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryStandard(String deliveryStandard) {
        this.deliveryStandard = deliveryStandard;
    }

    public void setGeneralScore(String generalScore) {
        this.generalScore = generalScore;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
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

    public void setNeedFullPhone(boolean needFullPhone) {
        this.needFullPhone = needFullPhone;
    }

    public void setNewAvgPrice(String newAvgPrice) {
        this.newAvgPrice = newAvgPrice;
    }

    public void setPreferentialInfo(String preferentialInfo) {
        this.preferentialInfo = preferentialInfo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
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
        // The write sequence is the wire format. Adding, removing or moving a field here without
        // the same change in the Parcel constructor shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingType);
        dest.writeString(this.status);
        dest.writeString(this.deliveryStandard);
        dest.writeString(this.isHot);
        dest.writeString(this.isSelected);
        dest.writeString(this.minBuildingArea);
        dest.writeString(this.maxBuildingArea);
        dest.writeString(this.avgPrice);
        dest.writeString(this.newAvgPrice);
        dest.writeString(this.avgPriceType);
        dest.writeString(this.isCollect);
        dest.writeString(this.juli);
        dest.writeString(this.appText);
        dest.writeString(this.cashText);
        dest.writeString(this.buildingTag);
        dest.writeString(this.preferentialInfo);
        dest.writeString(this.banner);
        dest.writeString(this.generalScore);
        dest.writeString(this.createTime);
        dest.writeString(this.zoneName);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.zoneId);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and is decoded with != 0
        // on the read side.
        dest.writeByte(this.hasCashPrize ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCommission ? (byte) 1 : (byte) 0);
        dest.writeString(this.sort);
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needFullPhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasVr ? (byte) 1 : (byte) 0);
        // Each element is written through its own BuildingTypeBean.writeToParcel, which writes its
        // id and two strings.
        dest.writeTypedList(this.buildingTypes);
        dest.writeString(this.houseCondition);
        dest.writeString(this.vrUrl);
    }

    /**
     * Rebuilds the bean by reading values in the same sequence writeToParcel used. If one extra
     * string were written before houseCondition but not read here, houseCondition would receive
     * that value and vrUrl would receive houseCondition's.
     */
    protected BuildingListBean(Parcel in) {
        this.id = in.readString();
        this.buildingName = in.readString();
        this.buildingType = in.readString();
        this.status = in.readString();
        this.deliveryStandard = in.readString();
        this.isHot = in.readString();
        this.isSelected = in.readString();
        this.minBuildingArea = in.readString();
        this.maxBuildingArea = in.readString();
        this.avgPrice = in.readString();
        this.newAvgPrice = in.readString();
        this.avgPriceType = in.readString();
        this.isCollect = in.readString();
        this.juli = in.readString();
        this.appText = in.readString();
        this.cashText = in.readString();
        this.buildingTag = in.readString();
        this.preferentialInfo = in.readString();
        this.banner = in.readString();
        this.generalScore = in.readString();
        this.createTime = in.readString();
        this.zoneName = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.zoneId = in.readString();
        // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
        this.hasCashPrize = in.readByte() != 0;
        this.hasCommission = in.readByte() != 0;
        this.sort = in.readString();
        this.hasVideo = in.readByte() != 0;
        this.needFullPhone = in.readByte() != 0;
        this.hasVr = in.readByte() != 0;
        // The element creator must match the type that writeTypedList wrote, here
        // BuildingTypeBean, or the elements cannot be rebuilt.
        this.buildingTypes = in.createTypedArrayList(BuildingTypeBean.CREATOR);
        this.houseCondition = in.readString();
        this.vrUrl = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the class, so
     * the field's name and modifiers must stay as they are.
     */
    public static final Creator<BuildingListBean> CREATOR = new Creator<BuildingListBean>() {
        @Override
        public BuildingListBean createFromParcel(Parcel source) {
            return new BuildingListBean(source);
        }

        @Override
        public BuildingListBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new BuildingListBean[size];
        }
    };
}
