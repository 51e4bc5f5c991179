/*
 * Lists the user's money records in pages, grouped under monthly statistics. Every load (first,
 * refresh or load-more) goes through initData, which fetches the month list and, only if it is
 * non-empty, calls refreshUserInfo for page orientation of the records. Records accumulate in
 * incomeRecords across pages, and the whole list is regrouped by groupRecords after each page. The
 * inherited orientation counter and isPageVisible flag hold the page number and the last reply's
 * last-page state. Tapping a record opens TradeDetailActivity with its id.
 */
package com.zenvolia.fbb.module.reward;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.GroupTradeRecordBean;
import com.zenvolia.fbb.entity.remote.IncomeRecordBean;
import com.zenvolia.fbb.entity.remote.MonthStatisticsBean;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeItemActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private TradeRecordAdapter adapter;
    /**
     * Latest month list from initData; groupRecords reads it, and it is always set before
     * refreshUserInfo runs.
     */
    private List<MonthStatisticsBean> monthStatistics;
    /**
     * All records loaded since the last refresh; each new page is appended here and the groups are
     * rebuilt from the full list.
     */
    private List<IncomeRecordBean> incomeRecords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_item_layout;
    }

    @Override
    protected void initViews() {
        showLoading();
        // Starts with no data; the first successful page supplies it through setNewData.
        adapter = new TradeRecordAdapter(null);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvList);
        adapter.setClickListener(new TradeRecordAdapter.RecordIdListener() {
            @Override
            public void onRecordClick(String id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                openActivity(TradeDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Every page load fetches the month statistics again first, so groups follow the current
        // month list.
        Flowable observable = ApiClient.getService()
                .getMonthStatistics()
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());

        HttpResultObserver<List<MonthStatisticsBean>> monthObserver = new HttpResultObserver<List<MonthStatisticsBean>>() {
            @Override
            public void onSuccess(List<MonthStatisticsBean> monthStatisticsBeans) {
                // An empty or null month list stops here: no records are requested and the empty
                // view is shown.
                if (monthStatisticsBeans != null && monthStatisticsBeans.size() > 0) {
                    monthStatistics = monthStatisticsBeans;
                    refreshUserInfo();
                } else {
                    refreshLayout.setRefreshing(false);
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) rvList.getParent(), false));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                refreshLayout.setRefreshing(false);
                // Rolls back the page advance made by onLoadMoreRequested so the same page is
                // requested on the next attempt; page 1 is never decreased.
                if (orientation > 1) {
                    orientation--;
                }
                adapter.loadMoreComplete();
            }
        };
        observable.subscribe(monthObserver);
        addDisposable(monthObserver);
    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.tarde_item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // isPageVisible holds the last reply's isLastPage flag here, so a finished list ends
        // load-more instead of requesting another page.
        if (isPageVisible) {
            adapter.loadMoreEnd();
        } else {
            // Advances to the next page before reloading; an error in either request steps it
            // back.
            orientation++;
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and drops the loaded records before reloading, so the regrouped list holds
        // only fresh data.
        isPageVisible = false;
        orientation = 1;
        incomeRecords.clear();
        initData();
    }
    private void refreshUserInfo() {

        Map<String, Object> params = new HashMap<>();
        // pageNo comes from orientation; pageSize is sent as the string "10".
        params.put("pageNo", orientation);
        params.put("pageSize", "10");

        Flowable observable = ApiClient.getService()
                .getMoneyRecord(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());

        DialogSubscriber<PageBean<IncomeRecordBean>> subscriber = new DialogSubscriber<PageBean<IncomeRecordBean>>(loadingDialog) {

            @Override
            public void onSuccess(PageBean<IncomeRecordBean> pageBean) {
                isPageVisible = pageBean.isLastPage();
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                List<IncomeRecordBean> incomeRecordBeans = pageBean.getList();
                // An empty page still stops the spinner and updates the last-page flag but leaves
                // the list as it was.
                if (incomeRecordBeans != null && incomeRecordBeans.size() > 0) {
                    incomeRecords.addAll(incomeRecordBeans);
                    // The groups are rebuilt from all loaded records, not only the new page.
                    adapter.setNewData(groupRecords());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                refreshLayout.setRefreshing(false);
                // Same page rollback as in the month request's error path.
                if (orientation > 1) {
                    orientation--;
                }
                adapter.loadMoreComplete();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Groups the loaded records under their matching monthly statistics, newest group first.
     */
    private List<GroupTradeRecordBean> groupRecords() {
        List<GroupTradeRecordBean> recordBeans = new ArrayList<>();
        for (int i = 0; i < monthStatistics.size(); i++) {
            GroupTradeRecordBean tradeRecordBean = new GroupTradeRecordBean();
            List<IncomeRecordBean> incomeRecordBeans = new ArrayList<>();
            boolean exist = false;
            // Matches by year-and-month text, so any record whose time formats to the same yyyy-MM
            // as the statistic joins that group, wherever it sits in the list.
            for (int j = 0; j < incomeRecords.size(); j++) {
                if (DateUtils.formatDate(monthStatistics.get(i).getTime(), "yyyy-MM").equals(DateUtils.formatDate(incomeRecords.get(j).getTime(), "yyyy-MM"))) {
                    exist = true;
                    incomeRecordBeans.add(incomeRecords.get(j));
                }
            }
            tradeRecordBean.setMonthStatisticsBean(monthStatistics.get(i));
            tradeRecordBean.setIncomeRecordBeans(incomeRecordBeans);
            // Months without any loaded record are left out.
            if (exist) {
                recordBeans.add(tradeRecordBean);
            }
        }
        // Reversing puts the last month of monthStatistics first; for example, months A, B, C with
        // records only in A and C give [C, A].
        Collections.reverse(recordBeans);
        return recordBeans;
    }
}
