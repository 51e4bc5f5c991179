/*
 * Binds the customer-management screen's views to the activity's fields and routes taps on the
 * add-customer button and the toolbar menu label to the activity's onViewClicked. The constructor
 * fills every field and attaches the two listeners. unbind nulls the fields, detaches those
 * listeners and may run only once.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.contract.view.SideBar;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class ManageCustomerActivity_ViewBinding implements Unbinder {
  private ManageCustomerActivity target;

  /**
   * Kept so that unbind can detach the click listeners. The activity's own fields are nulled
   * first, so these are the binding's only remaining references to the clickable views.
   */
  private View addCustomerView;
  private View toolbarMenuView;

  public ManageCustomerActivity_ViewBinding(final ManageCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'mRvContact'", RecyclerView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
    target.mSvSearchContract = Utils.findRequiredViewAsType(source, R.id.sv_search_contract, "field 'mSvSearchContract'", SearchView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", TextView.class);
    // The clickable views are found untyped first, so the same view can be both cast into the
    // field and given a listener. The description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_add_customer, "field 'mBtnAddCustomer' and method 'onViewClicked'");
    target.mBtnAddCustomer = Utils.castView(view, R.id.btn_add_customer, "field 'mBtnAddCustomer'", ImageView.class);
    addCustomerView = view;
    // The debouncing listener ignores a tap that comes right after another, so a quick double tap
    // runs onViewClicked once. Both clickable views pass the tapped view to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
    target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", VectorCompatTextView.class);
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ManageCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRvContact = null;
    target.mSidebar = null;
    target.mSvSearchContract = null;
    target.mIndex = null;
    target.mBtnAddCustomer = null;
    target.mRlSearch = null;
    target.mTvToolbarMenu = null;
    target.mIvTips = null;
    target.mTvTip = null;
    target.mRlTips = null;

    // Removing the listeners drops their references to the activity, which they hold through
    // target.
    addCustomerView.setOnClickListener(null);
    addCustomerView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
