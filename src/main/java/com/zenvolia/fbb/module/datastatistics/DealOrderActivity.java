/*
 * Shows a paged list of orders matching a date range, two ids and a report type that are read from
 * the launching Intent. initData builds the shared request map from those filter fields and loads
 * page 1 behind a loading dialog, replacing the adapter's data. onLoadMoreRequested reuses the
 * same map with only the page number changed and appends each further page. The inherited counter
 * orientation holds the next page to request, and isPageVisible holds the server's last-page flag.
 * Pull-to-refresh simply reruns initData. The filter fields must be read from the Intent before
 * initData runs, or the request sends the empty defaults.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.CompanyOrderRvAdapter;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.remote.CompanyOrderListBean;
import com.zenvolia.fbb.entity.remote.FindCompanyOrder;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own load-more and refresh listener, so paging and pull-to-refresh both go back into
 * the request methods below.
 */
public class DealOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.rv_deal_order)
    RecyclerView mRvDealOrder;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private CompanyOrderRvAdapter adapter;
    /**
     * The filter fields start empty and are overwritten from Intent extras; getStringExtra gives
     * null for an extra that was not supplied.
     */
    private String startTime = "";
    private String endTime = "";
    private String firstId = "";
    private String secondId = "";
    private String reportType = "";
    /**
     * One request map serves every page; between pages only "pageNo" changes, so the filters set
     * in initData carry over to each load-more call.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * This list is given to the adapter at construction; later loads go through setNewData or
     * addData.
     */
    private List<CompanyOrderListBean> orders = new ArrayList<>();

    @Override
    protected void initViews() {
        showLoading();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRvDealOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The divider is inset by 10dp, converted to pixels for the current screen density.
        mRvDealOrder.addItemDecoration(new InsetDividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                SizeUtils.dpToPx(10)));
        adapter = new CompanyOrderRvAdapter(this, orders);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRvDealOrder);
        mRvDealOrder.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Progress for this load is shown by the loading dialog attached below, so the swipe
        // spinner is cleared at once.
        mSwipeRefreshLayout.setRefreshing(false);
        // Resetting the counter makes a refresh start over: after pages 1 and 2 have loaded it
        // reads 3, and here it returns to 1.
        orientation = 1;
        params.put("pageNo", orientation);
        params.put("pageSize", "10");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("firstId", firstId);
        params.put("secondId", secondId);
        params.put("reportType", reportType);
        Flowable observable = ApiClient.getService().findClientReportOrderList(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<FindCompanyOrder> dialogObserver = new DialogSubscriber<FindCompanyOrder>(loadingDialog) {
            @Override
            public void onSuccess(FindCompanyOrder findCompanyOrder) {
                // After page 1 succeeds the counter becomes 2, which is the page the first
                // load-more will request.
                orientation++;
                isPageVisible = findCompanyOrder.isLastPage();
                // setNewData replaces the whole list, so any pages appended by earlier scrolling
                // are dropped.
                adapter.setNewData(findCompanyOrder.getList());
                // If the first page is already the last, load-more is switched off and no footer
                // request follows.
                adapter.setEnableLoadMore(!isPageVisible);
                // The empty view is shown only when the first page comes back with no rows.
                if (findCompanyOrder.getList().size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, ((ViewGroup) mRvDealOrder.getParent()), false));
                }
            }
        };
        observable.subscribe(dialogObserver);
        addDisposable(dialogObserver);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getResources().getString(R.string.title_deal_order));
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        firstId = getIntent().getStringExtra("firstId");
        secondId = getIntent().getStringExtra("secondId");
        reportType = getIntent().getStringExtra("reportType");
    }

    @Override
    public void onLoadMoreRequested() {
        // Only the page number is overwritten; the filter values stored by initData are sent again
        // unchanged.
        params.put("pageNo", orientation);
        Flowable observable = ApiClient.getService().findClientReportOrderList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<FindCompanyOrder> observer = new HttpResultObserver<FindCompanyOrder>() {
            @Override
            public void onSuccess(FindCompanyOrder findCompanyOrder) {
                // The counter advances only on success, so after a failure the retry asks for the
                // same page again.
                orientation++;
                isPageVisible = findCompanyOrder.isLastPage();
                adapter.addData(findCompanyOrder.getList());
                // loadMoreEnd shows the end-of-list footer and stops further requests, while
                // loadMoreComplete lets the next scroll to the end trigger another page.
                if (isPageVisible) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Puts the footer into its failed state so the user can request the same page
                // again.
                adapter.loadMoreFail();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onRefresh() {
        // Refreshing reruns the first-page load, which resets the counter and replaces the list.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_order;
    }
}
