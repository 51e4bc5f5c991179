/*
 * Renders one first-level row of a data statistics report and toggles the row's expanded state on
 * tap. The row shows visit counts, deal counts, commission, deal ratio and deal total. bindData
 * accepts any object but fills the views only when it is a RecordListBean, building each text from
 * a string resource with String.format and passing it through ApplyTypeUtils or FormatUtils for
 * styling. Clicks on the row container call onViewClicked, which uses the inherited expand and
 * collapse and swaps the arrow icon to match.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.NumberUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.entity.remote.RecordListBean;
import com.zenvolia.fbb.widget.expandable.ExpandableViewHolder;

public class FirstReportViewHolder<T> extends ExpandableViewHolder {
    @BindView(R.id.tv_first_level_name)
    TextView mTvFirstLevelName;
    @BindView(R.id.iv_expand)
    ImageView mIvExpand;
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
    @BindView(R.id.ll_first_level_item)
    LinearLayout mLlFirstLevelItem;
    /**
     * Used by bindData to load string resources and to pass to the styling helpers.
     */
    private Context context;

    public FirstReportViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    public void bindData(T t) {
        // Null or any other type returns here, so the views keep whatever they last showed, which
        // matters when the holder is recycled.
        if (t == null || !(t instanceof RecordListBean)) {
            return;
        }
        RecordListBean data = (RecordListBean) t;
        //设置第一层名称
        String firstLevelNameTitle = String.format(context.getString(R.string.header_first_level_name_total_count_plus),
                data.getShowName(), data.getTotalNumber());
        mTvFirstLevelName.setText(firstLevelNameTitle);
        //设置访数,区分新访&回访
        mTvNewVisitCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.new_visit_count_icon_plus), data.getVisitsNumber()),
                "新", R.drawable.ic_fbb_ico_daily_new_orange));
        mTvRevisitCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.revisit_count_icon_plus), data.getReturnVisitNumber()),
                "回", R.drawable.ic_fbb_ico_daily_back_orange));
        //设置总访数
        mTvTotalVisitCount.setText(FormatUtils.spanRevisitCount(context, String.format(
                context.getString(R.string.total_visit_count_plus), data.getTotalVisitNumber())));
        //设置成交数,区分新访&回访
        mTvNewVisitDealCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.new_visit_deal_count_icon_plus), data.getNewDealNumber()),
                "新", R.drawable.ic_fbb_ico_daily_new_green));
        mTvRevisitDealCount.setText(ApplyTypeUtils.applyIconType(context, String.format(
                context.getString(R.string.revisit_deal_count_icon_plus), data.getReturnVisitDealNumber()),
                "回", R.drawable.ic_fbb_ico_daily_back_green));
        //设置总成交数
        mTvTotalDealCount.setText(FormatUtils.spanRevisitDealCount(context, String.format(
                context.getString(R.string.total_deal_count_plus), data.getDealNumber())));
        //设置佣金收益总额
        mTvPredictCommission.setText(FormatUtils.spanDealTotalAmount(context, String.format(
                context.getString(R.string.predict_commission_total_amount_plus),
                NumberUtils.divideByTenThousand(data.getCommission()))));
        //设置成交率
        mTvVisitDealRatio.setText(FormatUtils.spanVisitDealRatio(context, String.format(
                context.getString(R.string.visit_deal_ratio_plus), data.getTransferRate())));
        //设置成交总额
        mTvTotalAmount.setText(FormatUtils.spanDealTotalAmount(context, String.format(
                context.getString(R.string.deal_total_amount_plus),
                NumberUtils.divideByTenThousand(data.getDealMoney()))));
    }

    @OnClick(R.id.ll_first_level_item)
    public void onViewClicked() {
        // The arrow follows the new state: collapsing sets the pulldown icon and expanding sets
        // the up icon.
        if (isExpanded()) {
            collapse();
            mIvExpand.setImageResource(R.drawable.ic_home_pulldown_gray);
        } else {
            expand();
            mIvExpand.setImageResource(R.drawable.ic_updown);
        }
    }
}
