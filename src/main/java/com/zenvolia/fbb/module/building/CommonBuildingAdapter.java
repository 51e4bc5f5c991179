/*
 * Binds a draggable list of buildings, with newHouseMode choosing a second set of formatters for
 * the area, price, option labels and building types. Option lists for house condition, delivery
 * standard and building status are loaded once at construction and reused on every bind. Each bind
 * reads the login state, the activation state and a stored store flag. Commission or cash-reward
 * text appears only when all three allow it and the building's status is "bssj". Rows with any
 * other status are drawn in grey with a different divider.
 */
package com.zenvolia.fbb.module.building;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.customview.FbbLabelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonBuildingAdapter extends BaseItemDraggableAdapter<BuildingListBean, BaseViewHolder> {

    private Context context;
    private boolean newHouseMode;
    /**
     * Loaded once in the constructor by key, then used on every bind to turn item values into
     * display labels without reloading.
     */
    private List<Option> houseConditionOptions;
    private List<Option> deliveryStandardOptions;
    private List<Option> buildingStatusOptions;

    /**
     * Uses the formatters for the mode that is not new-house.
     */
    public CommonBuildingAdapter(Context context, List<BuildingListBean> data) {
        this(context, data, false);
    }

    public CommonBuildingAdapter(Context context, List<BuildingListBean> data, boolean newHouseMode) {
        super(R.layout.item_rv_common_building, data);
        this.context = context;
        this.newHouseMode = newHouseMode;
        this.houseConditionOptions = LocalDataUtils.getOptions(this.context, "houseCondition");
        this.deliveryStandardOptions = LocalDataUtils.getOptions(this.context, "hk_deliveryStandard");
        this.buildingStatusOptions = LocalDataUtils.getOptions(this.context, "buildingStatus");
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingListBean item) {
        boolean isLogin = AccountUtils.isSignedInNew(context);
        boolean isSigned = AccountUtils.isUserActive(context);
        // Falls back to true when nothing is stored, and true hides the reward section below.
        boolean isJiuPu = (boolean) SpUtils.get(context, "storeStatus", true);
        String usedAreaPickerText;
        // New-house mode resolves the area name; the other mode uses the picker-text form. Either
        // result may be empty, which hides tv_block further down.
        if (newHouseMode) {
            usedAreaPickerText = LocalDataUtils.getUsedAreaName(context, item.getProvince(), item.getCity(), item.getZoneId());
        } else {
            usedAreaPickerText = LocalDataUtils.getUsedAreaPickerText(context, item.getProvince(), item.getCity(), item.getZoneId());
        }
        // Drives all the grey styling, the status label and the reward section. Only status "bssj"
        // counts as available.
        boolean available = item.getStatus().equals("bssj");

        ImageView imageView = helper.getView(R.id.iv_building);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // The small-image parameter is appended to the banner URL before the URL goes to the
        // shared image loader.
        String imgUrl = FormatUtils.appendSmallImageParam(context, item.getBanner());
        builder.setUrl(imgUrl);
        builder.setTarget(imageView);
        ImageOptions options = builder.build();
        ImageLoaderManager.getInstance().loadImage(context, options);

        // Each label goes through the newHouseMode formatter or through the other one. The
        // distance is parsed from juli as a long before formatting, and an empty juli leaves the
        // distance blank.
        helper.setText(R.id.tv_name, item.getBuildingName())
                .setText(R.id.tv_price, newHouseMode ? FormatUtils.concatAreaSuffix(context, item.getNewAvgPrice(), item.getAvgPriceType()) : FormatUtils.concatFormattedSuffix(context, item.getNewAvgPrice(), item.getAvgPriceType()))
                .setText(R.id.tv_block, usedAreaPickerText)
                .setText(R.id.tv_delivery_house, newHouseMode ? LocalDataUtils.getOptionContentByValue(houseConditionOptions, item.getHouseCondition()) : LocalDataUtils.findPickerText(houseConditionOptions, item.getHouseCondition()))
                .setText(R.id.tv_delivery_standard, newHouseMode ? LocalDataUtils.getOptionContentByValue(deliveryStandardOptions, item.getDeliveryStandard()) : LocalDataUtils.findPickerText(deliveryStandardOptions, item.getDeliveryStandard()))
                .setText(R.id.tv_building_type, newHouseMode ? FormatUtils.joinContentSpecial(item.getBuildingTypes(), "·") : FormatUtils.joinContent(item.getBuildingTypes(), "·"))
                .setText(R.id.tv_distance, TextUtils.isEmpty(item.getJuli()) ? "" : FormatUtils.formatDistance(Long.parseLong(item.getJuli())))
                .setText(R.id.tv_status, newHouseMode ? LocalDataUtils.getOptionContentByValue(buildingStatusOptions, item.getStatus()) : LocalDataUtils.findPickerText(buildingStatusOptions, item.getStatus()))
                .setTextColor(R.id.tv_name, available ? ContextCompat.getColor(context, R.color.default_text) : Color.parseColor("#B2B2B2"))
                .setTextColor(R.id.tv_price, Color.parseColor(available ? "#505050" : "#B2B2B2"))
                .setTextColor(R.id.tv_block, Color.parseColor(available ? "#505050" : "#B2B2B2"))
                .setTextColor(R.id.tv_delivery_house, Color.parseColor(available ? "#505050" : "#B2B2B2"))
                .setTextColor(R.id.tv_delivery_standard, Color.parseColor(available ? "#505050" : "#B2B2B2"))
                .setTextColor(R.id.tv_building_type, Color.parseColor(available ? "#505050" : "#B2B2B2"))
                .setGone(R.id.tv_block, !TextUtils.isEmpty(usedAreaPickerText))
                .setGone(R.id.tv_status, !available)
                .setGone(R.id.iv_vr, item.isHasVr())
                .setGone(R.id.iv_video, item.isHasVideo());

        // All four conditions must hold; otherwise the else branch hides both reward layouts and
        // shows tv_show. Every branch sets the same three views, because a recycled row keeps
        // whatever visibility the previous item left.
        if (isLogin && isSigned && available && !isJiuPu) {
            // Both rewards: outside new-house mode ll_double_reward is shown. In new-house mode
            // tv_show is shown instead. The single-reward layout is hidden in both modes.
            if (item.isHasCommission() && item.isHasCashPrize()) {
                helper.setText(R.id.tv_commission, item.getAppText())
                        .setText(R.id.tv_cash_reward, item.getCashText())
                        .setGone(R.id.ll_show_commission, false)
                        .setGone(R.id.ll_double_reward, !newHouseMode)
                        .setGone(R.id.tv_show, newHouseMode);
            } else if (item.isHasCommission()) {
                // Commission only: the single-reward layout is reused with the commission label in
                // the theme color. It is visible outside new-house mode, while new-house mode
                // shows tv_show instead.
                helper.setText(R.id.tv_show_commission, context.getString(R.string.commission))
                        .setText(R.id.tv_single_reward, " " + item.getAppText())
                        .setTextColor(R.id.tv_show_commission, ContextCompat.getColor(context, R.color.global_theme_color))
                        .setTextColor(R.id.tv_single_reward, ContextCompat.getColor(context, R.color.global_theme_color))
                        .setGone(R.id.ll_show_commission, !newHouseMode)
                        .setGone(R.id.ll_double_reward, false)
                        .setGone(R.id.tv_show, newHouseMode);
            } else if (item.isHasCashPrize()) {
                // Same layout as the commission case, but labelled for the cash reward and colored
                // orange.
                helper.setText(R.id.tv_show_commission, context.getString(R.string.cash_reward))
                        .setText(R.id.tv_single_reward, " " + item.getCashText())
                        .setTextColor(R.id.tv_show_commission, ContextCompat.getColor(context, R.color.global_orange_color))
                        .setTextColor(R.id.tv_single_reward, ContextCompat.getColor(context, R.color.global_orange_color))
                        .setGone(R.id.ll_show_commission, !newHouseMode)
                        .setGone(R.id.ll_double_reward, false)
                        .setGone(R.id.tv_show, newHouseMode);
            } else {
                helper.setGone(R.id.ll_show_commission, false)
                        .setGone(R.id.ll_double_reward, false)
                        .setGone(R.id.tv_show, true);
            }
        } else {
            helper.setGone(R.id.ll_show_commission, false);
            helper.setGone(R.id.ll_double_reward, false);
            helper.setGone(R.id.tv_show, true);
        }

        LinearLayout linearLayout1 = helper.getView(R.id.ll_first_info);
        LinearLayout linearLayout2 = helper.getView(R.id.ll_second_info);
        // The divider drawable follows availability, so both info rows match the text color.
        linearLayout1.setDividerDrawable(ContextCompat.getDrawable(context, available ? R.drawable.divider_building : R.drawable.divider_building_to_sale));
        linearLayout2.setDividerDrawable(ContextCompat.getDrawable(context, available ? R.drawable.divider_building : R.drawable.divider_building_to_sale));

        List<String> tagList = new ArrayList<>();
        String buildingTag = item.getBuildingTag();
        FbbLabelView gvLabelTag = helper.getView(R.id.fbb_label);
        if (!TextUtils.isEmpty(buildingTag)) {
            gvLabelTag.setVisibility(View.VISIBLE);
            // Tags are comma-separated, so "a,b" gives two labels. The list is created anew on
            // every bind, so tags from an earlier item are not carried over.
            Collections.addAll(tagList, buildingTag.split(","));
            gvLabelTag.setTags(tagList);
        } else {
            // INVISIBLE rather than GONE, so the row keeps the height of the label area when there
            // are no tags.
            gvLabelTag.setVisibility(View.INVISIBLE);
        }
    }
}
