/*
 * Shows a customer's orders in a pull-to-refresh list and lets the user open an order, copy its
 * report text or show its QR code. initData reads the customer id from the fragment arguments and
 * sets up the adapter and its click handlers. initListener then sends that id to the order-list
 * request and replaces the adapter's data with the result, and onRefresh repeats the same request.
 * The inner adapter renders each order, choosing which parts of the row are visible from the
 * order's record type and status.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.remote.CustomerOrderBean;
import com.zenvolia.fbb.entity.remote.FindReportFormat;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.ClipboardUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.DealProcessView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Request parameters reused across refreshes; the single customerId key is overwritten on each
     * request.
     */
    private Map<String, String> queryParams = new HashMap<>();
    private CustomerOrderAdapter adapter;
    /**
     * Backing list handed to the adapter at construction. Later results replace the adapter's data
     * through setNewData instead of being added to this list.
     */
    private List<CustomerOrderBean> orderList = new ArrayList<>();
    /**
     * Stays null when the fragment has no arguments, and becomes an empty string when the
     * arguments lack the key.
     */
    private String customerId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        showLoading();
        mRefreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("key_customer_id", "");
        }
        // The adapter is created only here, so the request in initListener relies on initData
        // having run first; otherwise its success callback would find adapter null.
        adapter = new CustomerOrderAdapter(getContext(), orderList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the order up by position in the adapter's current data, so it reflects the
                // latest list set by setNewData.
                CustomerOrderBean item = (CustomerOrderBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_qr_code:
                        // Showing the QR code is left to the host activity, so this branch assumes
                        // the fragment sits inside NewCustomerDetailActivity, and any other host
                        // fails the cast. A detached fragment gets null and the tap is ignored.
                        NewCustomerDetailActivity activity = (NewCustomerDetailActivity) getActivity();
                        if (activity != null) {
                            activity.loadQrCode(item);
                        }
                        break;
                    case R.id.tv_copy:
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", item.getOrderId());
                        // Fetches the report text for this order and copies it to the clipboard.
                        // Only the success path has code here, so failures get
                        // HttpResultObserver's default handling.
                        addDisposable(ApiClient.getService().findReportFormat(map)
                                .compose(RxTransformers.applySchedulers())
                                .subscribeWith(new HttpResultObserver<FindReportFormat>() {

                                    @Override
                                    public void onSuccess(FindReportFormat data) {
                                        ClipboardUtils.copyToClipboard(data.getReportFormatInfo());
                                        ToastUtils.showLongRes(R.string.copy_report_format_to_clipboard);
                                    }
                                }));
                        break;
                    default:
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerOrderBean item = (CustomerOrderBean) adapter.getData().get(position);
                // Tapping the row itself opens the order detail screen, passing the order id under
                // key_order_id.
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("key_order_id", item.getOrderId());
                startActivity(intent);
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Put again on every call because onRefresh reruns this method; the value is whatever
        // initData stored.
        queryParams.put("customerId", customerId);
        // bindToLifecycle ties the request to the fragment's lifecycle, and the subscription is
        // also registered through addDisposable.
        addDisposable(ApiClient.getService().customerOrderList(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<List<CustomerOrderBean>>() {
                    @Override
                    public void onSuccess(List<CustomerOrderBean> data) {
                        adapter.setNewData(data);
                        // Both success and error stop the refresh spinner, so a failed pull does
                        // not leave it spinning.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the observer's default error handling before the spinner is
                        // stopped.
                        super.onError(e);
                        mRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // A pull simply reruns the whole list request, because the fragment keeps no paging state.
        initListener();
    }

    class CustomerOrderAdapter extends BaseQuickAdapter<CustomerOrderBean, BaseViewHolder> {

        /**
         * Payment-type options are read once when the adapter is built and reused for every deal
         * row.
         */
        List<Option> paymentTypes;

        CustomerOrderAdapter(Context context, List<CustomerOrderBean> data) {
            super(R.layout.item_rv_customer_order, data);
            // mContext must be set before getOptions, which reads the options through it.
            mContext = context;
            paymentTypes = LocalDataUtils.getOptions(mContext, "paymentType");
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean item) {
            // The chained calls set the defaults shared by all record types: setGone(id, true)
            // shows a view and setGone(id, false) removes it from layout. For example, record type
            // 3 shows the pay type and deal progress and hides the visit time, while types 2 and 4
            // show the visit time instead.
            helper.setText(R.id.tv_building_name, item.getBuildingName())
                    .setText(R.id.tv_time, DateUtils.formatTime(mContext, item.getLastRecordTypeUpdateDate()))
                    .setText(R.id.tv_order_process, LocalDataUtils.getRecordTypeText(mContext, item.getRecordType()))
                    .setImageResource(R.id.iv_stamp, FormatUtils.getFormStatusIcon(mContext, item.getOrderStatus()))
                    .setGone(R.id.tv_process_description, FormatUtils.isActiveStatus(item.getRecordType()))
                    .setGone(R.id.iv_stamp, FormatUtils.isTerminalStatus(item.getOrderStatus()))
                    .setGone(R.id.tv_copy, FormatUtils.isFlagOne(item.getRecordType()))
                    .setGone(R.id.rl_qr_code, FormatUtils.isSpecialOrderFlow(mContext, item.getIsThirdBuildingOrder(), item.getRecordType(), item.getRecordOperation()))
                    .setGone(R.id.tv_visit_time, item.getRecordType() == 2 || item.getRecordType() == 4)
                    .setGone(R.id.tv_pay_type, item.getRecordType() == 3)
                    .setGone(R.id.deal_process_view, item.getRecordType() == 3)
                    .addOnClickListener(R.id.tv_copy)
                    .addOnClickListener(R.id.rl_qr_code);
            // The switch runs after the defaults, so any text or visibility set here overrides the
            // chained settings above. Other record types get only those defaults.
            switch (item.getRecordType()) {
                case 1:
                    helper.setText(R.id.tv_process_description, LocalDataUtils.getOperationText(mContext, item.getRecordOperation()))
                            .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, FormatUtils.getApplyStatusColor(item.getRecordOperation())));
                    break;
                case 2:
                    helper.setText(R.id.tv_process_description, "")
                            .setText(R.id.tv_visit_time, String.format(getString(R.string.real_visit_time_plus), DateUtils.formatTime(mContext, item.getRealArriveTime())));
                    break;
                case 4:
                    helper.setText(R.id.tv_process_description, LocalDataUtils.getProvisionalText(mContext, item.getRecordOperation()))
                            .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, R.color.apply_status_invalid))
                            .setGone(R.id.tv_process_description, 14 == item.getRecordOperation())
                            .setText(R.id.tv_visit_time, getString(R.string.provisional_date) + "："
                                    + DateUtils.formatDate(item.getProvisionalTime(), "yyyy-MM-dd"));
                    break;
                case 3:
                    // The deal progress view is set up from the full payment-type list plus this
                    // order's pay type and operation.
                    DealProcessView processView = (DealProcessView) helper.getView(R.id.deal_process_view);
                    Option payTypeOption = LocalDataUtils.findOptionByValue(paymentTypes, item.getPayType());
                    FormatUtils.setupDealProgress(processView, paymentTypes, item.getPayType(), item.getRecordOperation());
                    // If the pay type matches no option, the label is set to blank rather than
                    // left with a recycled row's old text.
                    helper.setText(R.id.tv_pay_type, payTypeOption != null ? payTypeOption.getPickerViewText() : "")
                            .setText(R.id.tv_process_description, "")
                            .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, R.color.default_text_666666));
                    break;
                default:
                    break;
            }
        }


    }
}
