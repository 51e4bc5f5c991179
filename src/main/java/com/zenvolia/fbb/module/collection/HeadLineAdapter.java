/*
 * Binds headline items to rows of item_rv_building_information: cover image, title, formatted
 * creation time and an off-shelf label. Only HeadLinesListBean items are drawn. A row for any
 * other item class keeps what the layout inflates or what a reused row last showed.
 */
package com.zenvolia.fbb.module.collection;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.entity.remote.HeadLinesListBean;

import java.util.List;

/**
 * Desc:HeadLine Adapter
 */
public class HeadLineAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public HeadLineAdapter(List<T> datas) {
        super(R.layout.item_rv_building_information, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item instanceof HeadLinesListBean) {

            HeadLinesListBean headLinesListBean = (HeadLinesListBean) item;

            // The cover goes through appendSmallImageParam and ImageLoaderManager, as the building
            // rows do, using the adapter's inherited mContext.
            ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.setUrl(FormatUtils.appendSmallImageParam(mContext, headLinesListBean.getHlBanner()));
            builder.setTarget(iv_cover);
            ImageOptions imageOptions = builder.build();
            ImageLoaderManager.getInstance().loadImage(mContext, imageOptions);

            // tv_status shows only when hlStatus is not 1, so 0 shows the "下架" label and 1 hides
            // it.
            helper.setText(R.id.tv_title, headLinesListBean.getHlTitle())
                    .setText(R.id.tv_status, "下架")
                    .setText(R.id.tv_time, DateUtils.formatTime(mContext, headLinesListBean.getCreateTime()))
                    .setGone(R.id.tv_status, headLinesListBean.getHlStatus() != 1);
        }
    }
}
