/*
 * Binds the twelve views of a second-level report row into the matching fields of a
 * SecondReportVIewHolder, and clears them again. The constructor finds each view by id under the
 * given source view and checks its type before assigning it. unbind nulls the same twelve fields
 * and can succeed only once per binding object. The constructor must therefore run before unbind,
 * and the holder's fields are usable only between the two calls.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SecondReportVIewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it is set to null by unbind, and a null value here marks the
     * binding as already cleared.
     */
    private SecondReportVIewHolder target;

    /**
     * Each Utils.findRequiredViewAsType call throws IllegalStateException if the id is missing
     * under source or the view has another type. The quoted field name is used in that message, so
     * a layout change fails here rather than later with a null field.
     */
    public SecondReportVIewHolder_ViewBinding(SecondReportVIewHolder target, View source) {
        this.target = target;

        target.mTvSecondLevelName = Utils.findRequiredViewAsType(source, R.id.tv_second_level_name, "field 'mTvSecondLevelName'", TextView.class);
        target.mTvNewVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_new_visit_count, "field 'mTvNewVisitCount'", TextView.class);
        target.mTvRevisitCount = Utils.findRequiredViewAsType(source, R.id.tv_revisit_count, "field 'mTvRevisitCount'", TextView.class);
        target.mTvTotalVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_total_visit_count, "field 'mTvTotalVisitCount'", TextView.class);
        target.mTvNewVisitDealCount = Utils.findRequiredViewAsType(source, R.id.tv_new_visit_deal_count, "field 'mTvNewVisitDealCount'", TextView.class);
        target.mTvRevisitDealCount = Utils.findRequiredViewAsType(source, R.id.tv_revisit_deal_count, "field 'mTvRevisitDealCount'", TextView.class);
        target.mTvTotalDealCount = Utils.findRequiredViewAsType(source, R.id.tv_total_deal_count, "field 'mTvTotalDealCount'", TextView.class);
        target.mTvPredictCommission = Utils.findRequiredViewAsType(source, R.id.tv_predict_commission, "field 'mTvPredictCommission'", TextView.class);
        target.mTvVisitDealRatio = Utils.findRequiredViewAsType(source, R.id.tv_visit_deal_ratio, "field 'mTvVisitDealRatio'", TextView.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        // The last two lookups expect LinearLayout containers; the ten before them expect
        // TextViews.
        target.mLlSimpleReportItem = Utils.findRequiredViewAsType(source, R.id.ll_simple_report_item, "field 'mLlSimpleReportItem'", LinearLayout.class);
        target.mLlSecondLevel = Utils.findRequiredViewAsType(source, R.id.ll_second_level, "field 'mLlSecondLevel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SecondReportVIewHolder target = this.target;
        // A second unbind call fails here instead of silently nulling an already released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later unbind sees the
        // cleared state.
        this.target = null;

        target.mTvSecondLevelName = null;
        target.mTvNewVisitCount = null;
        target.mTvRevisitCount = null;
        target.mTvTotalVisitCount = null;
        target.mTvNewVisitDealCount = null;
        target.mTvRevisitDealCount = null;
        target.mTvTotalDealCount = null;
        target.mTvPredictCommission = null;
        target.mTvVisitDealRatio = null;
        target.mTvTotalAmount = null;
        target.mLlSimpleReportItem = null;
        target.mLlSecondLevel = null;
    }
}
