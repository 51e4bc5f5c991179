/*
 * Binds rows of the drop-down area list and colors one row with the theme color. The mode given at
 * construction decides the check: mode 1 compares the row position with the selected district
 * position, and mode 2 compares it with the selected zone position. Callers move the highlight
 * through the two setters and then have the rows bound again.
 */
package com.zenvolia.fbb.module.building;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.local.CityCommon;

import java.util.List;

public class AreaRvAdapter extends BaseQuickAdapter<CityCommon, BaseViewHolder> {

    /**
     * 1 for the district list, 2 for the zone list. Any other value sets no row text and always
     * uses the default color.
     */
    private int mode;
    private int selectedDistrictPosition = 0;
    private int selectedZonePosition = 0;

    public AreaRvAdapter(int mode, List<CityCommon> data) {
        super(R.layout.item_drop_down_area, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CityCommon item) {
        boolean isChecked = false;

        if (mode == 1) {
            if (helper.getAdapterPosition() == selectedDistrictPosition) {
                isChecked = true;
            }

            helper.setText(R.id.tv_text, item.getPickerViewText());
        } else if (mode == 2) {
            if (helper.getAdapterPosition() == selectedZonePosition) {
                isChecked = true;

            }

            helper.setText(R.id.tv_text, item.getPickerViewText());
        }

        helper.setTextColor(R.id.tv_text, isChecked ? ContextCompat.getColor(mContext, R.color.global_theme_color) : ContextCompat.getColor(mContext, R.color.default_text));
    }

    /**
     * Only stores the position. Rows already on screen keep their old color until they are bound
     * again.
     */
    public void setSelectedZonePosition(int selectedZonePosition) {
        this.selectedZonePosition = selectedZonePosition;
    }

    public void setSelectedDistrictPosition(int selectedDistrictPosition) {
        this.selectedDistrictPosition = selectedDistrictPosition;
    }
}
