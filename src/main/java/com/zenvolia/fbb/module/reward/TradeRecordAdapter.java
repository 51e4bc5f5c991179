/*
 * Shows a list of trade records grouped by month. Each outer row shows one month's date, income
 * total and withdrawal total, and holds a nested vertical list of that group's income records. For
 * each bound row, convert builds a fresh TradeRecordContentAdapter over the group's records. It
 * also installs a click handler that looks up the tapped record's id and forwards it to the
 * listener set through setClickListener. The listener is read at click time, so one set after
 * binding still gets clicks; while it is null, taps do nothing.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.GroupTradeRecordBean;
import com.zenvolia.fbb.entity.remote.IncomeRecordBean;
import com.zenvolia.fbb.entity.remote.MonthStatisticsBean;
import com.zenvolia.fbb.util.FormatUtils;

import java.util.List;

public class TradeRecordAdapter extends BaseQuickAdapter<GroupTradeRecordBean, BaseViewHolder> {

    /**
     * Optional receiver of record-id clicks; it may stay null.
     */
    private RecordIdListener clickListener;

    public TradeRecordAdapter(List<GroupTradeRecordBean> data) {
        super(R.layout.item_trade_title_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupTradeRecordBean item) {
        // The header views are filled only when statistics are present; otherwise the header text
        // is left untouched.
        MonthStatisticsBean statisticsBean = item.getMonthStatisticsBean();
        if (statisticsBean != null) {
            helper.setText(R.id.tv_time, statisticsBean.getDate());
            helper.setText(R.id.tv_income, "￥" + FormatUtils.formatPrice(statisticsBean.getIncome()));
            helper.setText(R.id.tv_withdraw_money, "￥" + FormatUtils.formatPrice(statisticsBean.getWithdraw()));
        }
        RecyclerView rvList = helper.getView(R.id.rv_list);
        // A new layout manager and content adapter are made on every bind, so the nested list
        // always shows this item's records even when the holder is recycled.
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        TradeRecordContentAdapter contentAdapter = new TradeRecordContentAdapter(item.getIncomeRecordBeans());
        rvList.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the nested adapter's data, not the outer grouped list.
                IncomeRecordBean recordBean = contentAdapter.getData().get(position);
                String recordId = recordBean.getId();
                if (clickListener != null) {
                    clickListener.onRecordClick(recordId);
                }
            }
        });
    }

    /**
     * 设置item点击事件
     *
     * @param clickListener RecordIdListener
     */
    public void setClickListener(RecordIdListener clickListener) {
        this.clickListener = clickListener;
    }

    interface RecordIdListener {

        /**
         * item点击事件
         *
         * @param id String
         */
        void onRecordClick(String id);

    }

}
