/*
 * Ties a PayCommissionViewHolder to the six views of its row. The constructor finds each view by
 * id under the row view, casts it and stores it on the holder, and unbind nulls the same six
 * fields.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderHistoryFragment$OrderDetailingAdapter$PayCommissionViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryFragment.OrderDetailingAdapter.PayCommissionViewHolder target;

  public OrderHistoryFragment$OrderDetailingAdapter$PayCommissionViewHolder_ViewBinding(OrderHistoryFragment.OrderDetailingAdapter.PayCommissionViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another widget type, makes the lookup throw IllegalStateException
    // with the quoted field name in the message. Row creation stops at the first failing id.
    target.mIvAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'mIvAuditStatus'", ImageView.class);
    target.mTvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'mTvAuditType'", TextView.class);
    target.mTvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'mTvAuditStatus'", TextView.class);
    target.mTvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'mTvAuditTime'", TextView.class);
    target.mTvPredictCommission = Utils.findRequiredViewAsType(source, R.id.tv_predict_commission, "field 'mTvPredictCommission'", TextView.class);
    target.mLlAuditLayout = Utils.findRequiredViewAsType(source, R.id.ll_audit_layout, "field 'mLlAuditLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderHistoryFragment.OrderDetailingAdapter.PayCommissionViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, leaving the holder with no view
    // references.
    target.mIvAuditStatus = null;
    target.mTvAuditType = null;
    target.mTvAuditStatus = null;
    target.mTvAuditTime = null;
    target.mTvPredictCommission = null;
    target.mLlAuditLayout = null;
  }
}
