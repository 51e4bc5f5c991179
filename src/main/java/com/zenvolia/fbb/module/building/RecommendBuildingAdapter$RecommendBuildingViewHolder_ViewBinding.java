/*
 * Binds a recommended-building row: it finds the image, commission, text and card views by id and
 * stores them in the holder's fields. Clicks on both the collect icon and the card go to the
 * holder's single onViewClicked, which tells them apart by view id. Both clickable views are also
 * kept here so unbind can remove their listeners. unbind sets every field to null and may run only
 * once.
 */
package com.zenvolia.fbb.module.building;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class RecommendBuildingAdapter$RecommendBuildingViewHolder_ViewBinding implements Unbinder {
  private RecommendBuildingAdapter.RecommendBuildingViewHolder target;

  /**
   * Reference to the collect icon, kept only so its listener can be removed in unbind.
   */
  private View viewIvItemCollect;

  /**
   * Reference to the card, kept only so its listener can be removed in unbind.
   */
  private View viewCvRecommendBuildingLayout;

  public RecommendBuildingAdapter$RecommendBuildingViewHolder_ViewBinding(
      final RecommendBuildingAdapter.RecommendBuildingViewHolder target, View source) {
    this.target = target;

    View view;
    target.mIvItemRecommendBuilding = Utils.findRequiredViewAsType(source, R.id.iv_item_recommend_building, "field 'mIvItemRecommendBuilding'", ImageView.class);
    // findRequiredView throws if the id is missing, and the error names the field and the method
    // given in this description.
    view = Utils.findRequiredView(source, R.id.iv_item_collect, "field 'mIvItemCollect' and method 'onViewClicked'");
    target.mIvItemCollect = Utils.castView(view, R.id.iv_item_collect, "field 'mIvItemCollect'", ImageView.class);
    viewIvItemCollect = view;
    // The collect icon and the card share this handler, so the holder has to branch on getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no clicks are found and cast in a single step.
    target.mIvCommission = Utils.findRequiredViewAsType(source, R.id.iv_commission, "field 'mIvCommission'", ImageView.class);
    target.mTvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'mTvCommission'", TextView.class);
    target.mLlCommissionText = Utils.findRequiredViewAsType(source, R.id.ll_commission_text, "field 'mLlCommissionText'", LinearLayout.class);
    target.mBuildingName = Utils.findRequiredViewAsType(source, R.id.building_name, "field 'mBuildingName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mBlock = Utils.findRequiredViewAsType(source, R.id.block, "field 'mBlock'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    // The local variable view is reused here, so the collect icon's reference had to be saved in
    // viewIvItemCollect before this reassignment.
    view = Utils.findRequiredView(source, R.id.cv_recommend_building_layout, "field 'mCvRecommendBuildingLayout' and method 'onViewClicked'");
    target.mCvRecommendBuildingLayout = Utils.castView(view, R.id.cv_recommend_building_layout, "field 'mCvRecommendBuildingLayout'", CardView.class);
    viewCvRecommendBuildingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendBuildingAdapter.RecommendBuildingViewHolder target = this.target;
    // Prevents a second unbind from working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemRecommendBuilding = null;
    target.mIvItemCollect = null;
    target.mIvCommission = null;
    target.mTvCommission = null;
    target.mLlCommissionText = null;
    target.mBuildingName = null;
    target.mPrice = null;
    target.mScore = null;
    target.mArea = null;
    target.mBlock = null;
    target.mDistance = null;
    target.mCvRecommendBuildingLayout = null;

    // Listeners are removed through the saved references because the holder's fields are already
    // null by this point.
    viewIvItemCollect.setOnClickListener(null);
    viewIvItemCollect = null;
    viewCvRecommendBuildingLayout.setOnClickListener(null);
    viewCvRecommendBuildingLayout = null;
  }
}
