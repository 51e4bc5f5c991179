/*
 * Connects FirstReportViewHolder to its row layout. The constructor looks up each required view by
 * id, stores it in the holder's field and attaches a debouncing click listener to the first-level
 * container that calls onViewClicked. unbind clears every field, detaches that listener and can
 * run only once, throwing on a second call.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class FirstReportViewHolder_ViewBinding implements Unbinder {
  private FirstReportViewHolder target;

  /**
   * Held so unbind can remove the listener after it has already set the holder's container field
   * to null.
   */
  private View firstLevelItemView;

  public FirstReportViewHolder_ViewBinding(final FirstReportViewHolder target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing or the view has the wrong type, and the quoted
    // field name appears in that message.
    target.mTvFirstLevelName = Utils.findRequiredViewAsType(source, R.id.tv_first_level_name, "field 'mTvFirstLevelName'", TextView.class);
    target.mIvExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'mIvExpand'", ImageView.class);
    target.mTvNewVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_new_visit_count, "field 'mTvNewVisitCount'", TextView.class);
    target.mTvRevisitCount = Utils.findRequiredViewAsType(source, R.id.tv_revisit_count, "field 'mTvRevisitCount'", TextView.class);
    target.mTvTotalVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_total_visit_count, "field 'mTvTotalVisitCount'", TextView.class);
    target.mTvNewVisitDealCount = Utils.findRequiredViewAsType(source, R.id.tv_new_visit_deal_count, "field 'mTvNewVisitDealCount'", TextView.class);
    target.mTvRevisitDealCount = Utils.findRequiredViewAsType(source, R.id.tv_revisit_deal_count, "field 'mTvRevisitDealCount'", TextView.class);
    target.mTvTotalDealCount = Utils.findRequiredViewAsType(source, R.id.tv_total_deal_count, "field 'mTvTotalDealCount'", TextView.class);
    target.mTvPredictCommission = Utils.findRequiredViewAsType(source, R.id.tv_predict_commission, "field 'mTvPredictCommission'", TextView.class);
    target.mTvVisitDealRatio = Utils.findRequiredViewAsType(source, R.id.tv_visit_deal_ratio, "field 'mTvVisitDealRatio'", TextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mLlSimpleReportItem = Utils.findRequiredViewAsType(source, R.id.ll_simple_report_item, "field 'mLlSimpleReportItem'", LinearLayout.class);
    // The container is fetched as a plain View first, so the same reference serves both the cast
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_first_level_item, "field 'mLlFirstLevelItem' and method 'onViewClicked'");
    target.mLlFirstLevelItem = Utils.castView(view, R.id.ll_first_level_item, "field 'mLlFirstLevelItem'", LinearLayout.class);
    firstLevelItemView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // cannot expand and collapse the row in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FirstReportViewHolder target = this.target;
    // Clearing target before the fields is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFirstLevelName = null;
    target.mIvExpand = null;
    target.mTvNewVisitCount = null;
    target.mTvRevisitCount = null;
    target.mTvTotalVisitCount = null;
    target.mTvNewVisitDealCount = null;
    target.mTvRevisitDealCount = null;
    target.mTvTotalDealCount = null;
    target.mTvPredictCommission = null;
    target.mTvVisitDealRatio = null;
    target.mTvTotalAmount = null;
    target.mLlSimpleReportItem = null;
    target.mLlFirstLevelItem = null;

    // Detaching the listener drops the anonymous listener's reference to the holder.
    firstLevelItemView.setOnClickListener(null);
    firstLevelItemView = null;
  }
}
