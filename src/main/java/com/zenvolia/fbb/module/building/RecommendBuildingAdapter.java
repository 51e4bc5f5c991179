/*
 * Fills a list of recommended buildings. Each row shows a banner image sized by the image view's
 * layout params, a commission line that depends on account state, and the name, price, score, area
 * range, zone and distance. Tapping the card opens BuildingDetailActivity. Account state is read
 * again on every bind, so a row shows the state at the moment it was bound. Each condition sets
 * text or visibility on both of its branches, so a recycled holder does not keep the previous
 * row's values.
 */
package com.zenvolia.fbb.module.building;

import android.content.Context;
import android.content.Intent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.entity.remote.GetHomePage;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;

import java.util.List;

public class RecommendBuildingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GetHomePage.RecommendListBean.ListBean> buildings;

    public RecommendBuildingAdapter(Context context, List<GetHomePage.RecommendListBean.ListBean> buildings) {
        this.context = context;
        this.buildings = buildings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_recommend_building, parent, false);
        return new RecommendBuildingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // isLogin decides whether the commission icon shows. isBinding matters only when signed
        // in, where it picks the real commission text or the prompt to bind.
        boolean isLogin = AccountUtils.isSignedInNew(context);
        boolean isBinding = AccountUtils.isUserActive(context);

        RecommendBuildingViewHolder viewHolder = ((RecommendBuildingViewHolder) holder);
        GetHomePage.RecommendListBean.ListBean building = buildings.get(position);

        // These are the sizes declared in the layout params, not measured sizes; a MATCH_PARENT or
        // WRAP_CONTENT declaration would give -1 or -2 here.
        int width = viewHolder.mIvItemRecommendBuilding.getLayoutParams().width;
        int height = viewHolder.mIvItemRecommendBuilding.getLayoutParams().height;
        // The size string resource is formatted with width then height and appended to the banner
        // URL, so the URL requested depends on the view's declared size.
        String url = building.getBanner() + String.format(context.getString(R.string.qiniu_photo_size_plus), width, height);
        ImageOptions options = new ImageOptions.Builder().url(url).imageView(viewHolder.mIvItemRecommendBuilding).build();
        ImageLoaderManager.getInstance().loadImage(context, options);

        // Signed out gives a hidden icon and the sign-in prompt. Signed in but not active gives
        // the icon and the bind prompt. Signed in and active gives the icon and getAppText.
        viewHolder.mIvCommission.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            viewHolder.mTvCommission.setText(isBinding ? building.getAppText() : context.getString(R.string.bind_to_see_commission));
        } else {
            viewHolder.mTvCommission.setText(context.getString(R.string.sign_in_to_see_commission));
        }
        viewHolder.mBuildingName.setText(building.getBuildingName());
        viewHolder.mPrice.setText(building.getAvgPrice());
        // For example, a score of 4.5 is shown as "4.5" followed by the general-score suffix
        // string.
        String score = building.getGeneralScore() + context.getResources().getString(R.string.general_score);
        viewHolder.mScore.setText(score);
        // For example, a minimum of 80 and a maximum of 120 give "80 - 120" followed by the
        // square-meter string.
        String area = building.getMinBuildingArea() + " - " + building.getMaxBuildingArea() + context.getResources().getString(R.string.square_meter);
        viewHolder.mArea.setText(area);

        // When the zone is empty the text is cleared, so a recycled holder does not keep its
        // previous zone.
        if (StringUtils.isNotEmpty(building.getZoneName())) {
            String zone = building.getZoneName();
            viewHolder.mBlock.setText(zone);
        } else {
            viewHolder.mBlock.setText("");
        }

        // An empty distance hides the view. Otherwise the view is shown again, because a recycled
        // holder may have hidden it.
        if (StringUtils.isEmpty(building.getJuli())) {
            viewHolder.mDistance.setVisibility(View.GONE);
        } else {
            viewHolder.mDistance.setVisibility(View.VISIBLE);
            // getJuli must hold a whole number such as "1500". Decimal or non-numeric text makes
            // Long.parseLong throw NumberFormatException.
            String distance = FormatUtils.formatDistance(Long.parseLong(building.getJuli()));
            viewHolder.mDistance.setText(distance);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so it must match the size at the last notify.
        return buildings.size();
    }

    /**
     * Non-static so the click handler can use the adapter's context and list.
     */
    public class RecommendBuildingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_recommend_building)
        ImageView mIvItemRecommendBuilding;
        @BindView(R.id.iv_item_collect)
        ImageView mIvItemCollect;
        @BindView(R.id.iv_commission)
        ImageView mIvCommission;
        @BindView(R.id.tv_commission)
        TextView mTvCommission;
        @BindView(R.id.ll_commission_text)
        LinearLayout mLlCommissionText;
        @BindView(R.id.building_name)
        TextView mBuildingName;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.score)
        TextView mScore;
        @BindView(R.id.area)
        TextView mArea;
        @BindView(R.id.block)
        TextView mBlock;
        @BindView(R.id.distance)
        TextView mDistance;
        @BindView(R.id.cv_recommend_building_layout)
        CardView mCvRecommendBuildingLayout;

        RecommendBuildingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * One method serves both ids, and only the card branch starts the detail screen.
         */
        @OnClick({R.id.iv_item_collect, R.id.cv_recommend_building_layout})
        public void onViewClicked(View view) {
            if (view.getId() == R.id.cv_recommend_building_layout) {
                // NO_POSITION means the row is being removed or an update is pending; returning
                // early avoids buildings.get(-1).
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, BuildingDetailActivity.class);
                // The receiving activity must read the id under this same key.
                intent.putExtra("key_building_id", buildings.get(position).getId());
                context.startActivity(intent);
            }
        }
    }
}
