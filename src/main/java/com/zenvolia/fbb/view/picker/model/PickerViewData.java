package com.zenvolia.fbb.view.picker.model;

/**
 * An item a picker column can show.
 */
public interface PickerViewData {

    /**
     * The text shown for this item in the picker.
     */
    String getPickerViewText();
}
