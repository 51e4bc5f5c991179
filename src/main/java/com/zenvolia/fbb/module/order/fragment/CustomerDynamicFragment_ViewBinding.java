/*
 * Binds the customer dynamic fragment's list, tip icon, tip text and tip container from the
 * inflated root, failing if any view is missing or of another type. unbind nulls those four fields
 * and throws if the bindings were already cleared.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class CustomerDynamicFragment_ViewBinding implements Unbinder {
  private CustomerDynamicFragment target;

  public CustomerDynamicFragment_ViewBinding(CustomerDynamicFragment target, View source) {
    this.target = target;

    target.mRvCustomerDynamic = Utils.findRequiredViewAsType(source, R.id.rv_customer_dynamic, "field 'mRvCustomerDynamic'", RecyclerView.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomerDynamicFragment target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCustomerDynamic = null;
    target.mIvTips = null;
    target.mTvTip = null;
    target.mRlTips = null;
  }
}
