/*
 * Shows the signed-in user's collected buildings as a paged list with pull-to-refresh and
 * load-more. initListener restarts at the first page and replaces the adapter's rows, and
 * onLoadMoreRequested appends the next page. Both share the inherited page counter, which after
 * each successful load holds the number of the next page to fetch, and forceRefresh, which records
 * whether the server reported the last page. A sticky MyBuildingChangeEvent edits rows in place
 * when a building is uncollected or its collect flag changes, and reloads everything when it names
 * a collected building not yet shown.
 */
package com.zenvolia.fbb.module.collection.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.FindCollectBuilding;
import com.zenvolia.fbb.module.building.CommonBuildingAdapter;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏楼盘
 */

public class BuildingCollectionFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private List<BuildingListBean> buildingList = new ArrayList<>();
    private CommonBuildingAdapter adapter;
    /**
     * Shared by all three requests: initListener fills userId, pageSize and statusStr, while the
     * paging calls only overwrite pageNo, so they depend on initListener having filled the other
     * keys first.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initView() {

    }

    private void reloadPreviousPage() {
        // 删除一条后，重新获取已加载的最后一页，补上其末尾一条数据
        params.put("pageNo", String.valueOf(page - 1));
        addDisposable(ApiClient.getService()
                .getMyCollectBuildingList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindCollectBuilding>() {
                    @Override
                    public void onSuccess(FindCollectBuilding response) {
                        forceRefresh = response.isLastPage();
                        // An empty response adds nothing and leaves the load-more footer in its
                        // current state.
                        if (response.getList().size() > 0) {
                            adapter.addData(response.getList().get(response.getList().size() - 1));
                            if (forceRefresh) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                    }
                }));
    }

    private void showEmptyView() {
        // Inflating against the list's parent gives the view proper layout params without
        // attaching it; the adapter shows it only while it has no rows, and the action button of
        // the shared layout is hidden.
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvList.getParent(), false);
        ImageView icon = emptyView.findViewById(R.id.iv_icon);
        TextView tip = emptyView.findViewById(R.id.tv_tip);
        TextView operate = emptyView.findViewById(R.id.tv_operate);

        icon.setImageResource(R.drawable.ic_no_building);
        tip.setText(R.string.no_building);
        operate.setVisibility(View.GONE);

        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {

        adapter = new CommonBuildingAdapter(getContext(), buildingList);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BuildingListBean item = (BuildingListBean) adapter.getData().get(position);
            MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（收藏楼盘列表）", "", item.getId(), "");

            // A building with status "bsxj" only shows a toast and does not open the detail
            // screen; the click is logged in both cases.
            if ("bsxj".equals(item.getStatus())) {
                ToastUtils.showShortRes(R.string.collection_build_removed);
            } else {
                Intent intent = new Intent(getContext(), BuildingDetailActivity.class);
                intent.putExtra("key_building_id", item.getId());
                startActivity(intent);
            }
        });

        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvList.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, SizeUtils.dpToPx(0)));

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Registering with mRvList lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRvList);

        mRvList.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // On success page advances by one; on failure it stays, so the retry footer asks for the
        // same page again.
        params.put("pageNo", String.valueOf(page));

        addDisposable(ApiClient.getService()
                .getMyCollectBuildingList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindCollectBuilding>() {
                    @Override
                    public void onSuccess(FindCollectBuilding response) {
                        page++;
                        forceRefresh = response.isLastPage();
                        adapter.addData(response.getList());
                        if (forceRefresh) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through initListener, which hides the swipe spinner
        // at once and shows progress in the loading dialog instead.
        initListener();
    }

    /**
     * 列表数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMyBuildingChangeEvent(MyBuildingChangeEvent event) {
        boolean isExist = false;

        // Because the event is sticky it can arrive before initData has created the adapter; then
        // only the reload check below runs.
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                BuildingListBean bean = (BuildingListBean) adapter.getData().get(i);
                if (bean.getId().equals(event.getBuildingId())) {
                    // An empty collect flag means the building was uncollected, so its row is
                    // removed; any other value is copied onto the row and the row is redrawn.
                    if (TextUtils.isEmpty(event.getIsCollect())) {
                        adapter.remove(i);
                        // If the last page is already loaded (forceRefresh) or no page has loaded
                        // yet (page still 1), there is nothing to pull in, so only the empty view
                        // may be needed; otherwise one row is fetched to keep the loaded pages
                        // full.
                        if (forceRefresh || page == 1) {
                            if (adapter.getData().size() == 0) {
                                showEmptyView();
                            }
                        } else {
                            reloadPreviousPage();
                        }
                    } else {
                        bean.setIsCollect(event.getIsCollect());
                        adapter.notifyItemChanged(i);
                    }
                    isExist = true;
                }
            }
        }

        // A newly collected building that is not in the list is picked up by a full reload; an
        // uncollect event for a building that is not shown is ignored.
        if (!isExist && !TextUtils.isEmpty(event.getIsCollect())) {
            initListener();
        }
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setRefreshing(false);
        // page restarts at 1 and becomes 2 once the first page arrives.
        page = 1;
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("userId", AccountUtils.getUserId(getContext()));
        params.put("statusStr", "bssj,bsds");

        addDisposable(ApiClient.getService()
                .getMyCollectBuildingList(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle())
                .subscribeWith(new DialogSubscriber<FindCollectBuilding>(loadingDialog) {
                    @Override
                    public void onSuccess(FindCollectBuilding response) {
                        page++;
                        forceRefresh = response.isLastPage();
                        // setNewData replaces all rows, dropping any pages loaded earlier.
                        adapter.setNewData(response.getList());
                        // Load-more stays off when the first page is already the last.
                        adapter.setEnableLoadMore(!forceRefresh);

                        if (response.getList().size() == 0) {
                            showEmptyView();
                        }
                    }
                }));
    }
}
