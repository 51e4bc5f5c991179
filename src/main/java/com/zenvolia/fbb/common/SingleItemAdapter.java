/*
 * Binds each String item of a BaseQuickAdapter list to the tv_title text view, with convert
 * delegating to bindTitle so subclasses can change how the title is set.
 */
package com.zenvolia.fbb.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;

public class SingleItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected SingleItemAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindTitle(helper, item);
    }

    protected void bindTitle(final BaseViewHolder helper, final String title) {
        helper.setText(R.id.tv_title, title);
    }
}
