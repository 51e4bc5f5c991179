/*
 * Shows one tab of the user's orders as a paged list and starts follow-up screens from each row.
 * loadData recomputes the order-status filter from the tab position, fetches page 1 and replaces
 * the list. onLoadMoreRequested appends further pages using the same filter and mPageNo. Each
 * loadData bumps a generation counter so late load-more replies are dropped. Tapping a row opens
 * the order detail. Row buttons either copy a report text to the clipboard or open an application
 * form with a fixed application type.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.ClipboardUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.common.LazyLoadFragment;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.remote.FindMyOrder;
import com.zenvolia.fbb.entity.remote.FindReportFormat;
import com.zenvolia.fbb.entity.remote.OrderListBean;
import com.zenvolia.fbb.module.order.MyOrderRecyclerAdapter;
import com.zenvolia.fbb.module.order.activity.ApplyCommonActivity;
import com.zenvolia.fbb.module.order.activity.ApplyVisitActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The five views below are assigned by MyOrderFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.rv_my_order)
    RecyclerView mRvMyOrder;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Next page number. loadData resets it to 1 and each successful page adds one.
     */
    private int mPageNo = 1;
    /**
     * Incremented by every loadData; a load-more reply holding an older value is discarded.
     */
    private int mLoadGeneration = 0;
    private int mViewPagerPosition = 0;
    private boolean mIsLastPage = false;
    /**
     * Filter derived from the tab position in loadData and reused unchanged by load-more.
     */
    private String mOrderStatus = "";
    private MyOrderRecyclerAdapter mAdapter;
    private List<OrderListBean> mOrderList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessageEvent(JPushOrderEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Arguments must be set here; a missing key gives tab 0.
        mViewPagerPosition = getArguments().getInt("rmy_order_viewpager_position", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvMyOrder.setLayoutManager(layoutManager);
        mAdapter = new MyOrderRecyclerAdapter(getContext(), mOrderList);
        // Row taps open the detail screen with request code 13, passing the order id and the order
        // status.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean order = (OrderListBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("key_order_id", order.getOrderId());
                intent.putExtra("key_order_status", order.getOrderStatus());
                startActivityForResult(intent, 13);
            }
        });

        // The action is chosen by the clicked view's id; an id not listed below does nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean order = (OrderListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.btn_reapply:
                        // Re-applying reuses the order's own record type. Type 2 opens the visit
                        // form, types 3, 4 or 5 open the common form, and any other type does
                        // nothing. Both forms receive key_reapply set to true.
                        int applyType = order.getRecordType();
                        if (applyType == 2) {
                            Intent intent = new Intent(getContext(), ApplyVisitActivity.class);
                            intent.putExtra("key_reapply", true);
                            startApplyActivity(intent, applyType, order);
                        } else if (applyType == 3 || applyType == 4 || applyType == 5) {
                            Intent intent = new Intent(getContext(), ApplyCommonActivity.class);
                            intent.putExtra("key_reapply", true);
                            startApplyActivity(intent, applyType, order);
                        }
                        break;
                    case R.id.btn_copy:
                        // Asks the server for this order's report format and copies the returned
                        // text to the clipboard. No onError is overridden here, so a failure gets
                        // only HttpResultObserver's default handling.
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("orderId", order.getOrderId());
                        addDisposable(ApiClient.getService().findReportFormat(hashMap)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindToLifecycle())
                                .subscribeWith(new HttpResultObserver<FindReportFormat>() {
                                    @Override
                                    public void onSuccess(FindReportFormat findReportFormat) {
                                        ClipboardUtils.copy(findReportFormat.getReportFormatInfo());
                                        ToastUtils.showShort(R.string.copy_report_format_to_clipboard);
                                    }
                                }));
                        break;
                    // Each of these buttons starts an application with a fixed type. Visit uses
                    // type 2 on the visit form; subscribe uses 4, pre-pay 3 and sign contract 5 on
                    // the common form. These match the forms the re-apply branch picks for the
                    // same types.
                    case R.id.tv_apply_visit:
                        Intent intentApplyVisit = new Intent(getContext(), ApplyVisitActivity.class);
                        startApplyActivity(intentApplyVisit, 2, order);
                        break;
                    case R.id.btn_apply_subscribe:
                        Intent intentSubscribe = new Intent(getContext(), ApplyCommonActivity.class);
                        startApplyActivity(intentSubscribe, 4, order);
                        break;
                    case R.id.btn_apply_pre_pay:
                        Intent intentPrePay = new Intent(getContext(), ApplyCommonActivity.class);
                        startApplyActivity(intentPrePay, 3, order);
                        break;
                    case R.id.btn_apply_sign_contract:
                        Intent intentSignContract = new Intent(getContext(), ApplyCommonActivity.class);
                        startApplyActivity(intentSignContract, 5, order);
                        break;
                }
            }
        });
        // Adds a 10 dp vertical gap between rows.
        int spacing = SizeUtils.dp2px(10.0F);
        mRvMyOrder.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, spacing));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRvMyOrder);
        mRvMyOrder.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Recomputed on every load so the filter follows the tab position.
        mOrderStatus = ApplyTypeUtils.getOrderStatus(mViewPagerPosition);
        mPageNo = 1;
        // Together with the reset of mPageNo, this makes any load-more still in flight stale.
        mLoadGeneration++;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", AccountUtils.getUserId(getContext()));
        hashMap.put("pageNo", String.valueOf(mPageNo));
        hashMap.put("pageSize", "20");
        hashMap.put("orderStatus", mOrderStatus);
        addDisposable(ApiClient.getService().findMyOrder(hashMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyOrder>() {
                    @Override
                    public void onSuccess(FindMyOrder order) {
                        // Page 1 is done, so the next load-more asks for page 2.
                        mPageNo++;
                        mIsLastPage = order.isLastPage();
                        mAdapter.setNewData(order.getList());
                        mAdapter.setEnableLoadMore(!mIsLastPage);
                        // The placeholder appears only when page 1 is empty. Its image and text
                        // are reset on each success, so an earlier network-error look does not
                        // remain.
                        mRlTips.setVisibility((order.getList().size() == 0) ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_order);
                        mTvTip.setText(getString(R.string.tips_no_order));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed refresh keeps the existing rows; the network placeholder
                        // appears only when the list is empty.
                        if (mAdapter.getData().size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Checked in onSuccess. For example, if 2 is captured and a refresh has since raised it to
        // 3, the reply is ignored and mPageNo stays as the refresh left it.
        final int generation = mLoadGeneration;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", AccountUtils.getUserId(getContext()));
        hashMap.put("pageNo", String.valueOf(mPageNo));
        hashMap.put("pageSize", "20");
        hashMap.put("orderStatus", mOrderStatus);
        addDisposable(ApiClient.getService().findMyOrder(hashMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyOrder>() {
                    @Override
                    public void onSuccess(FindMyOrder order) {
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        mPageNo++;
                        mIsLastPage = order.isLastPage();
                        mAdapter.addData(order.getList());
                        // loadMoreEnd shows the end footer and stops further requests;
                        // loadMoreComplete allows the next one.
                        if (mIsLastPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // mPageNo is untouched on failure, so a retry requests the same page.
                        mAdapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Shared launcher for the form screens. It sets key_from_my_order_todo_list to true, passes
     * the order id and the apply type, and uses request code 12 for every form.
     */
    private void startApplyActivity(Intent intent, int applyType, OrderListBean order) {
        intent.putExtra("key_from_my_order_todo_list", true);
        intent.putExtra("key_order_id", order.getOrderId());
        intent.putExtra("key_apply_type", applyType);
        startActivityForResult(intent, 12);
    }

}
