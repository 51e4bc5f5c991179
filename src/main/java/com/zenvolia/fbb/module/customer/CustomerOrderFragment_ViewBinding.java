/*
 * Binds the order fragment's list and refresh layout to its fields by id and clears them on
 * unbind. Both lookups are required, and a second unbind throws because target is nulled on the
 * first call.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class CustomerOrderFragment_ViewBinding implements Unbinder {
  private CustomerOrderFragment target;

  /**
   * source is the fragment's inflated root view.
   */
  public CustomerOrderFragment_ViewBinding(CustomerOrderFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomerOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
