/*
 * Binds the group-title holder's index TextView from the item view through ButterKnife, and clears
 * that reference on unbind; a second unbind throws IllegalStateException.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ManageCustomerActivity$CustomerListRecyclerAdapter$GroupTitleViewHolder_ViewBinding implements Unbinder {
  private ManageCustomerActivity.CustomerListRecyclerAdapter.GroupTitleViewHolder target;

  public ManageCustomerActivity$CustomerListRecyclerAdapter$GroupTitleViewHolder_ViewBinding(
      ManageCustomerActivity.CustomerListRecyclerAdapter.GroupTitleViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.index is missing from the item layout or is not a
    // TextView, so a layout change fails here at holder creation, not later.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageCustomerActivity.CustomerListRecyclerAdapter.GroupTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before clearing fields is what makes a repeated unbind hit the
    // guard above.
    this.target = null;

    target.index = null;
  }
}
