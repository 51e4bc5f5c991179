/*
 * Wires a customer row holder's views and clicks through ButterKnife. The constructor looks up six
 * views (swipe layout, avatar, name, phone, row container, divider) into the holder's fields. It
 * routes clicks on both the row container and the delete button to the holder's single
 * onViewClicked, which tells them apart by view id. The two clickable views are also kept here so
 * that unbind can detach their listeners; unbind clears the holder's fields, removes both
 * listeners and throws if called twice.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ManageCustomerActivity$CustomerListRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ManageCustomerActivity.CustomerListRecyclerAdapter.ItemViewHolder target;

  /**
   * Kept only so unbind can remove the click listener; the holder's llCustomerItem field is
   * cleared separately.
   */
  private View llCustomerItemView;

  private View btnDeleteView;

  public ManageCustomerActivity$CustomerListRecyclerAdapter$ItemViewHolder_ViewBinding(
      final ManageCustomerActivity.CustomerListRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'customerAvatar'", ImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'customerName'", TextView.class);
    target.customerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'customerPhoneNumber'", TextView.class);
    // One lookup serves both the llCustomerItem field and the click binding, so the view must
    // exist and be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_customer_item, "field 'llCustomerItem' and method 'onViewClicked'");
    target.llCustomerItem = Utils.castView(view, R.id.ll_customer_item, "field 'llCustomerItem'", LinearLayout.class);
    llCustomerItemView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from opening
    // the detail screen or the delete dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The delete button gets a click listener but is not stored on the holder, so only this
    // binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManageCustomerActivity.CustomerListRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.customerAvatar = null;
    target.customerName = null;
    target.customerPhoneNumber = null;
    target.llCustomerItem = null;
    target.divider = null;

    // Listeners are removed before the references are dropped, so a recycled view no longer calls
    // into the unbound holder.
    llCustomerItemView.setOnClickListener(null);
    llCustomerItemView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
