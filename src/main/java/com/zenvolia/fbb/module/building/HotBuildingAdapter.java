/*
 * Binds hot-building cards: cover image, name, option labels, area text, a price with styled
 * digits, and reward hints. The reward hints depend on the login state, the activation state and a
 * stored store flag. A click on a card logs a user event when the source given at construction
 * matches one of three known labels. It then opens the building detail screen with the building
 * id.
 */
package com.zenvolia.fbb.module.building;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;

import java.util.List;

public class HotBuildingAdapter extends BaseQuickAdapter<BuildingListBean, BaseViewHolder> {

    /**
     * Set by the caller and compared with fixed labels on each click to choose the log entry.
     */
    private String trackingSource = "";

    public HotBuildingAdapter(String source, List<BuildingListBean> data) {
        super(R.layout.item_rv_hot_building_new, data);
        this.trackingSource = source;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingListBean item) {


        boolean isLogin = AccountUtils.isSignedInNew(mContext);
        boolean isSigned = AccountUtils.isUserActive(mContext);
        // Defaults to true when nothing is stored, and true hides the commission and cash-reward
        // views.
        boolean isJiuPu = (boolean) SpUtils.get(mContext, "storeStatus", true);

        String usedAreaPickerText = LocalDataUtils.getUsedAreaPickerText(mContext, item.getProvince(), item.getCity(), item.getZoneId());

        String minBuildingArea = item.getMinBuildingArea();
        String maxBuildingArea = item.getMaxBuildingArea();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(maxBuildingArea) && !"0".equals(maxBuildingArea) && !minBuildingArea.equals(maxBuildingArea)) {
            builder.append(minBuildingArea).append(" - ").append(maxBuildingArea);
        } else {
            builder.append(minBuildingArea);
        }
        builder.append(mContext.getResources().getString(R.string.square_meter));

        ImageView imageView = helper.getView(R.id.iv_item_hot_building);
        // Size parameter 2 is appended to the banner URL. The image is center-cropped, then
        // rounded by 4 dp on all corners, with a placeholder shown until it loads.
        GlideApp.with(mContext)
                .load(FormatUtils.appendSizeParam(mContext, item.getBanner(), 2))
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0,
                                RoundedCornersTransform.CornerType.ALL)))
                .placeholder(R.drawable.default_picture)
                .into(imageView);

        // The price text gets its suffix first, and then its digits get size spans. setGone(id,
        // true) shows a view, so the commission row needs the same gates plus non-empty text, and
        // the cash tag needs the gates plus a cash prize.
        helper.setText(R.id.building_name, item.getBuildingName())
                .setText(R.id.tv_delivery_house, LocalDataUtils.getOptionText(mContext, "houseCondition", item.getHouseCondition()))
                .setText(R.id.tv_delivery_standard, LocalDataUtils.getOptionText(mContext, "hk_deliveryStandard", item.getDeliveryStandard()))
                .setText(R.id.tv_building_type, FormatUtils.joinContent(item.getBuildingTypes(), "·"))
                .setText(R.id.tv_block, usedAreaPickerText)
                .setText(R.id.tv_price, FormatUtils.applyDigitSizeSpans(mContext, FormatUtils.concatFormattedSuffix(mContext, item.getNewAvgPrice(), item.getAvgPriceType())))
                .setText(R.id.tv_commission, isLogin && isSigned && !isJiuPu ? item.getAppText() : "")
                .setGone(R.id.tv_block, !TextUtils.isEmpty(usedAreaPickerText))
                .setGone(R.id.ll_commission_text, isLogin && isSigned && !isJiuPu && item.getAppText().length() != 0)
                .setGone(R.id.tv_cash_reward_tag, isLogin && isSigned && !isJiuPu && item.isHasCashPrize())
                .setGone(R.id.iv_vr, item.isHasVr());

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a click always uses this item's id.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A matching label logs a "查询" event with that same label and the building id. Any
                // other source, including the empty default, logs nothing but still opens the
                // detail screen.
                switch (trackingSource) {
                    case "打开详情-楼盘（首页热门楼盘列表）":
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（首页热门楼盘列表）", "", item.getId(), "");
                        break;
                    case "打开详情-楼盘（首页最近上架列表）":
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（首页最近上架列表）", "", item.getId(), "");
                        break;
                    case "打开详情-楼盘（楼盘详情附近楼盘列表）":
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（楼盘详情附近楼盘列表）", "", item.getId(), "");
                        break;
                }

                Intent intent = new Intent(mContext, BuildingDetailActivity.class);
                // The detail screen reads the id under "key_building_id".
                intent.putExtra("key_building_id", item.getId());
                mContext.startActivity(intent);

            }
        });
    }
}
