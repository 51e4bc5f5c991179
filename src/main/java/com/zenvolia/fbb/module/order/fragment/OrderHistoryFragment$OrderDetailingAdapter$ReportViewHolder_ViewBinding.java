/*
 * Attaches a ReportViewHolder to the fourteen views of the report row. The constructor looks each
 * one up by id in the row view, casts it and writes it into the holder, and unbind releases them.
 * The holder's fields are usable only after this constructor returns, and unbind may succeed only
 * once.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderHistoryFragment$OrderDetailingAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryFragment.OrderDetailingAdapter.ReportViewHolder target;

  /**
   * source must be the inflated report row. The lookups run in the order listed, and the first
   * missing or mistyped id aborts the constructor with IllegalStateException naming that field.
   */
  public OrderHistoryFragment$OrderDetailingAdapter$ReportViewHolder_ViewBinding(OrderHistoryFragment.OrderDetailingAdapter.ReportViewHolder target,
      View source) {
    this.target = target;

    target.mIvAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'mIvAuditStatus'", ImageView.class);
    target.mTvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'mTvAuditTime'", TextView.class);
    target.mTvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'mTvAuditStatus'", TextView.class);
    target.mTvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'mTvAuditType'", TextView.class);
    // ll_audit_info is the container whose visibility the adapter switches on the record's pass
    // flag. It must exist in the row even when it will be hidden.
    target.mLlAuditInfo = Utils.findRequiredViewAsType(source, R.id.ll_audit_info, "field 'mLlAuditInfo'", LinearLayout.class);
    target.mTvAuditPersonName = Utils.findRequiredViewAsType(source, R.id.tv_audit_person_name, "field 'mTvAuditPersonName'", TextView.class);
    target.mTvAuditPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_audit_person_phone, "field 'mTvAuditPersonPhone'", TextView.class);
    target.mTvAuditOpinion = Utils.findRequiredViewAsType(source, R.id.tv_audit_opinion, "field 'mTvAuditOpinion'", TextView.class);
    target.mTvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'mTvApplyType'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mLlAuditLayout = Utils.findRequiredViewAsType(source, R.id.ll_audit_layout, "field 'mLlAuditLayout'", LinearLayout.class);
    target.mTvExpectedVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_expected_visit_time, "field 'mTvExpectedVisitTime'", TextView.class);
    target.mTvVisitPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_visit_people_count, "field 'mTvVisitPeopleCount'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing any views. A repeated call then
    // throws IllegalStateException instead of touching a holder that was already released.
    OrderHistoryFragment.OrderDetailingAdapter.ReportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fourteen fields the constructor set, so the holder keeps no views from this
    // row.
    target.mIvAuditStatus = null;
    target.mTvAuditTime = null;
    target.mTvAuditStatus = null;
    target.mTvAuditType = null;
    target.mLlAuditInfo = null;
    target.mTvAuditPersonName = null;
    target.mTvAuditPersonPhone = null;
    target.mTvAuditOpinion = null;
    target.mTvApplyType = null;
    target.mTvApplyTime = null;
    target.mLlAuditLayout = null;
    target.mTvExpectedVisitTime = null;
    target.mTvVisitPeopleCount = null;
    target.mTvRemark = null;
  }
}
