/*
 * Looks up the five views of DealOrderActivity's layout by id and assigns them to its fields, then
 * sets those fields to null on unbind. Each lookup fails at once if its view is missing or has
 * another type.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class DealOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private DealOrderActivity target;

  public DealOrderActivity_ViewBinding(DealOrderActivity target, View source) {
    this.target = target;

    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
    target.mRvDealOrder = Utils.findRequiredViewAsType(source, R.id.rv_deal_order, "field 'mRvDealOrder'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DealOrderActivity target = this.target;
    // A second unbind call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mIvToolbarMenu = null;
    target.mRvDealOrder = null;
    target.mSwipeRefreshLayout = null;
  }
}
