package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.common.DisplayTextItem;
import com.zenvolia.fbb.view.picker.model.PickerViewData;
import com.zenvolia.fbb.widget.customview.DealProcessView;

import java.util.List;

/**
 * One entry of a local option list (params.json) or of a setting: optionValue is what is sent
 * or compared, optionContent what is shown. list holds the child options of a nested entry.
 */
public class Option extends DisplayTextItem implements PickerViewData, DealProcessView.ProcessItem {
    private String optionValue;
    private String optionContent;
    /**
     * The content for Hong Kong.
     */
    private String hkOptionContent;
    private List<Option> list;
    /**
     * Local selection state; not part of the option data.
     */
    private boolean checked;

    public String getHkOptionContent() {
        return hkOptionContent;
    }

    public List<Option> getList() {
        return list;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setHkOptionContent(String hkOptionContent) {
        this.hkOptionContent = hkOptionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    @Override
    public String getPickerViewText() {
        return optionContent;
    }

    @Override
    public String getShowText() {
        return optionContent;
    }

    @Override
    public String getProcessText() {
        return optionContent;
    }
}
