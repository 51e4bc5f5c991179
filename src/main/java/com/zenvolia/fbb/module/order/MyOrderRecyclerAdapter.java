/*
 * Binds each OrderListBean into one row of an order list built on BaseQuickAdapter. The library
 * calls convert for every row it binds, and convert hands the row holder and bean to bindOrder.
 * bindOrder fills the customer, building, time and progress text and loads the cover with Glide.
 * It then branches on the order status to show either a coloured status label with action buttons
 * or a stamp image. For statuses 0 and 1 it calls setButtonVisibility, which picks the action
 * buttons from the record type and the pass state. Button taps are not handled here; they are
 * registered as child clicks for the adapter's listener.
 */
package com.zenvolia.fbb.module.order;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.entity.remote.OrderListBean;

import java.util.List;

/**
 * des:订单列表的adapter
 */
public class MyOrderRecyclerAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {
    /**
     * Supplies string and colour resources and serves as the Glide request scope for every row.
     */
    private Context context;
    /**
     * Holds the same list reference that the constructor gives to the superclass.
     */
    private List<OrderListBean> orderList;

    /**
     * BaseQuickAdapter inflates item_rv_my_order for each row and takes the list as its data.
     */
    public MyOrderRecyclerAdapter(Context context, List<OrderListBean> list) {
        super(R.layout.item_rv_my_order, list);
        this.context = context;
        this.orderList = list;
    }

    /**
     * Runs on every bind, including when a recycled row is reused for another item, so bindOrder
     * must overwrite everything a previous item left in the views.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        bindOrder(helper, item);
    }

    /**
     * 填充订单信息
     * @param helper 列表helper
     * @param bean 订单体
     */
    protected void bindOrder(BaseViewHolder helper, OrderListBean bean) {
        // Pass states 1 and 2 show the approval time, and any other pass state shows the creation
        // time. For example, a bean with isPass 2 shows formatDate(approveTime), and one with
        // isPass 0 shows formatDate(createTime).
        String time;
        if (bean.getIsPass() == 1 || bean.getIsPass() == 2) {
            time = DateUtils.formatDate(bean.getApproveTime());
        } else {
            time = DateUtils.formatDate(bean.getCreateTime());
        }
        // Fills the text fields and the gender avatar, and registers the six action views as
        // child-click targets, so a tap reaches the adapter's item child click listener with that
        // view's id. A new action button has to be registered here as well as given a visibility
        // in setButtonVisibility.
        helper.setText(R.id.tv_customer_name, bean.getClientName())
                .setText(R.id.tv_customer_phone, ApplyTypeUtils.formatPhone(bean.getClientTelType(), bean.getClientTel()))
                .setText(R.id.tv_building_name, bean.getBuildingName())
                .setText(R.id.tv_time, time)
                .setText(R.id.tv_order_progress, bean.getRecordTypeStr())
                .setImageResource(R.id.iv_customer_avatar, ApplyTypeUtils.getGenderAvatar(bean.getClientGender()))
                .addOnClickListener(R.id.btn_copy)
                .addOnClickListener(R.id.tv_apply_visit)
                .addOnClickListener(R.id.btn_apply_pre_pay)
                .addOnClickListener(R.id.btn_apply_subscribe)
                .addOnClickListener(R.id.btn_apply_sign_contract)
                .addOnClickListener(R.id.btn_reapply);
        // 设置楼盘封面
        ImageView imageView = helper.getView(R.id.iv_building_cover);
        // The requested image size comes from the cover ImageView's layout params, that is, the
        // size declared for it in the row layout. The view must already have layout params, which
        // an inflated row view has.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Formats the width and height through the qiniu_photo_size_plus string resource and
        // appends the result to the banner address, so the server is asked for an image of that
        // size.
        String url = bean.getBanner() + String.format(context.getString(R.string.qiniu_photo_size_plus), layoutParams.width, layoutParams.height);
        // Glide cancels any earlier request aimed at the same ImageView, so a recycled row does
        // not end up showing the previous item's cover. The placeholder shows until the new image
        // arrives, and dontAnimate drops the transition when it does.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.default_picture)
                .dontAnimate()
                .into(imageView);
        // 判断订单状态
        switch (bean.getOrderStatus()) {
            // Status 0 shows the pass-state text, coloured by getStatusColor, and the button bar,
            // and hides the stamp. The buttons inside the bar are then chosen by
            // setButtonVisibility.
            case 0:
                helper.setText(R.id.tv_apply_status, bean.getIsPassStr())
                        .setTextColor(R.id.tv_apply_status, ContextCompat.getColor(context,
                                ApplyTypeUtils.getStatusColor(bean.getIsPass())))
                        .setGone(R.id.iv_stamp, false)
                        .setGone(R.id.ll_buttons_layout, true)
                        .setGone(R.id.tv_apply_status, true);
                setButtonVisibility(helper, bean.getRecordType(), bean.getIsPass());
                break;
            // Status 1 is the same as status 0 except that the whole button bar is hidden. The
            // buttons inside it still have their visibility set.
            case 1:
                helper.setText(R.id.tv_apply_status, bean.getIsPassStr())
                        .setTextColor(R.id.tv_apply_status, ContextCompat.getColor(context,
                                ApplyTypeUtils.getStatusColor(bean.getIsPass())))
                        .setGone(R.id.iv_stamp, false)
                        .setGone(R.id.ll_buttons_layout, false)
                        .setGone(R.id.tv_apply_status, true);
                setButtonVisibility(helper, bean.getRecordType(), bean.getIsPass());
                break;
            // 主动关闭
            case 2:
                // Statuses 2, 3 and 4 differ only in the stamp drawable. Each shows the stamp and
                // hides both the status label and the button bar.
                helper.setImageResource(R.id.iv_stamp, R.drawable.ic_fbb_myform_closed_close)
                        .setGone(R.id.iv_stamp, true)
                        .setGone(R.id.ll_buttons_layout, false)
                        .setGone(R.id.tv_apply_status, false);
                break;
            // 失效关闭
            case 3:
                helper.setImageResource(R.id.iv_stamp, R.drawable.ic_fbb_myform_closed_overdue)
                        .setGone(R.id.iv_stamp, true)
                        .setGone(R.id.ll_buttons_layout, false)
                        .setGone(R.id.tv_apply_status, false);
                break;
            // 遗失
            case 4:
                helper.setImageResource(R.id.iv_stamp, R.drawable.ic_fbb_myform_closed_loss)
                        .setGone(R.id.iv_stamp, true)
                        .setGone(R.id.ll_buttons_layout, false)
                        .setGone(R.id.tv_apply_status, false);
                break;
            // Any other status hides the stamp, the label and the button bar alike. Every branch
            // sets all three views, so a recycled row never keeps the layout of the item it showed
            // before.
            default:
                helper.setGone(R.id.iv_stamp, false)
                        .setGone(R.id.ll_buttons_layout, false)
                        .setGone(R.id.tv_apply_status, false);
                break;
        }
    }

