/*
 * Holds a store's id and name, both settable, and supplies the name as its picker text, so a null
 * name gives a null picker label.
 */
package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.view.picker.model.PickerViewData;

/**
 * A store of the company; the picker shows its name.
 */
public class StoreListBean implements PickerViewData {
    private String id;
    private String storeName;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public String getPickerViewText() {
        return storeName;
    }
}
