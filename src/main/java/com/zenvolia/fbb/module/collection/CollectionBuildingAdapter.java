/*
 * Fills one swipeable collection-list row from one of three item kinds: a shop building, a VR
 * layout or a video. convert checks the item's class and takes the matching branch. Each branch
 * loads a cover image through ImageLoaderManager and sets text and visibility on the shared
 * item_rv_common_building_collection layout. Items of any other class only get the swipe flag. The
 * building branch uses the option lists loaded in the constructor to turn stored codes into
 * display text.
 */
package com.zenvolia.fbb.module.collection;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.entity.remote.VRLayoutListBean;
import com.zenvolia.fbb.entity.remote.VideoBuildingListBean;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.widget.customview.FbbLabelView;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Desc:Building Adapter
 */
public class CollectionBuildingAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Kept from the constructor and used for option lookups, area names, colors, drawables and
     * image loading.
     */
    private Context context;

    /**
     * Applied to every row's SwipeMenuLayout on each bind, so one adapter class can show rows with
     * or without the swipe menu.
     */
    private boolean swipeEnable;
    /**
     * Code-to-text tables for house condition, delivery standard and building status, read once
     * per adapter rather than once per row.
     */
    private List<Option> houseConditionOptions;
    private List<Option> deliveryStandardOptions;
    private List<Option> statusOptions;

    public CollectionBuildingAdapter(Context context, List<T> vrLayoutListBeans) {
        // Swiping is on by default.
        this(context, vrLayoutListBeans, true);
    }

    public CollectionBuildingAdapter(Context context, List<T> vRLayoutListBeans, boolean swipeEnable) {
        super(R.layout.item_rv_common_building_collection, vRLayoutListBeans);
        this.context = context;
        this.swipeEnable = swipeEnable;
        houseConditionOptions = LocalDataUtils.getOptions(this.context, "houseCondition");
        deliveryStandardOptions = LocalDataUtils.getOptions(this.context, "hk_deliveryStandard");
        statusOptions = LocalDataUtils.getOptions(this.context, "buildingStatus");
    }

    @Override
    protected void convert(BaseViewHolder helper, T t) {
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);
        // Set on every bind because rows are reused, so a recycled row carries no earlier swipe
        // setting.
        swipeMenuLayout.setSwipeEnable(swipeEnable);

        if (t instanceof ShopBuildingListBean) {
            // The area name is looked up from province, city and zone id, with the zone id passed
            // as its decimal string.
            String block = LocalDataUtils.getUsedAreaName(context, ((ShopBuildingListBean) t).getProvince(),
                    ((ShopBuildingListBean) t).getCity(), String.valueOf(((ShopBuildingListBean) t).getZoneId()));
            // Only a status equal to "bssj" selects the on-sale styling. Any other status greys
            // the row and shows the status label.
            boolean onSale = ((ShopBuildingListBean) t).getStatus().equals("bssj");

            ImageView ivBuilding = (ImageView) helper.getView(R.id.iv_building);
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.setUrl(FormatUtils.appendSmallImageParam(context, ((ShopBuildingListBean) t).getBanner()));
            builder.setTarget(ivBuilding);
            ImageOptions imageOptions = builder.build();
            ImageLoaderManager.getInstance().loadImage(context, imageOptions);

            // The option tables turn the house-condition, delivery-standard and status codes into
            // text. Building types are joined with a middle dot, so two types give "A·B". juli is
            // parsed as a whole number for formatDistance, and an empty juli leaves the distance
            // blank. Here setGone(id, true) shows a view and false hides it with GONE. So the
            // status label shows only when the building is off sale, and the block, VR and video
            // icons show only when there is a block name or media.
            helper.setText(R.id.tv_name, ((ShopBuildingListBean) t).getBuildingName())
                    .setText(R.id.tv_price, FormatUtils.concatAreaSuffix(context, ((ShopBuildingListBean) t).getNewAvgPrice(),
                            ((ShopBuildingListBean) t).getAvgPriceType()))
                    .setText(R.id.tv_block, block)
                    .setText(R.id.tv_delivery_house, LocalDataUtils.getOptionContentByValue(houseConditionOptions, ((ShopBuildingListBean) t).getHouseCondition()))
                    .setText(R.id.tv_delivery_standard, LocalDataUtils.getOptionContentByValue(deliveryStandardOptions, ((ShopBuildingListBean) t).getDeliveryStandard()))
                    .setText(R.id.tv_building_type, FormatUtils.joinWithSeparator(((ShopBuildingListBean) t).getBuildingTypes(), "·"))
                    .setText(R.id.tv_distance, TextUtils.isEmpty(((ShopBuildingListBean) t).getJuli()) ? "" :
                            FormatUtils.formatDistance(Long.parseLong(((ShopBuildingListBean) t).getJuli())))
                    .setText(R.id.tv_status, LocalDataUtils.getOptionContentByValue(statusOptions, ((ShopBuildingListBean) t).getStatus()))
                    .setTextColor(R.id.tv_name, onSale ? ContextCompat.getColor(context, R.color.default_text) : Color.parseColor("#B2B2B2"))
                    .setTextColor(R.id.tv_price, Color.parseColor(onSale ? "#505050" : "#B2B2B2"))
                    .setTextColor(R.id.tv_block, Color.parseColor(onSale ? "#505050" : "#B2B2B2"))
                    .setTextColor(R.id.tv_delivery_house, Color.parseColor(onSale ? "#505050" : "#B2B2B2"))
                    .setTextColor(R.id.tv_delivery_standard, Color.parseColor(onSale ? "#505050" : "#B2B2B2"))
                    .setTextColor(R.id.tv_building_type, Color.parseColor(onSale ? "#505050" : "#B2B2B2"))
                    .setGone(R.id.tv_block, !TextUtils.isEmpty(block))
                    .setGone(R.id.tv_status, !onSale)
                    .setGone(R.id.tv_show, true)
                    .setGone(R.id.iv_vr_btn, ((ShopBuildingListBean) t).isHasVr())
                    .setGone(R.id.iv_video_btn, ((ShopBuildingListBean) t).isHasVideo());

            // The dividers in both info rows follow the same on-sale switch as the text colors.
            LinearLayout firstInfoLinearLayout = helper.getView(R.id.ll_first_info);
            LinearLayout secondInfoLinearLayout = helper.getView(R.id.ll_second_info);
            firstInfoLinearLayout.setDividerDrawable(ContextCompat.getDrawable(context,
                    onSale ? R.drawable.divider_building : R.drawable.divider_building_to_sale));
            secondInfoLinearLayout.setDividerDrawable(ContextCompat.getDrawable(context,
                    onSale ? R.drawable.divider_building : R.drawable.divider_building_to_sale));

            List<String> tags = new ArrayList<>();
            String vrTags = ((ShopBuildingListBean) t).getBuildingTags();
            FbbLabelView fbbLabelView = helper.getView(R.id.fbb_label);
            // Tags come from the comma-separated buildingTags, so "a,b" gives two labels. The
            // label view is made visible again here because a recycled row may have been left
            // invisible.
            if (!TextUtils.isEmpty(vrTags)) {
                fbbLabelView.setVisibility(View.VISIBLE);
                Collections.addAll(tags, vrTags.split(","));
                fbbLabelView.setTags(tags);
            } else {
                //设置为不可见，但是不GONE。占位置
                fbbLabelView.setVisibility(View.INVISIBLE);
            }
        } else if (t instanceof VRLayoutListBean) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvSubTitle = helper.getView(R.id.tv_sub_title);

            // Name, title and building name are each held to one line in this kind of row.
            tvName.setLines(1);
            tvTitle.setLines(1);
            tvSubTitle.setLines(1);

            // Only layoutStatus 2 counts as on shelf. Any other value shows the fixed off-shelf
            // label.
            boolean onShelfStatus = ((VRLayoutListBean) t).getLayoutStatus() == 2;

            ImageView ivBuilding = (ImageView) helper.getView(R.id.iv_building);
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.setUrl(FormatUtils.appendSmallImageParam(context, ((VRLayoutListBean) t).getVrPic()));
            builder.setTarget(ivBuilding);
            ImageOptions imageOptions = builder.build();
            ImageLoaderManager.getInstance().loadImage(context, imageOptions);

            // The building info rows, labels and distance are hidden with GONE, leaving the name,
            // title, building name and VR badge.
            helper.setText(R.id.tv_name, ((VRLayoutListBean) t).getTitle())
                    .setText(R.id.tv_title, ((VRLayoutListBean) t).getSubtitle())
                    .setText(R.id.tv_sub_title, ((VRLayoutListBean) t).getBuildingName())
                    .setText(R.id.tv_status, "下架")
                    .setGone(R.id.ll_first_info, false)
                    .setGone(R.id.ll_second_info, false)
                    .setGone(R.id.ll_label, false)
                    .setGone(R.id.tv_distance, false)
                    .setGone(R.id.tv_title, true)
                    .setGone(R.id.tv_sub_title, true)
                    .setGone(R.id.tv_show, true)
                    .setGone(R.id.tv_status, !onShelfStatus)
                    .setGone(R.id.iv_vr, true);
        } else if (t instanceof VideoBuildingListBean) {
            // Video rows use the boolean status directly; false shows the off-shelf label.
            boolean isOnShelf = ((VideoBuildingListBean) t).getVideoStatus();

            ImageView ivBuilding = (ImageView) helper.getView(R.id.iv_building);
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // Video covers go through appendImageSizeParam with the fixed arguments 1 and 1,
            // instead of the small-image helper the other kinds use.
            builder.setUrl(FormatUtils.appendImageSizeParam(context, ((VideoBuildingListBean) t).getImgUrl(), 1, 1));
            builder.setTarget(ivBuilding);
            ImageOptions imageOptions = builder.build();
            ImageLoaderManager.getInstance().loadImage(context, imageOptions);

            // tv_title is made invisible rather than gone, so it keeps its space while the info
            // rows are removed. iv_vr is hidden and iv_video shown.
            helper.setText(R.id.tv_name, ((VideoBuildingListBean) t).getTitle())
                    .setText(R.id.tv_sub_title, ((VideoBuildingListBean) t).getBuildingName())
                    .setText(R.id.tv_status, "下架")
                    .setVisible(R.id.tv_title, false)
                    .setGone(R.id.ll_first_info, false)
                    .setGone(R.id.ll_second_info, false)
                    .setGone(R.id.ll_label, false)
                    .setGone(R.id.tv_distance, false)
                    .setGone(R.id.tv_sub_title, true)
                    .setGone(R.id.tv_show, true)
                    .setGone(R.id.iv_vr, false)
                    .setGone(R.id.tv_status, !isOnShelf)
                    .setGone(R.id.iv_video, true);
        }
    }
}
