/*
 * Fills ReportRuleFragment's four TextView fields from views in its layout, and clears them again.
 * The constructor looks up each view by id in the given source view. unbind may be called only
 * once; it nulls the fragment's fields so the fragment no longer holds the views.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ReportRuleFragment_ViewBinding implements Unbinder {
  private ReportRuleFragment target;

  public ReportRuleFragment_ViewBinding(ReportRuleFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a TextView. The quoted field name is used
    // in that error message.
    target.mTvPayStandard = Utils.findRequiredViewAsType(source, R.id.tv_pay_standard, "field 'mTvPayStandard'", TextView.class);
    target.mTvOtherInstruction = Utils.findRequiredViewAsType(source, R.id.tv_other_instruction, "field 'mTvOtherInstruction'", TextView.class);
    target.mTvTitlePayStandard = Utils.findRequiredViewAsType(source, R.id.tv_title_pay_standard, "field 'mTvTitlePayStandard'", TextView.class);
    target.mTvTitleOtherInstruction = Utils.findRequiredViewAsType(source, R.id.tv_title_other_instruction, "field 'mTvTitleOtherInstruction'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportRuleFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayStandard = null;
    target.mTvOtherInstruction = null;
    target.mTvTitlePayStandard = null;
    target.mTvTitleOtherInstruction = null;
  }
}
