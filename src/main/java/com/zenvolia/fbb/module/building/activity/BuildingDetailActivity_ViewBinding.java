/*
 * Connects BuildingDetailActivity's view fields to views found by id under a source View, and
 * sends clicks on ten of them to the activity's single onViewClicked(View) handler. The
 * constructor looks up each id, checks the view's type and assigns the matching field. Each
 * clickable view also gets a debouncing listener and is kept in this object's own fields. unbind()
 * reverses that work by nulling every activity field and detaching every listener. It may run only
 * once per binding, because a second call throws IllegalStateException.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.countdown.KeepCountdownView;
import com.zenvolia.fbb.widget.customview.LabelView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * 楼盘详情
 */
public class BuildingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind(), and null afterwards marks
   * the binding as already cleared.
   */
  private BuildingDetailActivity target;

  /**
   * Kept only so unbind() can detach the listener each of these ten views received; the activity's
   * typed fields hold the same objects.
   */
  private View rewardRuleView;
  private View backView;
  private View shareView;
  private View collectView;
  private View callView;
  private View reportCustomerView;
  private View vrView;
  private View showVrView;
  private View showHouseView;
  private View numberView;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
   * field when an id is absent from source or its view has another type, so the layout must
   * contain every id used below or construction stops part way.
   */
  public BuildingDetailActivity_ViewBinding(BuildingDetailActivity target, View source) {
    this.target = target;

    target.mBuildingName = Utils
        .findRequiredViewAsType(source, R.id.building_name, "field 'mBuildingName'",
            TextView.class);
    target.mAveragePrice = Utils
        .findRequiredViewAsType(source, R.id.average_price, "field 'mAveragePrice'",
            TextView.class);
    target.mTvBlock = Utils
        .findRequiredViewAsType(source, R.id.tv_block, "field 'mTvBlock'", TextView.class);
    target.mTvDeliveryStandard = Utils
        .findRequiredViewAsType(source, R.id.tv_delivery_standard, "field 'mTvDeliveryStandard'",
            TextView.class);
    target.mTvPropertyType = Utils
        .findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'",
            TextView.class);
    target.mLvBuildingDetail = Utils
        .findRequiredViewAsType(source, R.id.lv_building_detail, "field 'mLvBuildingDetail'",
            LabelView.class);
    target.mTvRewardRule = Utils
        .findRequiredViewAsType(source, R.id.tv_reward_rule, "field 'mTvRewardRule'",
            TextView.class);
    // Clickable views take two steps, findRequiredView then castView, so one View instance both
    // fills the typed field and receives the listener; the description names the method too, so a
    // missing id reports both uses.
    View view = Utils
        .findRequiredView(source, R.id.ll_reward_rule, "field 'mLlRewardRule' and method 'onViewClicked'");
    target.mLlRewardRule = Utils.castView(view, R.id.ll_reward_rule, "field 'mLlRewardRule'",
        LinearLayout.class);
    rewardRuleView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending on the main thread, so a double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same handler, so onViewClicked must tell the sources apart by
        // v.getId(); adding a clickable view means extending that branching as well.
        target.onViewClicked(v);
      }
    });
    target.mTvDiscountInfo = Utils
        .findRequiredViewAsType(source, R.id.tv_discount_info, "field 'mTvDiscountInfo'",
            TextView.class);
    target.mLlDiscountInfo = Utils
        .findRequiredViewAsType(source, R.id.ll_discount_info, "field 'mLlDiscountInfo'",
            LinearLayout.class);
    target.mLlBuildingDetailInfo = Utils
        .findRequiredViewAsType(source, R.id.ll_building_detail_info, "field 'mLlBuildingDetailInfo'",
            LinearLayout.class);
    // The local view is reused for each clickable lookup; its value is copied into backView before
    // the next lookup overwrites it.
    view = Utils
        .findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvToolbarBuildingName = Utils
        .findRequiredViewAsType(source, R.id.tv_toolbar_building_name, "field 'mTvToolbarBuildingName'",
            TextView.class);
    view = Utils
        .findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbarBuildingDetail = Utils
        .findRequiredViewAsType(source, R.id.toolbar_building_detail, "field 'mToolbarBuildingDetail'",
            Toolbar.class);
    target.mAppbarBuildingDetail = Utils
        .findRequiredViewAsType(source, R.id.appbar_building_detail, "field 'mAppbarBuildingDetail'",
            AppBarLayout.class);
    target.mTabsBuildingDetail = Utils
        .findRequiredViewAsType(source, R.id.tabs_building_detail, "field 'mTabsBuildingDetail'",
            TabLayout.class);
    target.mViewpagerBuildingDetail = Utils
        .findRequiredViewAsType(source, R.id.viewpager_building_detail, "field 'mViewpagerBuildingDetail'",
            ViewPager.class);
    // The collect icon and label are bound for display only; the collect click is wired on
    // ll_collect below.
    target.mIvCollect = Utils
        .findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollect = Utils
        .findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    view = Utils
        .findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.ll_call, "field 'mLlCall' and method 'onViewClicked'");
    target.mLlCall = Utils.castView(view, R.id.ll_call, "field 'mLlCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two report text views carry no listener; the clickable target for reporting is
    // ll_report_customer.
    target.mTvReportNote = Utils
        .findRequiredViewAsType(source, R.id.tv_report_note, "field 'mTvReportNote'", TextView.class);
    target.mTvReportCustomer = Utils
        .findRequiredViewAsType(source, R.id.tv_report_customer, "field 'mTvReportCustomer'",
            TextView.class);
    view = Utils
        .findRequiredView(source, R.id.ll_report_customer, "field 'mLlReportCustomer' and method 'onViewClicked'");
    target.mLlReportCustomer = Utils.castView(view, R.id.ll_report_customer, "field 'mLlReportCustomer'",
        LinearLayout.class);
    reportCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mClBuildingDetailLayout = Utils
        .findRequiredViewAsType(source, R.id.cl_building_detail_layout, "field 'mClBuildingDetailLayout'",
            CoordinatorLayout.class);
    target.mDropDownLayout = Utils
        .findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'",
            DropDownLayout.class);
    target.mLlFunction = Utils
        .findRequiredViewAsType(source, R.id.ll_function, "field 'mLlFunction'", LinearLayout.class);
    target.mTvDeliveryHouse = Utils
        .findRequiredViewAsType(source, R.id.tv_delivery_house, "field 'mTvDeliveryHouse'",
            TextView.class);
    target.tvVideoTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.llVideoInfo = Utils
        .findRequiredViewAsType(source, R.id.ll_video_info, "field 'llVideoInfo'", LinearLayout.class);
    // The field name differs from the layout id: rvBuildingVideo is bound from R.id.rv_video,
    // which matters when searching the layout for this list.
    target.rvBuildingVideo = Utils
        .findRequiredViewAsType(source, R.id.rv_video, "field 'rvBuildingVideo'", RecyclerView.class);
    view = Utils
        .findRequiredView(source, R.id.iv_vr, "field 'mIvVr' and method 'onViewClicked'");
    target.mIvVr = Utils.castView(view, R.id.iv_vr, "field 'mIvVr'", ImageView.class);
    vrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mIvVrBtn gets no listener, unlike iv_vr just above.
    target.mIvVrBtn = Utils
        .findRequiredViewAsType(source, R.id.iv_vr_btn, "field 'mIvVrBtn'", ImageView.class);
    view = Utils
        .findRequiredView(source, R.id.tv_show_vr, "field 'mTvShowVr' and method 'onViewClicked'");
    target.mTvShowVr = Utils.castView(view, R.id.tv_show_vr, "field 'mTvShowVr'", TextView.class);
    showVrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.tv_show_house, "field 'mTvShowHouse' and method 'onViewClicked'");
    target.mTvShowHouse = Utils.castView(view, R.id.tv_show_house, "field 'mTvShowHouse'", TextView.class);
    showHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'onViewClicked'");
    target.mTvNumber = Utils.castView(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The countdown view, its result text and the two surrounding layouts are all bound without
    // listeners.
    target.countView = Utils
        .findRequiredViewAsType(source, R.id.count_view, "field 'countView'", KeepCountdownView.class);
    target.tvCountResult = Utils
        .findRequiredViewAsType(source, R.id.tv_count_result, "field 'tvCountResult'", TextView.class);
    target.layoutFinish = Utils
        .findRequiredViewAsType(source, R.id.layout_finish, "field 'layoutFinish'", RelativeLayout.class);
    target.layoutCount = Utils
        .findRequiredViewAsType(source, R.id.layout_count, "field 'layoutCount'", LinearLayout.class);
    // This is the last required lookup; if it fails, the earlier fields and listeners have already
    // been set on the activity.
    target.mRvList = Utils
        .findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  /**
   * Clears the activity's references first, then the listeners.
   */
  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before the clearing work means a second
    // unbind() hits the null check and throws instead of clearing twice.
    BuildingDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field stops the activity from holding views of a discarded hierarchy; activity
    // code that reads these fields after unbind() sees null.
    target.mBuildingName = null;
    target.mAveragePrice = null;
    target.mTvBlock = null;
    target.mTvDeliveryStandard = null;
    target.mTvPropertyType = null;
    target.mLvBuildingDetail = null;
    target.mTvRewardRule = null;
    target.mLlRewardRule = null;
    target.mTvDiscountInfo = null;
    target.mLlDiscountInfo = null;
    target.mLlBuildingDetailInfo = null;
    target.mIvBack = null;
    target.mTvToolbarBuildingName = null;
    target.mIvShare = null;
    target.mToolbarBuildingDetail = null;
    target.mAppbarBuildingDetail = null;
    target.mTabsBuildingDetail = null;
    target.mViewpagerBuildingDetail = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mLlCollect = null;
    target.mLlCall = null;
    target.mTvReportNote = null;
    target.mTvReportCustomer = null;
    target.mLlReportCustomer = null;
    target.mClBuildingDetailLayout = null;
    target.mDropDownLayout = null;
    target.mLlFunction = null;
    target.mTvDeliveryHouse = null;
    target.tvVideoTitle = null;
    target.llVideoInfo = null;
    target.rvBuildingVideo = null;
    target.mIvVr = null;
    target.mIvVrBtn = null;
    target.mTvShowVr = null;
    target.mTvShowHouse = null;
    target.mTvNumber = null;
    target.countView = null;
    target.tvCountResult = null;
    target.layoutFinish = null;
    target.layoutCount = null;
    target.mRvList = null;

    // Each listener is an anonymous class that captures target, so detaching it stops a view that
    // outlives the binding from calling onViewClicked; these fields are non-null here because the
    // constructor either set all ten or threw.
    rewardRuleView.setOnClickListener(null);
    rewardRuleView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    callView.setOnClickListener(null);
    callView = null;
    reportCustomerView.setOnClickListener(null);
    reportCustomerView = null;
    vrView.setOnClickListener(null);
    vrView = null;
    showVrView.setOnClickListener(null);
    showVrView = null;
    showHouseView.setOnClickListener(null);
    showHouseView = null;
    numberView.setOnClickListener(null);
    numberView = null;
  }
}
