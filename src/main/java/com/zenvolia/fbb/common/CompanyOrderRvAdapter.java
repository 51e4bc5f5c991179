/*
 * Turns company order records into list rows and opens the order detail screen when a row is
 * tapped. The constructor loads the payment type options once, and convert reads them only for
 * rows whose record type is 3. Each bind first sets the fixed fields and visibilities in one
 * chain. The switch on record type then fills the process description, so case 4 can override the
 * description visibility set in the chain.
 */
package com.zenvolia.fbb.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.entity.remote.CompanyOrderListBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;

import java.util.List;

public class CompanyOrderRvAdapter extends BaseQuickAdapter<CompanyOrderListBean, BaseViewHolder> {

    private List<Option> paymentTypes;

    public CompanyOrderRvAdapter(Context mContext, List<CompanyOrderListBean> list) {
        super(R.layout.item_rv_company_order, list);
        // mContext is the base adapter's own field, assigned here so that the option lookup below
        // and the formatting in convert use this context.
        this.mContext = mContext;

        // Fetched once per adapter rather than on every bind.
        this.paymentTypes = LocalDataUtils.getOptions(mContext, "paymentType");
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompanyOrderListBean item) {
        helper.setText(R.id.tv_customer_name, item.getClientName())
                .setText(R.id.tv_customer_phone, FormatUtils.formatPhoneNumber(item
                        .getClientTelType(), item.getClientTel()))
                .setText(R.id.tv_building_name, item.getBuildingName())
                .setText(R.id.tv_time, DateUtils.formatTime(mContext, item
                        .getLastRecordTypeUpdateDate()))
                .setText(R.id.tv_agent_name, item.getUserName())
                .setText(R.id.tv_order_process, LocalDataUtils.getRecordTypeText(mContext, item
                        .getRecordType()))
                .setImageResource(R.id.iv_stamp, FormatUtils.getFormStatusIcon(mContext, item
                        .getOrderStatus()))
                .setGone(R.id.tv_process_description, FormatUtils.isActiveStatus(item
                        .getRecordType()))
                .setGone(R.id.iv_stamp, FormatUtils.isTerminalStatus(item.getOrderStatus()));

        // Record types other than 1 to 4 leave the description's text and color as this switch
        // finds them.
        switch (item.getRecordType()) {
            case 1:
                helper.setText(R.id.tv_process_description, LocalDataUtils.getOperationText
                        (mContext, item.getRecordOperation()))
                        .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext,
                                FormatUtils.getApplyStatusColor(item.getRecordOperation())));
                break;
            case 2:
                // Type 2 clears the text, so a recycled holder shows no description left over from
                // an earlier row.
                helper.setText(R.id.tv_process_description, "");
                break;
            case 3:
                // Type 3 puts a minus in front of the payment sub-option text, so a sub-option
                // text of X reads -X. It is looked up from the pay type and record operation and
                // drawn in the default grey text color.
                helper.setText(R.id.tv_process_description, "-" + LocalDataUtils
                        .getSubOptionText(paymentTypes, item.getPayType(), item.getRecordOperation
                                ()))
                        .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, R.color
                                .default_text_666666));
                break;
            case 4:
                // Type 4 uses the invalid-status color. Its setGone call runs after the one in the
                // chain above, so for this type the description's visibility depends on whether
                // the operation equals 14 rather than on isActiveStatus.
                helper.setText(R.id.tv_process_description, LocalDataUtils.getProvisionalText
                        (mContext, item.getRecordOperation()))
                        .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, R.color
                                .apply_status_invalid))
                        .setGone(R.id.tv_process_description, 14 == item
                                .getRecordOperation());
                break;
            default:
                break;
        }

        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so the captured item is the row being shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The detail screen receives the order id and a flag marking that it was opened
                // from this company list.
                intent.putExtra("key_order_id", item.getOrderId());
                intent.putExtra("key_from_company_order", true);
                mContext.startActivity(intent);
            }
        });
    }

}
