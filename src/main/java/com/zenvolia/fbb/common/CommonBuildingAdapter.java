/*
 * Binds each building entry to a list row with a thumbnail, name, price, zone, cash-reward badge,
 * commission line and tag labels. The sign-in and active-account checks are read again on every
 * bind, so each row shows the account state at bind time. Those two checks decide both the badge
 * and the commission text.
 */
package com.zenvolia.fbb.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.util.TextFormatUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.widget.customview.LabelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonBuildingAdapter extends BaseQuickAdapter<BuildingListBean, BaseViewHolder> {

    private Context context;

    public CommonBuildingAdapter(Context context, List<BuildingListBean> data) {
        super(R.layout.item_rv_common_building, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingListBean item) {
        bindBuilding(helper, item);
    }

    protected void bindBuilding(BaseViewHolder helper, BuildingListBean building) {
        final boolean isLogin = AccountUtils.isSignedInNew(context);
        final boolean isBind = AccountUtils.isUserActive(context);
        String url;
        // 按图片控件的宽高请求缩略图
        ImageView imageView = helper.getView(R.id.iv_building);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The resource format string takes the width and then the height, for example 300 and 200,
        // and its result is appended to the banner URL.
        url = building.getBanner() + (String.format(context.getString(R.string.qiniu_photo_size_plus), params.width, params.height));

        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.default_picture).dontAnimate().into(imageView);

        // setGone shows the view when its flag is true and hides it otherwise. The cash-reward
        // badge therefore appears only for a signed-in, active user on a building that has a cash
        // prize.
        helper.setText(R.id.tv_name, building.getBuildingName())
                .setText(R.id.tv_price, building.getAvgPrice())
                .setText(R.id.tv_block, building.getZoneName())
                .setGone(R.id.tv_cash_reward, isLogin && isBind && building.isHasCashPrize());

        // There are three outcomes: not signed in gives the sign-in prompt, signed in but not
        // active gives the bind prompt, and both give the formatted commission text.
        if (isLogin) {
            helper.setText(R.id.tv_commission, isBind ? TextFormatUtils.formatText(building.getAppText()) : context.getString(R.string.bind_to_see_commission));
        } else {
            helper.setText(R.id.tv_commission, context.getString(R.string.sign_in_to_see_commission));
        }

        List<String> labels = new ArrayList<>();
        String tag = building.getBuildingTag();
        LabelView labelView = helper.getView(R.id.lv_item_label);

        // Both branches set visibility because rows are reused. split drops trailing empty pieces,
        // so "a,b," gives two labels, while ",a" gives an empty first label.
        if (StringUtils.isNotEmpty(tag)) {
            labelView.setVisibility(View.VISIBLE);
            Collections.addAll(labels, tag.split(","));
            labelView.setTags(labels);
        } else {
            // INVISIBLE keeps the label area's space in the row, unlike GONE.
            labelView.setVisibility(View.INVISIBLE);
        }
    }
}
