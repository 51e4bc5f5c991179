/*
 * Renders one second-level row of the data statistics report with the same metrics as the first
 * level, and reports row taps to a listener supplied by the caller. bindData fills the views only
 * for a ListBean. It uses grey icon drawables for the new and return counts, and plain
 * String.format text without the span styling helpers for the totals, commission, ratio and deal
 * amount. If a listener is passed, tapping the row hands it the row's building id and agent id.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.NumberUtils;
import com.zenvolia.fbb.entity.remote.ListBean;
import com.zenvolia.fbb.widget.expandable.BaseViewHolder2;

public class SecondReportVIewHolder<V> extends BaseViewHolder2 {
    @BindView(R.id.tv_second_level_name)
    TextView mTvSecondLevelName;
    @BindView(R.id.tv_new_visit_count)
    TextView mTvNewVisitCount;
    @BindView(R.id.tv_revisit_count)
    TextView mTvRevisitCount;
    @BindView(R.id.tv_total_visit_count)
    TextView mTvTotalVisitCount;
    @BindView(R.id.tv_new_visit_deal_count)
    TextView mTvNewVisitDealCount;
    @BindView(R.id.tv_revisit_deal_count)
    TextView mTvRevisitDealCount;
    @BindView(R.id.tv_total_deal_count)
    TextView mTvTotalDealCount;
    @BindView(R.id.tv_predict_commission)
    TextView mTvPredictCommission;
    @BindView(R.id.tv_visit_deal_ratio)
    TextView mTvVisitDealRatio;
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.ll_simple_report_item)
    LinearLayout mLlSimpleReportItem;
    @BindView(R.id.ll_second_level)
    LinearLayout mLlSecondLevel;
    /**
     * Used by bindData for string resources and passed to applyIconType.
     */
    private Context context;

    public SecondReportVIewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindData(V v, final OnChildClickListener listener) {
        // Null or non-ListBean input returns before the listener step as well, so no click handler
        // is attached for such a row.
        if (v == null || !(v instanceof ListBean)) {
            return;
        }
        // Declared final so the click listener below can capture it and report this row's ids.
        final ListBean data = (ListBean) v;
        mTvSecondLevelName.setText(data.getShowName());
        //设置访数,区分新访&回访
        mTvNewVisitCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.new_visit_count_icon_plus), data.getVisitsNumber()),
                "新", R.drawable.ic_fbb_ico_daily_new_grey));
        mTvRevisitCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.revisit_count_icon_plus), data.getReturnVisitNumber()),
                "回", R.drawable.ic_fbb_ico_daily_back_grey));
        //设置总访数
        mTvTotalVisitCount.setText(String.format(
                context.getString(R.string.total_visit_count_plus), data.getTotalVisitNumber()));
        //设置成交数,区分新访&回访
        mTvNewVisitDealCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.new_visit_deal_count_icon_plus), data.getNewDealNumber()),
                "新", R.drawable.ic_fbb_ico_daily_new_grey));
        mTvRevisitDealCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.revisit_deal_count_icon_plus), data.getReturnVisitDealNumber()),
                "回", R.drawable.ic_fbb_ico_daily_back_grey));
        //设置总成交数
        mTvTotalDealCount.setText(String.format(
                context.getString(R.string.total_deal_count_plus),
                data.getDealNumber()));
        //设置佣金收益总额
        mTvPredictCommission.setText(String.format(
                context.getString(R.string.predict_commission_total_amount_plus),
                NumberUtils.divideByTenThousand(data.getCommission())));
        //设置成交率
        mTvVisitDealRatio.setText(String.format(
                context.getString(R.string.visit_deal_ratio_plus), data.getTransferRate()));
        //设置成交总额
        mTvTotalAmount.setText(String.format(
                context.getString(R.string.deal_total_amount_plus),
                NumberUtils.divideByTenThousand(data.getDealMoney())));

        // A null listener skips this step, so a recycled row keeps any click listener set by an
        // earlier bind.
        if (listener != null) {
            mLlSecondLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ids are read from data when the row is tapped, not when it is bound.
                    listener.onChildClick(data.getBuildingId(), data.getAgentId());
                }
            });
        }
    }
}
