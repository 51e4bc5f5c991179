/*
 * Shows a paged, pull-to-refresh list of WeChat visitors fetched through findWechatVisitor, with a
 * drop-down time filter. The filter offers preset ranges and a custom start/end pair. The four
 * date listeners write the pair's calendars, flags, millis and the startTime/endTime strings
 * straight into this activity. initData sends page 1 with the current bounds and replaces the
 * list. onLoadMoreRequested reuses the same queryParams with the next page index and appends. A
 * pull-to-refresh, a preset pick, the confirm button and a WechatVisitorChangeEvent all restart
 * from page 1.
 */
package com.zenvolia.fbb.module.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.ClipboardUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.entity.event.WechatVisitorChangeEvent;
import com.zenvolia.fbb.entity.remote.CommonPageBean;
import com.zenvolia.fbb.entity.remote.WechatVisitor;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.zenvolia.fbb.widget.dropdownmenu.ListDropDownAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 微信访客列表
 */
public class WechatVisitorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    VectorCompatTextView mTvToolbarMenu;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalCount;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.drop_down_layout)
    DropDownLayout mDropDownLayout;
    /**
     * 时间筛选
     */
    private ListDropDownAdapter dropDownAdapter;
    /**
     * The option order must match the switch in the list click handler: 0 clears both bounds, and
     * 1 to 5 each pick a preset start.
     */
    private String[] timeOptions;
    /**
     * Created in initViews and edited in place by the select listeners; each picker opens on the
     * current value.
     */
    Calendar beginCalendar;
    Calendar endCalendar;
    /**
     * Reset to false and -1 whenever a preset is chosen; -1 marks that no custom date is set.
     */
    boolean beginPicked = false;
    boolean endPicked = false;
    long beginTimeMillis = -1;
    long endTimeMillis = -1;
    /**
     * Epoch milliseconds as decimal strings, or empty; initData copies both into queryParams.
     */
    String startTime = "";
    String endTime = "";

    private VisitorAdapter visitorAdapter;
    private ArrayList<WechatVisitor> visitors = new ArrayList<>();
    /**
     * 查询条件
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * Requests the page held in orientation, keeping the filter and pageSize last written by
     * initData, since only pageIndex changes here. After initData, orientation is 2, so the first
     * load-more asks for page 2 and a success moves it to 3.
     */
    @Override
    public void onLoadMoreRequested() {
        queryParams.put("pageIndex", String.valueOf(orientation));
        Flowable responseObservable = ApiClient.getService()
                .findWechatVisitor(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<CommonPageBean<WechatVisitor>> httpResultObserver
                = new HttpResultObserver<CommonPageBean<WechatVisitor>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitor> visitorCommonPageBean) {
                orientation++;
                // isPageVisible takes the server's last-page flag. When it is true, loadMoreEnd
                // stops further requests; otherwise loadMoreComplete lets the next scroll to the
                // end fetch page orientation.
                isPageVisible = visitorCommonPageBean.isLastPage();
                visitorAdapter.addData(visitorCommonPageBean.getList());
                if (isPageVisible) {
                    visitorAdapter.loadMoreEnd();
                } else {
                    visitorAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // orientation is not advanced on failure, so a retry asks for the same page again.
                visitorAdapter.loadMoreFail();
            }
        };
        responseObservable.subscribe(httpResultObserver);
        addDisposable(httpResultObserver);
    }

    /**
     * Turns off a refresh spinner still showing when the activity is paused; onResume does the
     * same when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Toggles the time filter drop-down built in refreshUserInfo.
     */
    @OnClick(R.id.tv_toolbar_menu)
    public void onViewClicked() {
        if (mDropDownLayout.isMaskVisible()) {
            mDropDownLayout.hideMask();
        } else {
            mDropDownLayout.showMask();
        }
    }

    /**
     * Any WechatVisitorChangeEvent reloads from page 1 with the current filter, delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//确定回调方法执行的线程
    public void onWechatVisitorChangeEvent(WechatVisitorChangeEvent event) {
        initData();
    }

    /**
     * 筛选器
     */
    private void refreshUserInfo() {
        // 设置筛选器
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);
        // Builds the filter drop-down from pop_select_time: a preset list, start and end fields
        // and a confirm button, which the listeners below capture.
        ListView listView = popupView.findViewById(R.id.lv_time);
        final TextView beginTimeView = popupView.findViewById(R.id.tv_begin_time);
        final TextView endTimeView = popupView.findViewById(R.id.tv_end_time);
        final Button confirmButton = popupView.findViewById(R.id.btn_confirm);
        // 时间
        listView.setDividerHeight(0);
        timeOptions = getResources().getStringArray(R.array.screen_order_time);
        dropDownAdapter = new ListDropDownAdapter<>(this, Arrays.asList(timeOptions));
        listView.setAdapter(dropDownAdapter);
        mDropDownLayout.setDropDownMenu(popupView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropDownAdapter.setSelectedPosition(position);
                // Position 0 shows the generic time label instead of its own option text.
                mTvToolbarMenu.setText(position == 0 ? getString(R.string.time) : timeOptions[position]);
                // Choosing a preset discards any custom pair, so confirm stays disabled until both
                // dates are picked again.
                beginPicked = false;
                endPicked = false;
                confirmButton.setEnabled(false);
                beginTimeMillis = -1;
                endTimeMillis = -1;
                beginTimeView.setText("");
                endTimeView.setText("");
                // One current instant serves as endTime for each preset; for example, position 1
                // sends getStartOfToday() through now.
                Calendar calendar = Calendar.getInstance();
                // Positions outside 0 to 5 leave startTime and endTime as they were.
                switch (position) {
                    case 5:
                        startTime = String.valueOf(DateUtils.getDaysAgoStart(5));
                        endTime = String.valueOf(calendar.getTimeInMillis());
                        break;
                    case 4:
                        startTime = String.valueOf(DateUtils.getDaysAgoStart(2));
                        endTime = String.valueOf(calendar.getTimeInMillis());
                        break;
                    case 3:
                        startTime = String.valueOf(DateUtils.getStartOfMonth());
                        endTime = String.valueOf(calendar.getTimeInMillis());
                        break;
                    case 2:
                        startTime = String.valueOf(DateUtils.getStartOfWeek());
                        endTime = String.valueOf(calendar.getTimeInMillis());
                        break;
                    case 1:
                        startTime = String.valueOf(DateUtils.getStartOfToday());
                        endTime = String.valueOf(calendar.getTimeInMillis());
                        break;
                    case 0://全部
                        startTime = "";
                        endTime = "";
                        break;
                }
                mDropDownLayout.hideMask();
                //开始查询
                initData();
            }
        });
        //起始时间
        beginTimeView.setOnClickListener(new BeginDateClickListener(this, beginTimeView, confirmButton));
        // Both date listeners share confirmButton, so whichever pick completes the pair enables
        // it.
        endTimeView.setOnClickListener(new EndDateClickListener(this, endTimeView, confirmButton));
        // 确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startTime and endTime were already set by the select listeners, so only the
                // flags are checked. Afterwards, selection -1 leaves no preset highlighted.
                if (beginPicked && endPicked) {
                    mDropDownLayout.hideMask();
                    mTvToolbarMenu.setText(R.string.customer_time);
                    //开始查询
                    initData();
                    dropDownAdapter.setSelectedPosition(-1);
                } else {
                    ToastUtils.showLongRes(R.string.select_query_time);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Both calendars must exist before any picker opens, since the click listeners pass them
        // to setDate and the select listeners edit them.
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        refreshUserInfo();
        //刷新
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.global_theme_color);
        mTvTotalCount.setVisibility(View.VISIBLE);
        //Recycler view
        visitorAdapter = new VisitorAdapter(visitors);
        visitorAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Ties onLoadMoreRequested to scrolling mRvList to its end.
        visitorAdapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setBackgroundResource(0);
        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvList.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dpToPx(10.0F)));
        mRvList.setAdapter(visitorAdapter);

        // 点击监听
        visitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, including pages appended by
                // load-more.
                WechatVisitor wechatVisitor = (WechatVisitor) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the visitor id under key_id.
                bundle.putString("key_id", wechatVisitor.getId());
                openActivity(WechatVisitorDetailActivity.class, bundle);
            }
        });
        //微信联系人
        visitorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WechatVisitor wechatVisitor = (WechatVisitor) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_contract://复制微信昵称
                        // The nickname is copied before WeChat is launched, and the toast appears
                        // only when launchWechat returns true.
                        ClipboardUtils.copyToClipboard(wechatVisitor.getNickeName());
                        if (AppUtils.launchWechat(WechatVisitorActivity.this)) {
                            ToastUtils.showLongRes(R.string.copy_nickname_success);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each call restarts at page 1 with 10 items and the current bounds, overwriting the
        // pageIndex that load-more left in queryParams.
        mRefreshLayout.setRefreshing(true);
        queryParams.put("pageIndex", "1");
        queryParams.put("pageSize", "10");
        queryParams.put("startTime", startTime);
        queryParams.put("endTime", endTime);
        Flowable responseObservable = ApiClient.getService()
                .findWechatVisitor(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<CommonPageBean<WechatVisitor>> httpResultObserver
                = new HttpResultObserver<CommonPageBean<WechatVisitor>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitor> visitorCommonPageBean) {
                // Page 1 is now loaded, so the next load-more asks for page 2.
                orientation = 2;
                isPageVisible = visitorCommonPageBean.isLastPage();
                mTvTotalCount.setText(String.format(getString(R.string.total_count_visitor_plus),
                        visitorCommonPageBean.getCount()));
                // setNewData replaces the whole list instead of appending to it.
                visitorAdapter.setNewData(visitorCommonPageBean.getList());
                // Load-more is enabled only while the server reports more pages.
                visitorAdapter.setEnableLoadMore(!isPageVisible);
                // An empty result shows include_empty_view, inflated against the list's parent
                // without attaching it.
                if (visitorCommonPageBean.getList().size() == 0) {
                    visitorAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                            (ViewGroup) mRvList.getParent(), false));
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the current list is kept and only the spinner stops.
                mRefreshLayout.setRefreshing(false);
            }
        };
        responseObservable.subscribe(httpResultObserver);
        addDisposable(httpResultObserver);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.wechat_visitor);
        mTvToolbarMenu.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.default_text));
        // The default label stays until a preset or the confirm button replaces it.
        mTvToolbarMenu.setText(R.string.time);
        mTvToolbarMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_visitor;
    }

    /**
     * 来访者列表适配器
     */
    class VisitorAdapter extends BaseQuickAdapter<WechatVisitor, BaseViewHolder> {

        /**
         * Rows use item_rv_wechat_visitor, and the list shown starts as the activity's visitors.
         */
        VisitorAdapter(List<WechatVisitor> data) {
            super(R.layout.item_rv_wechat_visitor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WechatVisitor item) {
            // An empty remark gives a blank name line. setGone shows iv_red_dot when isHasNoRead
            // is true and hides it otherwise. addOnClickListener routes tv_contract taps to the
            // child listener set in initViews.
            helper.setText(R.id.tv_nickname, item.getNickeName())//微信昵称
                    .setText(R.id.tv_name, TextUtils.isEmpty(item.getRemark()) ? "" : String.format(getString(R.string.user_name), item.getRemark()))//备注
                    .setText(R.id.tv_time, DateUtils.formatTime(mContext, item.getLastVisitTime()))//访问时间
                    .setText(R.id.tv_latest_scan, String.format(getString(R.string.latest_scan_plus), item.getVisitName()))
                    .setText(R.id.tv_visit_count, String.format(getString(R.string.total_scan_count_plus), item.getCount()))//访问次数
                    .setGone(R.id.iv_red_dot, item.isHasNoRead())
                    .addOnClickListener(R.id.tv_contract);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // The avatar loads from getHeadImg, with the default avatar drawable shown as a
            // placeholder.
            builder.setUrl(item.getHeadImg());
            builder.setPlaceholder(R.drawable.ic_my_defaulticon_man);
            builder.setTarget(ivAvatar);
            ImageOptions options = builder.build();
            ImageLoaderManager.getInstance().loadImage(mContext, options);
        }
    }
}
