/*
 * Binds one income record per row: an icon and a sign chosen by the record's type, its remark, its
 * formatted amount and its time as "yyyy-MM-dd HH:mm". It serves as the nested list inside each of
 * TradeRecordAdapter's month groups.
 */
package com.zenvolia.fbb.module.reward;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.IncomeRecordBean;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;

import java.util.List;

public class TradeRecordContentAdapter extends BaseQuickAdapter<IncomeRecordBean, BaseViewHolder> {

    public TradeRecordContentAdapter(List<IncomeRecordBean> data) {
        super(R.layout.item_trade_content_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecordBean item) {
        helper.setImageResource(R.id.iv_tag, getTypeIcon(item.getType()));
        helper.setText(R.id.tv_title, item.getRemark());
        // Type 1 amounts are drawn in the accent colour and every other type in black.
        helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(item.getType() == 1 ? R.color.colorAccent : R.color.black));
        // Only type 2 gets a minus sign; for example, type 2 with money 12.5 shows "-" before the
        // formatted price, while types 1 and 3 and any unknown type show "+".
        helper.setText(R.id.tv_money, (item.getType() == 2 ? "-" : "+") + FormatUtils.formatPrice(item.getMoney()));
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getTime(), "yyyy-MM-dd HH:mm"));
    }

    /**
     * Maps type codes 1, 2 and 3 to their icons; any other code falls back to the same icon as
     * type 1.
     */
    private int getTypeIcon(int type) {
        int typeIcon = R.drawable.ic_momey_logo;
        switch (type) {
            case 1:
                typeIcon = R.drawable.ic_momey_logo;
                break;

            case 2:
                typeIcon = R.drawable.ic_wechat_wallet;
                break;

            case 3:
                typeIcon = R.drawable.ic_rebund;
                break;

            default:
                break;
        }
        return typeIcon;
    }

}
