/*
 * Looks up a contact row's container, name text, phone text and divider by id within the row view
 * and stores them on the item holder. The divider is taken as a plain View with no type cast.
 * unbind releases the holder and nulls each field.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SelectContactActivity$SelectContactRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SelectContactActivity.SelectContactRecyclerAdapter.ItemViewHolder target;

  public SelectContactActivity$SelectContactRecyclerAdapter$ItemViewHolder_ViewBinding(SelectContactActivity.SelectContactRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mCustomerItem = Utils.findRequiredViewAsType(source, R.id.ll_customer_item, "field 'mCustomerItem'", LinearLayout.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'customerName'", TextView.class);
    target.consultPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'consultPhoneNumber'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SelectContactActivity.SelectContactRecyclerAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerItem = null;
    target.customerName = null;
    target.consultPhoneNumber = null;
    target.divider = null;
  }
}
