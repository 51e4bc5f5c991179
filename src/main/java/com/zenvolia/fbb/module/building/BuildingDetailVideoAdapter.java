/*
 * Binds video list rows. Each row shows the item's title and shows or hides an indicator view from
 * the item's status flag. The cover is loaded through Glide after a size parameter is added to its
 * URL, then center-cropped and given rounded corners.
 */
package com.zenvolia.fbb.module.building;

import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.SwitchVideoBean;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;

import java.util.List;

public class BuildingDetailVideoAdapter extends BaseQuickAdapter<SwitchVideoBean, BaseViewHolder> {

    public BuildingDetailVideoAdapter(List<SwitchVideoBean> data) {
        super(R.layout.building_detail_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SwitchVideoBean item) {
        // With this library's setGone, true means visible, so ll_show appears only when the item's
        // status is true.
        baseViewHolder.setGone(R.id.ll_show, item.isStatus())
                .setText(R.id.tv_video_content, item.getTitle());
        ImageView imageView = baseViewHolder.getView(R.id.iv_video_cover);
        // Cropping runs before rounding, so the 4 dp corners are cut on the final cropped frame.
        // The placeholder shows until the load finishes.
        GlideApp.with(mContext)
                .load(FormatUtils.appendImageSizeParam(
                        mContext, item.getImgUrl(), 1, 3))
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0,
                                RoundedCornersTransform.CornerType.ALL)))
                .placeholder(R.drawable.default_picture)
                .into(imageView);
    }
}
