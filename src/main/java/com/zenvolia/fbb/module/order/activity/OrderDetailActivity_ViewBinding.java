/*
 * Wires the order detail screen's views into OrderDetailActivity's fields and sends clicks on the
 * call icon and the positive button to the activity's onViewClicked(View). The constructor looks
 * up each view by id in the given source view and assigns it to the matching activity field.
 * unbind later nulls those fields and detaches the two listeners. It may run only once per
 * binding.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.DealProcessView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.google.android.material.tabs.TabLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's view fields. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private OrderDetailActivity target;

  /**
   * Private reference to the call icon, kept only so unbind can remove the click listener
   * installed on it.
   */
  private View viewIvCall;

  /**
   * Same role as viewIvCall, for the positive button.
   */
  private View viewTvPositive;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException quoting the field description when the
    // id is missing from source or the view is not of the given class. The layout must therefore
    // contain every one of these ids.
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    target.mIvStamp = Utils.findRequiredViewAsType(source, R.id.iv_stamp, "field 'mIvStamp'", ImageView.class);
    target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
    // Looked up as a plain View first because the same reference is used three ways: cast into the
    // activity field, remembered for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
    target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    viewIvCall = view;
    // The debouncing listener ignores rapid repeat taps. The call icon and the positive button
    // share one handler, which receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlCustomerLayout = Utils.findRequiredViewAsType(source, R.id.rl_customer_layout, "field 'mRlCustomerLayout'", RelativeLayout.class);
    target.mTvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'mTvBuildingName'", TextView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    target.mRlBuildingLayout = Utils.findRequiredViewAsType(source, R.id.rl_building_layout, "field 'mRlBuildingLayout'", RelativeLayout.class);
    target.mRlOrderHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_header_layout, "field 'mRlOrderHeaderLayout'", RelativeLayout.class);
    target.mDealProcessView = Utils.findRequiredViewAsType(source, R.id.deal_process_view, "field 'mDealProcessView'", DealProcessView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpOrderDetail = Utils.findRequiredViewAsType(source, R.id.vp_order_detail, "field 'mVpOrderDetail'", ViewPager.class);
    // The negative button is bound to a field only and gets no listener here.
    target.mTvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'mTvNegative'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onViewClicked'");
    target.mTvPositive = Utils.castView(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
    viewTvPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
    target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'", DropDownLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mIvStamp = null;
    target.mIvCustomerAvatar = null;
    target.mTvCustomerName = null;
    target.mTvCustomerPhone = null;
    target.mIvCall = null;
    target.mRlCustomerLayout = null;
    target.mTvBuildingName = null;
    target.mIvArrowRight = null;
    target.mRlBuildingLayout = null;
    target.mRlOrderHeaderLayout = null;
    target.mDealProcessView = null;
    target.mTabLayout = null;
    target.mVpOrderDetail = null;
    target.mTvNegative = null;
    target.mTvPositive = null;
    target.mLlBtn = null;
    target.mDropDownLayout = null;

    // The anonymous listeners capture the final target. Removing them stops these views from
    // keeping the activity reachable after unbind.
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
    viewTvPositive.setOnClickListener(null);
    viewTvPositive = null;
  }
}
