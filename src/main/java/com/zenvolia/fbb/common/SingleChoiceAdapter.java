/*
 * Shows Option rows, each with a title and a checkbox that is checked only on the selected adapter
 * position.
 */
package com.zenvolia.fbb.common;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.Option;

import java.util.List;

/**
 * 单选适配器
 */
public class SingleChoiceAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, List<Option> data) {
        super(R.layout.item_single_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Option item) {
        CheckBox cbItemCheck = holder.getView(R.id.cb_item_check);
        // Set on every bind, so a recycled row never keeps a stale check.
        cbItemCheck.setChecked(selectedPosition == holder.getAdapterPosition());

        holder.setText(R.id.tv_title, item.getOptionContent());
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * setSelectedPosition alone does not redraw; this variant rebinds all rows so the previously
     * checked row unchecks.
     */
    public void selectPosition(int position) {
        setSelectedPosition(position);
        notifyDataSetChanged();
    }
}