    /**
     * 根据订单状态设置按钮的可见性
     *
     * @param helper     BaseViewHolder
     * @param recordType 订单申请进度
     * @param status     审核状态
     */
    private void setButtonVisibility(BaseViewHolder helper, int recordType, int status) {
        // The record type picks the outer branch and the pass state picks the buttons inside it.
        // For example, recordType 2 with status 1 shows pre-pay and subscribe, and hides copy,
        // reapply, visit and sign-contract.
        switch (recordType) {
            case 1:
                switch (status) {
                    // Record type 1 is the only branch that can show copy. Status 0 shows copy
                    // alone, status 1 adds visit, and any other status hides all six buttons.
                    case 0:
                        helper.setGone(R.id.btn_copy, true)
                                .setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    case 1:
                        helper.setGone(R.id.btn_copy, true)
                                .setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, true)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    default:
                        helper.setGone(R.id.btn_copy, false)
                                .setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                }
                break;
            case 3:
                // Types 3, 2 and 4 first hide copy. They then show a single stage button for
                // status 1, or reapply for status 2.
                helper.setGone(R.id.btn_copy, false);
                switch (status) {
                    // With status 1, type 3 shows only subscribe.
                    case 1:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, true)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    // Status 2 shows reapply alone, the same as in types 2, 4 and 5.
                    case 2:
                        helper.setGone(R.id.btn_reapply, true)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    default:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                }
                break;
            case 2:
                helper.setGone(R.id.btn_copy, false);
                switch (status) {
                    // Type 2 is the only branch that shows two stage buttons at once, pre-pay and
                    // subscribe.
                    case 1:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, true)
                                .setGone(R.id.btn_apply_subscribe, true)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    case 2:
                        helper.setGone(R.id.btn_reapply, true)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    default:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                }
                break;
            case 4:
                helper.setGone(R.id.btn_copy, false);
                switch (status) {
                    // With status 1, type 4 shows only sign-contract.
                    case 1:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, true);
                        break;
                    case 2:
                        helper.setGone(R.id.btn_reapply, true)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    default:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                }
                break;
            // Type 5 has no status-1 button: it shows reapply for status 2 and nothing for any
            // other status.
            case 5:
                helper.setGone(R.id.btn_copy, false);
                switch (status) {
                    case 2:
                        helper.setGone(R.id.btn_reapply, true)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                    default:
                        helper.setGone(R.id.btn_reapply, false)
                                .setGone(R.id.tv_apply_visit, false)
                                .setGone(R.id.btn_apply_pre_pay, false)
                                .setGone(R.id.btn_apply_subscribe, false)
                                .setGone(R.id.btn_apply_sign_contract, false);
                        break;
                }
                break;
            // Type 6 hides all six buttons whatever the pass state.
            case 6:
                helper.setGone(R.id.btn_copy, false)
                        .setGone(R.id.btn_reapply, false)
                        .setGone(R.id.tv_apply_visit, false)
                        .setGone(R.id.btn_apply_pre_pay, false)
                        .setGone(R.id.btn_apply_subscribe, false)
                        .setGone(R.id.btn_apply_sign_contract, false);
                break;
            // A record type outside 1 to 6 changes no button visibility.
            default:
                break;
        }
    }
}
