/*
 * Wires one row view of the repeat-customer list to its view holder. The constructor looks up the
 * avatar, name, phone, divider and row container by id and stores them in the holder's fields. It
 * also attaches a debouncing click listener to the row container that forwards to the holder's
 * onViewClicked. unbind reverses this and may run only once per binding.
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

public class RepeatCustomerActivity$RepeatCustomerRecyclerAdapter$RepeatCustomerViewHolder_ViewBinding implements Unbinder {
  private RepeatCustomerActivity.RepeatCustomerRecyclerAdapter.RepeatCustomerViewHolder target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own field has been set to
   * null.
   */
  private View customerItemView;

  public RepeatCustomerActivity$RepeatCustomerRecyclerAdapter$RepeatCustomerViewHolder_ViewBinding(
      final RepeatCustomerActivity.RepeatCustomerRecyclerAdapter.RepeatCustomerViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the row layout or the view has the
    // wrong type, naming the field in the message.
    target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
    target.mCustomerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.customer_phone_number, "field 'mCustomerPhoneNumber'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.ll_customer_item, "field 'mLlCustomerItem' and method 'onViewClicked'");
    target.mLlCustomerItem = Utils.castView(view, R.id.ll_customer_item, "field 'mLlCustomerItem'", LinearLayout.class);
    customerItemView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RepeatCustomerActivity.RepeatCustomerRecyclerAdapter.RepeatCustomerViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCustomerAvatar = null;
    target.mCustomerName = null;
    target.mCustomerPhoneNumber = null;
    target.mDivider = null;
    target.mLlCustomerItem = null;

    customerItemView.setOnClickListener(null);
    customerItemView = null;
  }
}
