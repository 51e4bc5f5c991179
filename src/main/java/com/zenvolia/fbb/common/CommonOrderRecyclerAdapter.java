/*
 * Binds each order entry to a row showing the customer, phone, building, time, apply type and
 * agent. It then uses the order status to choose between a coloured status text and a closed-state
 * stamp. The status icon is first chosen from isPass and is then overwritten for statuses 2 to 4.
 * Tapping a row opens the order detail screen for that order, with a flag marking it as coming
 * from the company order list.
 */
package com.zenvolia.fbb.common;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.entity.remote.OrderListBean;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;

import java.util.List;

public class CommonOrderRecyclerAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    private Context context;
    private List<OrderListBean> orders;

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        bindOrder(helper, item);
    }

    public CommonOrderRecyclerAdapter(Context context, List<OrderListBean> data) {
        super(R.layout.item_rv_company_order, data);
        this.context = context;
        this.orders = data;
    }

    /**
     * order is final because the click listener below captures it. Each bind installs a new
     * listener, so a reused row opens the order it currently shows.
     */
    protected void bindOrder(BaseViewHolder helper, final OrderListBean order) {
        String timeShow;
        // An isPass of 1 or 2 shows the approval time; any other value, for example 0, shows the
        // creation time.
        if (order.getIsPass() == 1 || order.getIsPass() == 2) {
            timeShow = DateUtils.formatDate(order.getApproveTime());
        } else {
            timeShow = DateUtils.formatDate(order.getCreateTime());
        }
        helper.setText(R.id.tv_customer_name, order.getClientName());
        helper.setText(R.id.tv_customer_phone, ApplyTypeUtils.formatPhone(order.getClientTelType(), order.getClientTelStr()))
                .setText(R.id.tv_building_name, order.getBuildingName())
                .setText(R.id.tv_time, timeShow)
                .setText(R.id.tv_apply_type, order.getRecordTypeStr())
                .setText(R.id.tv_agent_name, order.getAgentName());

        // This icon is only the default: cases 2, 3 and 4 below replace it, so this call must stay
        // before the switch.
        helper.setImageResource(R.id.iv_order_status, ApplyTypeUtils.getStatusIcon(order.getIsPass()));

        // Statuses 0 and 1 show the status text coloured by isPass and hide the stamp. Statuses 2,
        // 3 and 4 hide the text and show a stamp. Any other value matches no case and leaves both
        // views as the reused row last had them.
        switch (order.getOrderStatus()) {
            case 0:
            case 1:
                helper.setText(R.id.tv_apply_status, order.getIsPassStr())
                        .setTextColor(R.id.tv_apply_status, ContextCompat.getColor(context, ApplyTypeUtils.getStatusColor(order.getIsPass())))
                        .setGone(R.id.iv_stamp, false)
                        .setGone(R.id.tv_apply_status, true);
                break;
            case 2:
                helper.setImageResource(R.id.iv_order_status, R.drawable.ic_fbb_form_fail_grey)
                        .setImageResource(R.id.iv_stamp, R.drawable.ic_fbb_myform_closed_close)
                        .setGone(R.id.iv_stamp, true)
                        .setGone(R.id.tv_apply_status, false);
                break;
            case 3:
                helper.setImageResource(R.id.iv_order_status, R.drawable.ic_apply_ico_overdue)
                        .setImageResource(R.id.iv_stamp, R.drawable.ic_fbb_myform_closed_overdue)
                        .setGone(R.id.iv_stamp, true)
                        .setGone(R.id.tv_apply_status, false);
                break;
            case 4:
                helper.setImageResource(R.id.iv_order_status, R.drawable.ic_apply_ico_runoff)
                        .setImageResource(R.id.iv_stamp, R.drawable.ic_fbb_myform_closed_loss)
                        .setGone(R.id.iv_stamp, true)
                        .setGone(R.id.tv_apply_status, false);
                break;
        }

        // Setting the listener on each bind replaces the one left on a recycled row view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("key_order_id", order.getOrderId());
                intent.putExtra("key_from_company_order", true);
                context.startActivity(intent);
            }
        });
    }
}
