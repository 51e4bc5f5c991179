/*
 * Holds one selectable option with an id, a value, a short value, a key, a type, an order number
 * and a parent id, and supplies its display text to the picker through PickerViewData. Only
 * spValue reaches the picker; the other fields stay with the item for whoever reads the chosen
 * option.
 */
package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.view.picker.model.PickerViewData;

public class SelectionCommonBean implements PickerViewData {

    private String id;
    private String spValue;
    private String spShortValue;
    private String spKey;
    private String spType;
    private String orderNo;
    private String parentId;

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpValue() {
        return spValue;
    }

    public void setSpValue(String spValue) {
        this.spValue = spValue;
    }

    public String getSpShortValue() {
        return spShortValue;
    }

    public void setSpShortValue(String spShortValue) {
        this.spShortValue = spShortValue;
    }

    public String getSpKey() {
        return spKey;
    }

    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns spValue, so an option whose spValue was never set supplies null as its picker text;
     * spShortValue is not used here.
     */
    @Override
    public String getPickerViewText() {
        return getSpValue();
    }
}
