/*
 * Connects a VisitViewHolder to the seventeen views of the visit row. The constructor finds each
 * view by id inside the row view, checks it against the expected widget type and assigns it to the
 * holder. unbind detaches the holder and nulls those fields. The holder must be constructed from a
 * row that contains every id below, and each binding object can be released once.
 */
package com.zenvolia.fbb.module.order.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderHistoryFragment$OrderDetailingAdapter$VisitViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryFragment.OrderDetailingAdapter.VisitViewHolder target;

  /**
   * source is the inflated visit row. Lookups run top to bottom, so the first absent id is the one
   * reported.
   */
  public OrderHistoryFragment$OrderDetailingAdapter$VisitViewHolder_ViewBinding(OrderHistoryFragment.OrderDetailingAdapter.VisitViewHolder target,
      View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field if the id is missing or the
    // view has a different type, so holder creation fails at once.
    target.mIvAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'mIvAuditStatus'", ImageView.class);
    target.mTvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'mTvAuditType'", TextView.class);
    target.mTvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'mTvAuditStatus'", TextView.class);
    target.mTvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'mTvAuditTime'", TextView.class);
    target.mLlAuditInfo = Utils.findRequiredViewAsType(source, R.id.ll_audit_info, "field 'mLlAuditInfo'", LinearLayout.class);
    target.mTvAuditPersonName = Utils.findRequiredViewAsType(source, R.id.tv_audit_person_name, "field 'mTvAuditPersonName'", TextView.class);
    target.mTvAuditPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_audit_person_phone, "field 'mTvAuditPersonPhone'", TextView.class);
    target.mTvAuditOpinion = Utils.findRequiredViewAsType(source, R.id.tv_audit_opinion, "field 'mTvAuditOpinion'", TextView.class);
    target.mLlAuditLayout = Utils.findRequiredViewAsType(source, R.id.ll_audit_layout, "field 'mLlAuditLayout'", LinearLayout.class);
    target.mTvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'mTvApplyType'", TextView.class);
    target.mIvApplyStatus = Utils.findRequiredViewAsType(source, R.id.iv_apply_status, "field 'mIvApplyStatus'", ImageView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'mTvRealTime'", TextView.class);
    target.mTvReceptionName = Utils.findRequiredViewAsType(source, R.id.tv_reception_name, "field 'mTvReceptionName'", TextView.class);
    target.mTvAuditReceptionPhone = Utils.findRequiredViewAsType(source, R.id.tv_audit_reception_phone, "field 'mTvAuditReceptionPhone'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    // rv_order_record_pic has to be a RecyclerView in the visit row layout. Nothing else about
    // that list is configured by this binding.
    target.mRvOrderRecordPic = Utils.findRequiredViewAsType(source, R.id.rv_order_record_pic, "field 'mRvOrderRecordPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets target be nulled first. A later unbind then sees null and throws
    // IllegalStateException rather than clearing the fields again.
    OrderHistoryFragment.OrderDetailingAdapter.VisitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each of the seventeen views assigned in the constructor, so the holder no longer
    // references this row.
    target.mIvAuditStatus = null;
    target.mTvAuditType = null;
    target.mTvAuditStatus = null;
    target.mTvAuditTime = null;
    target.mLlAuditInfo = null;
    target.mTvAuditPersonName = null;
    target.mTvAuditPersonPhone = null;
    target.mTvAuditOpinion = null;
    target.mLlAuditLayout = null;
    target.mTvApplyType = null;
    target.mIvApplyStatus = null;
    target.mTvApplyTime = null;
    target.mTvRealTime = null;
    target.mTvReceptionName = null;
    target.mTvAuditReceptionPhone = null;
    target.mTvRemark = null;
    target.mRvOrderRecordPic = null;
  }
}
