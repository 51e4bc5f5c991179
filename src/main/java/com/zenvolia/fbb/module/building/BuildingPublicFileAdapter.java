/*
 * Binds each public-file entry to a row by setting its title text and an icon taken from the
 * bean's drawable resource id.
 */
package com.zenvolia.fbb.module.building;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingPublicFileBean;

import java.util.List;

public class BuildingPublicFileAdapter extends
        BaseQuickAdapter<BuildingPublicFileBean, BaseViewHolder> {

    public BuildingPublicFileAdapter(List<BuildingPublicFileBean> data) {
        super(R.layout.item_building_public_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuildingPublicFileBean item) {
        // getIcon must return a drawable resource id, because setImageResource loads it directly.
        baseViewHolder.setText(R.id.tv_title, item.getTitle())
                .setImageResource(R.id.iv_icon, item.getIcon());
    }
}
