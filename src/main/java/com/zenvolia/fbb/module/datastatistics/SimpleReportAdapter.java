/*
 * Binds a two-level report list in which each item's type picks both its layout and the way its
 * text is filled. Type 0 items are SimpleReportBean and get styled text from FormatUtils span
 * helpers. Type 1 items are SimpleReportSecondBean and get plain formatted strings from the same
 * resources. In both types commission and total price are divided by ten thousand before display.
 */
package com.zenvolia.fbb.module.datastatistics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.SimpleReportBean;
import com.zenvolia.fbb.entity.remote.SimpleReportSecondBean;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.NumberUtils;

import java.util.List;

/**
 * Items must report an item type of 0 or 1 through MultiItemEntity, and the concrete class of each
 * item must match its type.
 */
public class SimpleReportAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Package-private constructor, so it can only be created within this package.
     */
    SimpleReportAdapter(List<T> data) {
        super(data);
        // Registers the layout used for each of the two item types.
        addItemType(0, R.layout.first_reprot_view);
        addItemType(1, R.layout.second_reprot_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The cast depends on every type-0 item being a SimpleReportBean; any other class
                // throws ClassCastException here.
                SimpleReportBean simpleReportBean = (SimpleReportBean) item;
                helper.setText(R.id.tv_first_level_name, simpleReportBean.getShowName())
                        .setText(R.id.tv_total_visit_count, FormatUtils.spanNewVisitCount(mContext,
                                String.format(mContext.getString(R.string.visit_count_plus), simpleReportBean.getVisitCount())))
                        .setText(R.id.tv_total_deal_count, FormatUtils.spanNewVisitDealCount(mContext,
                                String.format(mContext.getString(R.string.deal_count_plus), simpleReportBean.getDealCount())))
                        .setText(R.id.tv_predict_commission, FormatUtils.spanDealTotalAmount(mContext,
                                String.format(mContext.getString(R.string.predict_commission_total_amount_plus),
                                        NumberUtils.divideByTenThousand(simpleReportBean.getPayCommission()))))
                        .setText(R.id.tv_visit_deal_ratio, FormatUtils.spanVisitDealRatio(mContext,
                                String.format(mContext.getString(R.string.visit_deal_ratio_plus), simpleReportBean.getTransferRate())))
                        .setText(R.id.tv_total_amount, FormatUtils.spanDealTotalAmount(mContext,
                                String.format(mContext.getString(R.string.deal_total_amount_plus),
                                        NumberUtils.divideByTenThousand(simpleReportBean.getTotalPrice()))));
                break;
            case 1:
                // Type-1 rows use the same format strings without span styling; the cast requires
                // a SimpleReportSecondBean.
                SimpleReportSecondBean simpleReportSecondBean = (SimpleReportSecondBean) item;
                helper.setText(R.id.tv_second_level_name, simpleReportSecondBean.getShowName())
                        .setText(R.id.tv_total_visit_count, String.format(mContext.getString(R.string.visit_count_plus), simpleReportSecondBean.getVisitCount()))
                        .setText(R.id.tv_total_deal_count, String.format(mContext.getString(R.string.deal_count_plus), simpleReportSecondBean.getDealCount()))
                        .setText(R.id.tv_predict_commission, String.format(mContext.getString(R.string.predict_commission_total_amount_plus),
                                NumberUtils.divideByTenThousand(simpleReportSecondBean.getPayCommission())))
                        .setText(R.id.tv_visit_deal_ratio, String.format(mContext.getString(R.string.visit_deal_ratio_plus), simpleReportSecondBean.getTransferRate()))
                        .setText(R.id.tv_total_amount, String.format(mContext.getString(R.string.deal_total_amount_plus),
                                NumberUtils.divideByTenThousand(simpleReportSecondBean.getTotalPrice())));
                break;
            // Other item types have no fields filled in.
            default:
                break;
        }
    }
}
