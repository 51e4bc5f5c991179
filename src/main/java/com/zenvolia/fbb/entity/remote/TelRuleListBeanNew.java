/*
 * Describes one phone-number rule: an id, a phone type string, its name and four int lengths. It
 * serves as a picker item through PickerViewData, whose getPickerViewText supplies the label shown
 * for each row. No code in this class combines or validates the four lengths; they are stored
 * exactly as set.
 */
package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.view.picker.model.PickerViewData;

public class TelRuleListBeanNew implements PickerViewData {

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

    @Override
    public String getPickerViewText() {
        // Joins the name, a space, a plus sign and phoneType. For name A and phoneType 1 the label
        // is "A +1". An unset name or type prints as null through string concatenation rather than
        // throwing.
        return getPhoneTypeName() + " +" + getPhoneType();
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
    public String toString() {
        // Builds a one-line dump of all seven fields. Null strings appear as 'null' through
        // concatenation, so the call is usable on a partly filled object.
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
