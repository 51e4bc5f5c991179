/*
 * Shows recently browsed buildings as cards with a rounded banner image and a name, and opens
 * BuildingDetailActivity with the tapped building's id. The list passed in is stored, not copied,
 * so getItemCount, onBindViewHolder and the click handler all read the caller's list. After
 * changing it, the caller must notify the adapter. Each row is inflated in onCreateViewHolder, its
 * views are bound by ButterKnife in the holder, and they are filled in onBindViewHolder.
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
import android.widget.TextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.entity.local.RecentBrowseBuilding;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;

import java.util.List;

public class RecentBrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecentBrowseBuilding> buildings;

    public RecentBrowseAdapter(Context context, List<RecentBrowseBuilding> buildings) {
        this.context = context;
        this.buildings = buildings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's params while leaving
        // RecyclerView to add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_recent_browse, parent, false);
        return new RecentBrowseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentBrowseViewHolder viewHolder = ((RecentBrowseViewHolder) holder);
        // Cropping runs before rounding, so the 4dp corners are cut from the already-cropped
        // image; the new image fades in over 1000 ms.
        RecentBrowseBuilding recentBrowseBuilding = buildings.get(position);
        //加载图片
        Glide.with(context)
                .load(recentBrowseBuilding.getBanner())
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.mIvItemRecentBrowse);
        // Setting the name on every bind replaces whatever a recycled holder showed before.
        viewHolder.mTvItemBuildingName.setText(recentBrowseBuilding.getBuildingName());
    }

    @Override
    public int getItemCount() {
        // Must match the list size at the last notify, or RecyclerView may ask for a position the
        // list no longer has.
        return buildings.size();
    }

    /**
     * Non-static so the click handler can reach the adapter's context and list.
     */
    public class RecentBrowseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_recent_browse)
        ImageView mIvItemRecentBrowse;
        @BindView(R.id.tv_item_building_name)
        TextView mTvItemBuildingName;
        @BindView(R.id.cv_recent_building)
        CardView mCvRecentBuilding;

        RecentBrowseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_recent_building)
        public void onViewClicked(View view) {
            if (view.getId() == R.id.cv_recent_building) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or an
                // update is still pending; returning early avoids calling buildings.get(-1).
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
