/*
 * Connects a CommonViewHolder to the views of its record row. The constructor looks up each view
 * by resource id inside the given row view, casts it to the expected widget type and stores it in
 * the matching holder field. unbind later clears those same fields. The holder must be built from
 * an inflated row that contains every listed id, and unbind can succeed at most once per binding
 * object.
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

/**
 * Implements ButterKnife's Unbinder, so whoever keeps this object can release the holder's view
 * references by calling unbind.
 */
public class OrderHistoryFragment$OrderDetailingAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private OrderHistoryFragment.OrderDetailingAdapter.CommonViewHolder target;

  /**
   * source is the row's root view, and every lookup searches that view's hierarchy. The row
   * therefore only has to be inflated, not attached to the screen.
   */
  public OrderHistoryFragment$OrderDetailingAdapter$CommonViewHolder_ViewBinding(OrderHistoryFragment.OrderDetailingAdapter.CommonViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // the row, and also when the found view is of a different widget type. A layout edit that
    // drops or retypes one of these ids therefore breaks row creation rather than leaving a null
    // field in the holder.
    target.mIvAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'mIvAuditStatus'", ImageView.class);
    target.mTvAuditType = Utils.findRequiredViewAsType(source, R.id.tv_audit_type, "field 'mTvAuditType'", TextView.class);
    target.mTvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'mTvAuditStatus'", TextView.class);
    target.mTvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'mTvAuditTime'", TextView.class);
    target.mTvAuditPersonName = Utils.findRequiredViewAsType(source, R.id.tv_audit_person_name, "field 'mTvAuditPersonName'", TextView.class);
    target.mTvAuditPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_audit_person_phone, "field 'mTvAuditPersonPhone'", TextView.class);
    target.mTvAuditOpinion = Utils.findRequiredViewAsType(source, R.id.tv_audit_opinion, "field 'mTvAuditOpinion'", TextView.class);
    target.mLlAuditInfo = Utils.findRequiredViewAsType(source, R.id.ll_audit_info, "field 'mLlAuditInfo'", LinearLayout.class);
    target.mLlAuditLayout = Utils.findRequiredViewAsType(source, R.id.ll_audit_layout, "field 'mLlAuditLayout'", LinearLayout.class);
    target.mIvApplyStatus = Utils.findRequiredViewAsType(source, R.id.iv_apply_status, "field 'mIvApplyStatus'", ImageView.class);
    target.mTvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'mTvApplyType'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvRealTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_time_title, "field 'mTvRealTimeTitle'", TextView.class);
    target.mTvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'mTvRealTime'", TextView.class);
    target.mTvSubscribeNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_number_title, "field 'mTvSubscribeNumberTitle'", TextView.class);
    target.mTvSubscribeNumber = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_number, "field 'mTvSubscribeNumber'", TextView.class);
    target.mLlSubscribeNumber = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_number, "field 'mLlSubscribeNumber'", LinearLayout.class);
    target.mTvAmountTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_total_title, "field 'mTvAmountTotalTitle'", TextView.class);
    target.mTvAmountTotal = Utils.findRequiredViewAsType(source, R.id.tv_amount_total, "field 'mTvAmountTotal'", TextView.class);
    target.mLlAmountTotalLayout = Utils.findRequiredViewAsType(source, R.id.ll_amount_total_layout, "field 'mLlAmountTotalLayout'", LinearLayout.class);
    target.mTvAmountPartTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_part_title, "field 'mTvAmountPartTitle'", TextView.class);
    target.mTvAmountPart = Utils.findRequiredViewAsType(source, R.id.tv_amount_part, "field 'mTvAmountPart'", TextView.class);
    target.mLlAmountPartLayout = Utils.findRequiredViewAsType(source, R.id.ll_amount_part_layout, "field 'mLlAmountPartLayout'", LinearLayout.class);
    target.mTvRoomNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_room_number_title, "field 'mTvRoomNumberTitle'", TextView.class);
    target.mTvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'mTvRoomNumber'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    // The picture list is fetched here as a plain RecyclerView. This binding gives it no adapter
    // or layout manager.
    target.mRvOrderRecordPic = Utils.findRequiredViewAsType(source, R.id.rv_order_record_pic, "field 'mRvOrderRecordPic'", RecyclerView.class);
    target.mTvPredictCommission = Utils.findRequiredViewAsType(source, R.id.tv_predict_commission, "field 'mTvPredictCommission'", TextView.class);
  }

  /**
   * Takes the holder out of this binding before clearing its fields. After the first call target
   * is null, so a repeated call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    OrderHistoryFragment.OrderDetailingAdapter.CommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference that the constructor assigned, field for field. A field added to the
    // constructor needs a matching line here, or the holder keeps holding that view after unbind.
    target.mIvAuditStatus = null;
    target.mTvAuditType = null;
    target.mTvAuditStatus = null;
    target.mTvAuditTime = null;
    target.mTvAuditPersonName = null;
    target.mTvAuditPersonPhone = null;
    target.mTvAuditOpinion = null;
    target.mLlAuditInfo = null;
    target.mLlAuditLayout = null;
    target.mIvApplyStatus = null;
    target.mTvApplyType = null;
    target.mTvApplyTime = null;
    target.mTvRealTimeTitle = null;
    target.mTvRealTime = null;
    target.mTvSubscribeNumberTitle = null;
    target.mTvSubscribeNumber = null;
    target.mLlSubscribeNumber = null;
    target.mTvAmountTotalTitle = null;
    target.mTvAmountTotal = null;
    target.mLlAmountTotalLayout = null;
    target.mTvAmountPartTitle = null;
    target.mTvAmountPart = null;
    target.mLlAmountPartLayout = null;
    target.mTvRoomNumberTitle = null;
    target.mTvRoomNumber = null;
    target.mTvRemark = null;
    target.mRvOrderRecordPic = null;
    target.mTvPredictCommission = null;
  }
}
