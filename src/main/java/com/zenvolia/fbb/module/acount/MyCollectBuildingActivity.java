/*
 * Shows the signed-in user's collected buildings as a list, 20 per page, with pull-to-refresh and
 * scroll-to-load-more. initView wires the adapter, the divider and the listeners, then calls
 * loadFirstPage. loadFirstPage replaces the list with page 1 and is also called by onRefresh and
 * by the MyBuildingChangeEvent handler. onLoadMoreRequested appends the page numbered by pageNo.
 * The two request paths share pageNo and lastPage, which only successful responses update. Tapping
 * an item opens BuildingDetailActivity with that building's id.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.module.building.CommonBuildingAdapter;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.FindCollectBuilding;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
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
 * 我收藏的楼盘
 */
public class MyCollectBuildingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These view fields are filled by MyCollectBuildingActivity_ViewBinding and must be bound
     * before initToolbar and initView use them.
     */
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_my_collect_building)
    RecyclerView mRvMyCollectBuilding;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    /**
     * This is the list given to the adapter at construction. setNewData replaces it in the
     * adapter, so onError checks the adapter's data instead.
     */
    private List<BuildingListBean> buildings = new ArrayList<>();
    private CommonBuildingAdapter adapter;
    /**
     * The next page that load-more will request. A first-page success sets it to 2, and each
     * load-more success adds one.
     */
    private int pageNo = 1;
    /**
     * Set from each successful response. It decides whether a load-more success ends paging and
     * whether a first-page failure leaves load-more enabled.
     */
    private boolean lastPage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect_building;
    }

    @Override
    protected void initToolbar() {
        mToolbarTitle.setText(getResources().getString(R.string.toolbar_title_my_building));
    }

    @Override
    protected void initView() {
        adapter = new CommonBuildingAdapter(this, buildings);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from adapter.getData() so that the position matches the list currently
                // shown after setNewData or addData.
                BuildingListBean buildingListBean = (BuildingListBean) adapter.getData().get(position);
                Intent intent = new Intent(MyCollectBuildingActivity.this, BuildingDetailActivity.class);
                intent.putExtra("key_building_id", buildingListBean.getId());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A 10dp inset is converted to pixels for the divider drawn between rows.
        InsetDividerItemDecoration listDividerDecoration = new InsetDividerItemDecoration(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10));
        mRvMyCollectBuilding.addItemDecoration(listDividerDecoration);
        mRvMyCollectBuilding.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The RecyclerView is passed so the adapter can detect scrolling near the end and call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvMyCollectBuilding);
        mRvMyCollectBuilding.setAdapter(adapter);
        // The first request is sent only after the adapter is attached, so its result has a view
        // to fill.
        loadFirstPage();
    }

    protected void loadFirstPage() {
        // A refresh restarts paging; lastPage and pageNo are reset only once the first page succeeds.
        Map<String, String> map = new HashMap<>();
        // Always page 1 here; the list is replaced, not appended.
        map.put("pageNo", String.valueOf(1));
        map.put("pageSize", "20");
        map.put("userId", AccountUtils.getUserId(this));
        addDisposable(ApiClient.getService().findcollectBuilding(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindCollectBuilding>() {
                    @Override
                    public void onSuccess(FindCollectBuilding findCollectBuilding) {
                        pageNo = 2;
                        lastPage = findCollectBuilding.isLastPage();
                        // Replaces everything shown, discarding pages loaded before the refresh.
                        adapter.setNewData(findCollectBuilding.getList());
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The tip panel appears only when page 1 is empty. Its image and text are
                        // switched to the no-collection version even when the panel stays hidden.
                        mRlTips.setVisibility(findCollectBuilding.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_building);
                        mTvTip.setText(getString(R.string.tips_no_collect_buidlding));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // For example, if the last known state was lastPage true, load-more stays
                        // off after a failed refresh; otherwise the user can still scroll to load.
                        adapter.setEnableLoadMore(!lastPage);
                        // Existing items stay on screen after a failed refresh; the no-network tip
                        // appears only when nothing is shown.
                        if (adapter.getData().size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }
                    }
                }));
    }


    //刷新数据
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    //上拉加载
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads, so a refresh cannot reset pageNo during
        // an append. Both callbacks below turn it back on.
        mSwipeRefreshLayout.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("userId", AccountUtils.getUserId(this));
        addDisposable(ApiClient.getService().findcollectBuilding(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindCollectBuilding>() {
                    @Override
                    public void onSuccess(FindCollectBuilding findCollectBuilding) {
                        // pageNo advances only on success, so a failed page is requested again
                        // with the same number.
                        pageNo++;
                        lastPage = findCollectBuilding.isLastPage();
                        adapter.addData(findCollectBuilding.getList());
                        mSwipeRefreshLayout.setEnabled(true);
                        // loadMoreEnd stops further load-more requests; loadMoreComplete allows
                        // the next one.
                        if (lastPage) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setEnabled(true);
                        // Marks the load-more footer as failed so the same page can be retried.
                        adapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Runs on the main thread. Because it is sticky, an event posted before this subscriber
     * registers is still delivered once it registers, and the whole list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMyBuildingChangeEvent(MyBuildingChangeEvent myBuildingChangeEvent) {
        loadFirstPage();
    }
}
