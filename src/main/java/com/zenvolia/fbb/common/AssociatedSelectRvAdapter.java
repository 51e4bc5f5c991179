/*
 * Binds DisplayTextItem rows into a drop-down list. The row whose adapter position equals
 * selectedPosition gets the selected color and every other row gets the unselected color.
 */
package com.zenvolia.fbb.common;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;

import java.util.List;

public class AssociatedSelectRvAdapter<T extends DisplayTextItem> extends BaseQuickAdapter<T,
        BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. Its value of 0 highlights the first row until a
     * selection is set.
     */
    private int selectedPosition = 0;

    public AssociatedSelectRvAdapter(List<T> data) {
        super(R.layout.item_drop_down_associate_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_text, item.getShowText());
        helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext,
                (selectedPosition == helper.getAdapterPosition()) ?
                        R.color.drop_down_selected : R.color.drop_down_unselected));
    }

    /**
     * Only stores the index, so rows already on screen keep their color until convert runs for
     * them again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
