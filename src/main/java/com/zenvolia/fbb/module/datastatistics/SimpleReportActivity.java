/*
 * Shows a fixed six-row sales summary, one row per period, loaded from a single request that sends
 * no parameters. On success the response's six period reports are put into the shared list in the
 * order today, this week, last week, this month, last month, this year. The inner adapter chooses
 * each row's title, background and top margin by position, so it depends on that same order.
 * Tapping a row opens the detail screen with a period code from 1 to 6 derived from the row's
 * position.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.ClientDailyReport;
import com.zenvolia.fbb.entity.remote.SimpleReportBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.NumberUtils;
import com.zenvolia.fbb.util.SizeUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 简单销售报表.
 */

public class SimpleReportActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Inner adapter that binds one period report per row, using the activity's string resources.
     */
    private SimpleReportListAdapter adapter;
    /**
     * Shared with the adapter and refilled in place on each successful load.
     */
    private List<SimpleReportBean> reports = new ArrayList<>();

    @Override
    protected void initViews() {
        // Pull-to-refresh is switched off, so data is loaded only through initData.
        mRefreshLayout.setEnabled(false);
        showLoading();
        adapter = new SimpleReportListAdapter(reports);
        // Maps row position to a period code: positions 0 to 5 give 1 to 6, and any other position
        // falls back to 1. Tapping the third row (last week) sends 3.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(SimpleReportActivity.this, SimpleReportDetailActivity.class);
            int content;
            switch (position) {
                case 0:
                    content = 1;
                    break;
                case 1:
                    content = 2;
                    break;
                case 2:
                    content = 3;
                    break;
                case 3:
                    content = 4;
                    break;
                case 4:
                    content = 5;
                    break;
                case 5:
                    content = 6;
                    break;
                default:
                    content = 1;
                    break;
            }
            intent.putExtra("key_query_date", content);
            startActivity(intent);
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The request map is left empty, so the server receives no filters.
        HashMap<String, Object> map = new HashMap<>();
        Flowable observable = ApiClient.getService().clientDailyReport(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<ClientDailyReport> dialogObserver = new DialogSubscriber<ClientDailyReport>(loadingDialog) {
            @Override
            public void onSuccess(ClientDailyReport clientDailyReport) {
                // A null response leaves the rows already shown unchanged.
                if (null != clientDailyReport) {
                    // Clearing first keeps a repeated load from adding a second set of six rows.
                    reports.clear();
                    // The order of these six adds must match the position switches in the adapter
                    // and the click mapping above.
                    reports.add(clientDailyReport.getToday());
                    reports.add(clientDailyReport.getThisWeek());
                    reports.add(clientDailyReport.getLastWeek());
                    reports.add(clientDailyReport.getThisMonth());
                    reports.add(clientDailyReport.getLastMonth());
                    reports.add(clientDailyReport.getThisYear());
                    adapter.setNewData(reports);
                }
            }
        };
        observable.subscribe(dialogObserver);
        addDisposable(dialogObserver);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.title_simple_report);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    /**
     * Non-static inner class, so it can call the activity's getString directly.
     */
    class SimpleReportListAdapter extends BaseQuickAdapter<SimpleReportBean, BaseViewHolder> {
        SimpleReportListAdapter(List<SimpleReportBean> data) {
            super(R.layout.item_rv_simple_report, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleReportBean item) {
            String title;
            int background;
            LinearLayout linearLayout = helper.getView(R.id.ll_simple_report);
            // The cast requires ll_simple_report to be the item's root view, whose layout params
            // come from the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
            // Rows 0, 1, 3 and 5 get a 10dp top margin and rows 2 and 4 get none, so last week
            // joins this week and last month joins this month, while today and this year stand
            // apart.
            switch (helper.getAdapterPosition()) {
                case 0:
                    title = getString(R.string.today);
                    background = R.drawable.bg_tv_today;
                    layoutParams.setMargins(0, SizeUtils.dpToPx(10), 0, 0);
                    // Every branch sets the margin explicitly because item views are recycled, and
                    // a margin left over from another position would otherwise remain.
                    linearLayout.setLayoutParams(layoutParams);
                    break;
                case 1:
                    title = getString(R.string.this_week);
                    background = R.drawable.bg_tv_this_week;
                    layoutParams.setMargins(0, SizeUtils.dpToPx(10), 0, 0);
                    linearLayout.setLayoutParams(layoutParams);
                    break;
                case 2:
                    title = getString(R.string.last_week);
                    background = R.drawable.bg_tv_last_week;
                    layoutParams.setMargins(0, 0, 0, 0);
                    linearLayout.setLayoutParams(layoutParams);
                    break;
                case 3:
                    title = getString(R.string.this_month);
                    background = R.drawable.bg_tv_this_month;
                    layoutParams.setMargins(0, SizeUtils.dpToPx(10), 0, 0);
                    linearLayout.setLayoutParams(layoutParams);
                    break;
                case 4:
                    title = getString(R.string.last_month);
                    background = R.drawable.bg_tv_last_month;
                    layoutParams.setMargins(0, 0, 0, 0);
                    linearLayout.setLayoutParams(layoutParams);
                    break;
                case 5:
                    title = getString(R.string.this_year);
                    background = R.drawable.bg_tv_this_year;
                    layoutParams.setMargins(0, SizeUtils.dpToPx(10), 0, 0);
                    linearLayout.setLayoutParams(layoutParams);
                    break;
                default:
                    title = getString(R.string.today);
                    background = R.drawable.bg_tv_today;
                    layoutParams.setMargins(0, 0, 0, 0);
                    linearLayout.setLayoutParams(layoutParams);
                    break;
            }
            // Commission and total price pass through divideByTenThousand before formatting; the
            // visit count, deal count and transfer rate are inserted as they are.
            helper.setText(R.id.tv_title_period, title)
                    .setText(R.id.tv_total_visit_count, FormatUtils.spanRevisitCount(mContext,
                            String.format(getString(R.string.visit_count_plus), item.getVisitCount())))
                    .setText(R.id.tv_total_deal_count, FormatUtils.spanRevisitDealCount(mContext,
                            String.format(getString(R.string.deal_count_plus), item.getDealCount())))
                    .setText(R.id.tv_predict_commission_total, FormatUtils.spanDealTotalAmount(mContext,
                            String.format(getString(R.string.predict_commission_total_amount_plus), NumberUtils.divideByTenThousand(item.getPayCommission()))))
                    .setText(R.id.tv_visit_deal_ratio, FormatUtils.spanVisitDealRatio(mContext,
                            String.format(getString(R.string.visit_deal_ratio_plus), item.getTransferRate())))
                    .setText(R.id.tv_deal_total_amount, FormatUtils.spanDealTotalAmount(mContext,
                            String.format(getString(R.string.deal_total_amount_plus), NumberUtils.divideByTenThousand(item.getTotalPrice()))))
                    .setBackgroundRes(R.id.tv_title_period, background);
        }
    }
}
