package com.zenvolia.fbb.view.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zenvolia.fbb.view.picker.model.PickerViewData;

import java.util.List;

/**
 * A bottom sheet with one wheel over a list. Items show their
 * {@link PickerViewData#getPickerViewText()}, other objects their toString(). Confirm reports the
 * picked index as options1; options2 and options3 are always 0.
 */
public class OptionsPicker extends BasePickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class OptionsPickerBuilder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int selectOption;

        public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerBuilder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * The row the wheel opens on; an index outside the list opens on the nearest end.
         */
        public OptionsPickerBuilder setSelectOptions(int option) {
            this.selectOption = option;
            return this;
        }

        public OptionsPicker build() {
            return new OptionsPicker(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private final NumberPicker column;
    private int itemCount;

    private OptionsPicker(OptionsPickerBuilder builder) {
        super(builder.context, builder.title);
        listener = builder.listener;
        selectOption = builder.selectOption;
        column = addColumn();
    }

    public void setPicker(List<?> items) {
        itemCount = items.size();
        String[] texts = new String[Math.max(itemCount, 1)];
        texts[0] = "";
        for (int i = 0; i < itemCount; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof PickerViewData ? ((PickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(clampIndex(selectOption, itemCount));
    }

    /**
     * Shows the sheet; with no items there is nothing to pick and nothing is shown.
     */
    @Override
    public void show() {
        if (itemCount > 0) {
            super.show();
        }
    }

    @Override
    void onConfirm(View confirmView) {
        listener.onOptionsSelect(column.getValue(), 0, 0, confirmView);
    }

    static int clampIndex(int index, int size) {
        return Math.max(0, Math.min(index, size - 1));
    }
}
