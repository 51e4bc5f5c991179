package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.view.picker.model.PickerViewData;

/**
 * A phone number rule of a country or region: phoneType is its calling code, totalLength the
 * number of digits, and front/middle/last lengths the parts of a masked number (the middle part
 * is hidden). The picker shows getPickerViewText for each rule.
 */
public class TelRuleListBean implements PickerViewData {
    private String id;
    private String phoneType;
    private String phoneTypeName;
    private int totalLength;
    private int frontLength;
    private int middleLength;
    private int lastLength;

    public int getFrontLength() {
        return frontLength;
    }

    public String getId() {
        return id;
    }

    public int getLastLength() {
        return lastLength;
    }

    public int getMiddleLength() {
        return middleLength;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPhoneTypeName() {
        return phoneTypeName;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setFrontLength(int frontLength) {
        this.frontLength = frontLength;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastLength(int lastLength) {
        this.lastLength = lastLength;
    }

    public void setMiddleLength(int middleLength) {
        this.middleLength = middleLength;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneTypeName(String phoneTypeName) {
        this.phoneTypeName = phoneTypeName;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    @Override
    public String getPickerViewText() {
        return getPhoneTypeName() + " +" + getPhoneType();
    }

    @Override
    public String toString() {
        return "TelRuleListBean{" +
                "id='" + id + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", phoneTypeName='" + phoneTypeName + '\'' +
                ", totalLength=" + totalLength +
                ", frontLength=" + frontLength +
                ", middleLength=" + middleLength +
                ", lastLength=" + lastLength +
                '}';
    }
}
