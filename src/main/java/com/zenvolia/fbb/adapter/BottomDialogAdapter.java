/*
 * Binds each BottomDialogData item to a list row by putting the item's image resource into the
 * share-icon view and its title into the share-title text view.
 */
package com.zenvolia.fbb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BottomDialogData;

public class BottomDialogAdapter extends BaseQuickAdapter<BottomDialogData, BaseViewHolder> {

    protected BottomDialogAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomDialogData item) {
        helper.setImageResource(R.id.iv_share_icon, item.getSrcId())
                .setText(R.id.tv_share_title, item.getTitle());
    }
}
