/*
 * Binds the report-result screen's views to the activity's fields and wires one click handler. The
 * constructor looks up each view by id under the given root view, failing if a view is absent or
 * has the wrong type. A tap on the check view calls the activity's onViewClicked. unbind reverses
 * this by nulling every bound field and detaching the listener, and it can succeed only once per
 * binding instance.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ReportResultActivity_ViewBinding implements Unbinder {
  private ReportResultActivity target;

  /**
   * Kept only so unbind can remove the click listener the constructor set on this view.
   */
  private View checkView;

  public ReportResultActivity_ViewBinding(final ReportResultActivity target, View source) {
    this.target = target;

    View view;
    target.mIvReportResult = Utils.findRequiredViewAsType(source, R.id.iv_report_result, "field 'mIvReportResult'", ImageView.class);
    target.mTvReportResult = Utils.findRequiredViewAsType(source, R.id.tv_report_result, "field 'mTvReportResult'", TextView.class);
    target.mTvReportInfoFirstPart = Utils.findRequiredViewAsType(source, R.id.tv_report_info_first_part, "field 'mTvReportInfoFirstPart'", TextView.class);
    target.mTvReportInfoSecondPart = Utils.findRequiredViewAsType(source, R.id.tv_report_info_second_part, "field 'mTvReportInfoSecondPart'", TextView.class);
    target.mTvReportInfoThirdPart = Utils.findRequiredViewAsType(source, R.id.tv_report_info_third_part, "field 'mTvReportInfoThirdPart'", TextView.class);
    target.mLlSuccessInfo = Utils.findRequiredViewAsType(source, R.id.ll_success_info, "field 'mLlSuccessInfo'", LinearLayout.class);
    target.mTvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'mTvBuildingName'", TextView.class);
    target.mTvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'mTvCommission'", TextView.class);
    // The check view is fetched once as a plain View because it serves both as a field and as a
    // click source; the description names both uses so a missing view's error mentions each.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onViewClicked'");
    target.mTvCheck = Utils.castView(view, R.id.tv_check, "field 'mTvCheck'", TextView.class);
    checkView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive in quick succession, so a
    // double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLlErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_error_info, "field 'mLlErrorInfo'", LinearLayout.class);
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    target.mIvBuildingCover = Utils.findRequiredViewAsType(source, R.id.iv_building_cover, "field 'mIvBuildingCover'", ImageView.class);
    target.mIvSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'mIvSuccess'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind hit the null
    // check and throw rather than clear the fields twice.
    ReportResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReportResult = null;
    target.mTvReportResult = null;
    target.mTvReportInfoFirstPart = null;
    target.mTvReportInfoSecondPart = null;
    target.mTvReportInfoThirdPart = null;
    target.mLlSuccessInfo = null;
    target.mTvBuildingName = null;
    target.mTvCommission = null;
    target.mTvCheck = null;
    target.mLlRecommend = null;
    target.mRvList = null;
    target.mLlErrorInfo = null;
    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mIvBuildingCover = null;
    target.mIvSuccess = null;

    // The anonymous listener holds the activity, so detaching it lets the view stop referencing
    // the activity once bindings are cleared.
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
