/*
 * Shows one tab of the user's applications as a paged list. initView wires up the list, swipe
 * refresh and load-more. loadData fetches page 1 and replaces the adapter contents, and
 * onLoadMoreRequested appends later pages. Both requests share mPageNo, mRecordType and mIsPass,
 * and each first-page load bumps a counter so that late load-more replies can be dropped. Event
 * bus messages ask for a reload through the inherited lazy-load flag. The inner adapter shows each
 * application's client, building, time and status, and opens the order detail screen when a row is
 * tapped.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.common.LazyLoadFragment;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.ApplyStatusChangeEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.remote.FindMyApply;
import com.zenvolia.fbb.entity.remote.OrderListBean;
import com.zenvolia.fbb.module.order.activity.MyApplyActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的申请
 */
public class MyApplyFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The five views below are assigned by MyApplyFragment_ViewBinding, so each id must exist in
     * the inflated layout or binding fails.
     */
    @BindView(R.id.rv_my_apply)
    RecyclerView mRvMyApply;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Placeholder area made visible when the first page is empty or fails to load while the list
     * has no rows.
     */
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    private MyApplyAdapter mAdapter;
    /**
     * Tab index taken from the arguments. It selects the record type and is passed with every
     * request to addDisposable.
     */
    private int mViewPagerPosition = 0;
    /**
     * Next page to request. loadData resets it to 1 and each successful page adds one, so after
     * the first page arrives the first load-more asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Bumped by every loadData call. A load-more reply that captured an older value is discarded,
     * so a page from a superseded list is never appended.
     */
    private int mLoadGeneration = 0;
    /**
     * Latest isLastPage flag from the server; it decides whether load-more stays enabled.
     */
    private boolean mIsLastPage = false;
    private String mRecordType = "";
    /**
     * Approval-status filter sent as isPass; loadData adds it to the query only when it is
     * non-empty.
     */
    private String mIsPass = "";
    /**
     * Backing list given to the adapter when it is built; later contents arrive through setNewData
     * and addData.
     */
    private List<OrderListBean> mOrderList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushEvent(JPushOrderEvent event) {
        // Sets the inherited needLoad flag and then calls lazyLoad, which decides whether to
        // reload.
        needLoad = true;
        lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        needLoad = true;
        lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyStatusChangeEvent(ApplyStatusChangeEvent event) {
        // Stores the new filter before asking for a reload. When the host activity is present,
        // loadData replaces this value with the activity's applyStatus.
        mIsPass = event.getIsPass();
        needLoad = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_apply;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Registered here so the three @Subscribe methods receive events for this fragment.
        registerEventBus();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the position stays 0.
            mViewPagerPosition = bundle.getInt("rmy_apply_viewpager_position", 0);
        }
        mRecordType = ApplyTypeUtils.getRecordType(mViewPagerPosition);
        mAdapter = new MyApplyAdapter(getContext(), mOrderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        InsetDividerItemDecoration divider = new InsetDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, SizeUtils.dp2px(20.0F));
        mRvMyApply.addItemDecoration(divider);
        mRvMyApply.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRvMyApply);
        // Load-more fires when the user scrolls to within five items of the end, before the footer
        // is reached.
        mAdapter.setPreLoadNumber(5);
        mRvMyApply.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Starting again at page 1 and bumping the generation makes any load-more reply still in
        // flight stale.
        mPageNo = 1;
        mLoadGeneration++;
        // The cast requires MyApplyActivity as the host. When getActivity returns null, the
        // previous mIsPass is kept.
        MyApplyActivity activity = (MyApplyActivity) getActivity();
        if (activity != null) {
            mIsPass = activity.applyStatus;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", AccountUtils.getUserId(getContext()));
        hashMap.put("pageNo", String.valueOf(mPageNo));
        // Both requests use a fixed page size of 20.
        hashMap.put("pageSize", "20");
        hashMap.put("recordType", mRecordType);
        // An empty filter is left out of the query rather than sent as an empty value.
        if (!TextUtils.isEmpty(mIsPass)) {
            hashMap.put("isPass", mIsPass);
        }
        addDisposable(ApiClient.getService().findMyApply(hashMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyApply>() {
                    @Override
                    public void onSuccess(FindMyApply findMyApply) {
                        // Page 1 is done, so the next load-more requests page 2.
                        mPageNo++;
                        mIsLastPage = findMyApply.isLastPage();
                        // Replaces the whole list and drops any pages appended earlier.
                        mAdapter.setNewData(findMyApply.getList());
                        mAdapter.setEnableLoadMore(!mIsLastPage);
                        // The placeholder shows only when page 1 is empty. Its image and text are
                        // reset on every success, so an earlier network-error look does not
                        // remain.
                        mRlTips.setVisibility((findMyApply.getList().size() == 0) ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_order);
                        mTvTip.setText(getString(R.string.tips_no_apply));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed load keeps the rows already shown; the network-error
                        // placeholder appears only when there is nothing to show.
                        if (mAdapter.getData().size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }), String.valueOf(mViewPagerPosition));
    }

    @Override
    public void onRefresh() {
        loadDataIfNeeded(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Snapshot of the generation at request time, checked in onSuccess.
        final int generation = mLoadGeneration;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", AccountUtils.getUserId(getContext()));
        hashMap.put("pageNo", String.valueOf(mPageNo));
        hashMap.put("pageSize", "20");
        hashMap.put("recordType", mRecordType);
        hashMap.put("isPass", mIsPass);
        addDisposable(ApiClient.getService().findMyApply(hashMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyApply>() {
                    @Override
                    public void onSuccess(FindMyApply findMyApply) {
                        // A loadData has run since this request started (for example 3 was
                        // captured and a refresh raised it to 4), so this page belongs to the old
                        // list and is ignored without touching mPageNo.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        mPageNo++;
                        mIsLastPage = findMyApply.isLastPage();
                        mAdapter.addData(findMyApply.getList());
                        // loadMoreEnd shows the end footer and stops further requests;
                        // loadMoreComplete lets the next scroll ask for another page.
                        if (mIsLastPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // mPageNo is unchanged on failure, so a retry asks for the same page.
                        mAdapter.loadMoreFail();
                    }
                }), String.valueOf(mViewPagerPosition));
    }


    /**
     * Binds OrderListBean rows to item_rv_my_apply. It is an inner class so its click handler can
     * call the fragment's startActivityForResult.
     */
    class MyApplyAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

        private Context mContext;

        MyApplyAdapter(Context context, List<OrderListBean> data) {
            super(R.layout.item_rv_my_apply, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListBean item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, OrderListBean item) {
            final OrderListBean order = item;

            String time;
            // When isPass is 1 or 2 the row shows approveTime; any other value, such as 0, shows
            // createTime.
            if (order.getIsPass() == 1 || order.getIsPass() == 2) {
                time = DateUtils.formatDate(order.getApproveTime());
            } else {
                time = DateUtils.formatDate(order.getCreateTime());
            }
            helper.setText(R.id.tv_customer_name, order.getClientName())
                    .setText(R.id.tv_customer_phone, ApplyTypeUtils.formatPhone(order.getClientTelType(),
                            order.getClientTelStr()))
                    .setText(R.id.tv_building_name, order.getBuildingName())
                    .setText(R.id.tv_time, time)
                    .setText(R.id.tv_apply_type, order.getRecordTypeStr())
                    .addOnClickListener(R.id.btn_copy);
            // setGone(id, true) makes a view visible and false makes it GONE. Order statuses 0 and
            // 1 show the status text, with colour and icon chosen by isPass, and hide the stamp.
            // Statuses 2, 3 and 4 hide the text and show a stamp and an icon fixed for each
            // status. Any other value changes none of these views.
            switch (order.getOrderStatus()) {
                case 0:
                    helper.setText(R.id.tv_apply_status, order.getIsPassStr())
                            .setTextColor(R.id.tv_apply_status, ContextCompat.getColor(mContext,
                                    ApplyTypeUtils.getStatusColor(order.getIsPass())))
                            .setImageResource(R.id.iv_order_status, ApplyTypeUtils.getStatusIcon(order.getIsPass()))
                            .setGone(R.id.iv_stamp, false)
                            .setGone(R.id.tv_apply_status, true);
                    break;
                case 1:
                    helper.setText(R.id.tv_apply_status, order.getIsPassStr())
                            .setTextColor(R.id.tv_apply_status, ContextCompat.getColor(mContext,
                                    ApplyTypeUtils.getStatusColor(order.getIsPass())))
                            .setImageResource(R.id.iv_order_status, ApplyTypeUtils.getStatusIcon(order.getIsPass()))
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
                default:
                    break;
            }
            // A new listener is set on each bind and captures this row's order; it opens that
            // order's detail screen with request code 11.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("key_order_id", order.getOrderId());
                    startActivityForResult(intent, 11);
                }
            });
        }
    }

}
