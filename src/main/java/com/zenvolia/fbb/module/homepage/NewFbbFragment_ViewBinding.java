/*
 * Connects NewFbbFragment's layout to its view fields and click handler. The constructor assigns
 * nine view fields from source and gives nine views a debouncing listener, and all of these call
 * target.onViewClicked. That method must therefore tell the taps apart by view id. The clickable
 * views are kept in private fields so unbind can remove their listeners. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.zenvolia.fbb.module.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.customer.ObservableScrollView;

public class NewFbbFragment_ViewBinding implements Unbinder {
  private NewFbbFragment target;

  /**
   * The target is kept so unbind can clear the same fragment's fields later.
   */
  public NewFbbFragment_ViewBinding(final NewFbbFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout or the view is not of the
    // given class.
    target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'mRvFunction'", RecyclerView.class);
    target.mAdText = Utils.findRequiredViewAsType(source, R.id.tv_ad_text, "field 'mAdText'", TextView.class);
    target.mIvRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'mIvRedDot'", ImageView.class);
    target.mRvBossFunction = Utils.findRequiredViewAsType(source, R.id.rv_boss_function, "field 'mRvBossFunction'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // ll_message and tv_update_info are both fields and click targets, so the found view is cast
    // into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onViewClicked'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", RelativeLayout.class);
    viewMessage = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll container must be an ObservableScrollView in the layout, or this typed lookup
    // fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvHeadBackground = Utils.findRequiredViewAsType(source, R.id.iv_head_background, "field 'mIvHeadBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_info, "field 'mTvUpDataInfo' and method 'onViewClicked'");
    target.mTvUpDataInfo = Utils.castView(view, R.id.tv_update_info, "field 'mTvUpDataInfo'", TextView.class);
    viewUpdateInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_toolbar_menu, ll_quick_report, ll_manage_customer, ll_set_collection,
    // ll_shape_collection, ll_customer_item and ll_order_item have no field and are looked up only
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "method 'onViewClicked'");
    viewToolbarMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quick_report, "method 'onViewClicked'");
    viewQuickReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_customer, "method 'onViewClicked'");
    viewManageCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_collection, "method 'onViewClicked'");
    viewSetCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shape_collection, "method 'onViewClicked'");
    viewShapeCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_item, "method 'onViewClicked'");
    viewCustomerItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_item, "method 'onViewClicked'");
    viewOrderItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewFbbFragment target = this.target;
    // target is cleared before anything else, so a second unbind stops here with an exception
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields go back to null, so the fragment must not use them after unbind.
    target.mRvFunction = null;
    target.mAdText = null;
    target.mIvRedDot = null;
    target.mRvBossFunction = null;
    target.mRefreshLayout = null;
    target.mLlMessage = null;
    target.mScrollView = null;
    target.mIvHeadBackground = null;
    target.mTvUpDataInfo = null;

    // Each listener is removed so views that outlive the binding no longer call into the fragment.
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewUpdateInfo.setOnClickListener(null);
    viewUpdateInfo = null;
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
    viewQuickReport.setOnClickListener(null);
    viewQuickReport = null;
    viewManageCustomer.setOnClickListener(null);
    viewManageCustomer = null;
    viewSetCollection.setOnClickListener(null);
    viewSetCollection = null;
    viewShapeCollection.setOnClickListener(null);
    viewShapeCollection = null;
    viewCustomerItem.setOnClickListener(null);
    viewCustomerItem = null;
    viewOrderItem.setOnClickListener(null);
    viewOrderItem = null;
  }

  /**
   * The nine clickable views are held here from construction until unbind only so their listeners
   * can be removed.
   */
  private View viewMessage;

  private View viewUpdateInfo;

  private View viewToolbarMenu;

  private View viewQuickReport;

  private View viewManageCustomer;

  private View viewSetCollection;

  private View viewShapeCollection;

  private View viewCustomerItem;

  private View viewOrderItem;
}
