/*
 * Shows the user's collected buildings as a paged list with pull-to-refresh, load-more and
 * drag-to-reorder. initData fetches page 1 and replaces the adapter data, and onLoadMoreRequested
 * appends the following pages. Both advance the inherited orientation counter, used here as the
 * next page number, while isPageVisible stores the server's last-page flag. A drag that ends at a
 * new position posts the new sort to the server, then reloads from page 1 on success or moves the
 * row back on failure. A sticky MyBuildingChangeEvent keeps the list in step with collection
 * changes made elsewhere by removing, updating or reloading entries.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindCollectBuilding;
import com.zenvolia.fbb.module.building.CommonBuildingAdapter;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 我的收藏楼盘
@Deprecated
public class CollectBuildingActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    // 拖拽开始的位置
    private int dragStartPosition = -1;
    // 拖拽结束的位置
    private int dragEndPosition = -1;
    private CommonBuildingAdapter buildingAdapter;
    private List<BuildingListBean> buildings = new ArrayList<>();
    /**
     * Query map shared by every list request: initData sets pageNo to 1, pageSize to 10 and the
     * optional lat/lng, while load-more and refreshUserInfo only overwrite pageNo, so the other
     * keys carry over.
     */
    Map<String, String> requestParams = new HashMap<>();

    public CollectBuildingActivity() {
        new Gson();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void initViews() {
        showLoading();
        initBackNavigation();
        buildingAdapter = new CommonBuildingAdapter(this, buildings);
        // The ItemTouchHelper is both attached to the RecyclerView and handed to the adapter, so
        // long-press drags move rows inside the adapter's own data.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(buildingAdapter));
        itemTouchHelper.attachToRecyclerView(mRvList);
        buildingAdapter.enableDragItem(itemTouchHelper);
        buildingAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {
                // 开始拖拽
                dragStartPosition = pos;
                // Load-more stays off while a row is dragged; it is switched back on in
                // onItemDragEnd or in the sort request's callbacks.
                buildingAdapter.setEnableLoadMore(false);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
                // 结束拖拽
                dragEndPosition = pos;
                // Only a real move is sent to the server; dragging a row from 2 back to 2 skips
                // the request.
                if (dragEndPosition != dragStartPosition) {
                    saveDraggedSort();
                } else {
                    // 位置未变，不请求排序，恢复加载更多
                    buildingAdapter.setEnableLoadMore(!isPageVisible);
                }
            }
        });
        buildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // Opens the detail screen for the tapped building, passing its id under
                // key_building_id.
                BuildingListBean buildingListBean = (BuildingListBean) adapter.getData().get(postion);
                Intent intent = new Intent(CollectBuildingActivity.this, BuildingDetailActivity.class);
                intent.putExtra("key_building_id", buildingListBean.getId());
                startActivity(intent);
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvList.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, SizeUtils.dpToPx(0)));
        //设置下拉刷新颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        // The adapter calls onLoadMoreRequested when the list scrolls to its end, showing
        // CustomLoadMoreView as the footer.
        buildingAdapter.setLoadMoreView(new CustomLoadMoreView());
        buildingAdapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(buildingAdapter);
    }

    @Override
    protected void initData() {
        // The pull-to-refresh spinner is stopped at once; progress is shown by the loading dialog
        // attached to the request instead.
        mRefreshLayout.setRefreshing(false);
        // A full reload always restarts at page 1, and a successful response moves orientation to
        // 2 for the next load-more.
        orientation = 1;
        requestParams.put("pageNo", String.valueOf(orientation));
        requestParams.put("pageSize", "10");
        // Coordinates come from preferences and are added only when both are non-empty; once
        // added, they stay in requestParams for later pages and reloads.
        String latitude = (String) SpUtils.get(this, "spk_current_latitude", "");
        String longitude = (String) SpUtils.get(this, "spk_current_longitude", "");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            requestParams.put("lat", latitude);
            requestParams.put("lng", longitude);
        }
        Flowable observable = ApiClient.getService().getMyCollectBuildingList(requestParams)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber observer = new DialogSubscriber<FindCollectBuilding>(loadingDialog) {
            @Override
            public void onSuccess(FindCollectBuilding findCollectBuilding) {
                orientation++;
                // Load-more stays enabled only while the server reports that more pages remain.
                isPageVisible = findCollectBuilding.isLastPage();
                buildingAdapter.setNewData(findCollectBuilding.getList());
                buildingAdapter.setEnableLoadMore(!isPageVisible);
                // The empty view is set only when page 1 itself comes back with no rows.
                if (findCollectBuilding.getList().size() == 0) {
                    showEmptyView();
                }
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.toolbar_title_my_building);
    }

    private void saveDraggedSort() {
        // The dialog opened here is dismissed in onError; on success the flow passes to initData,
        // whose request is composed with applyLoadingDialog on the same dialog.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The moved row's isCollect value is sent as the id, and its current sort value as
        // oldSort.
        params.put("id", buildingAdapter.getData().get(dragEndPosition).getIsCollect());
        params.put("oldSort", buildingAdapter.getData().get(dragEndPosition).getSort());
        // newSort is taken from the neighbour that now sits next to the moved row on the side it
        // came from. Dragging down from 2 to 5 reads index 4, the row that was at 5 before.
        // Dragging up from 5 to 2 reads index 3, the row that was at 2.
        params.put("newSort", buildingAdapter.getData().get(dragEndPosition - dragStartPosition > 0 ? (dragEndPosition - 1) : (dragEndPosition + 1)).getSort());
        Flowable observable = ApiClient.getService().collectSort(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                // After a successful sort the whole list is reloaded from page 1, so every row
                // carries the server's new sort values.
                buildingAdapter.setEnableLoadMore(!isPageVisible);
                initData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The adapter has already moved the row, so a failure moves it back: after a drag
                // from 2 to 5, the row at 5 is removed and reinserted at 2.
                BuildingListBean buildingBean = buildingAdapter.getData().get(dragEndPosition);
                buildingAdapter.remove(dragEndPosition);
                buildingAdapter.addData(dragStartPosition, buildingBean);
                buildingAdapter.setEnableLoadMore(!isPageVisible);
                loadingDialog.dismiss();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // orientation is the next page to fetch and advances only on success. After page 1 it is
        // 2, and a failed load leaves it unchanged, so the retry asks for the same page.
        requestParams.put("pageNo", String.valueOf(orientation));
        Flowable observable = ApiClient.getService().getMyCollectBuildingList(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver input = new HttpResultObserver<FindCollectBuilding>() {
            @Override
            public void onSuccess(FindCollectBuilding findCollectBuilding) {
                orientation++;
                isPageVisible = findCollectBuilding.isLastPage();
                buildingAdapter.addData(findCollectBuilding.getList());
                // loadMoreEnd shows the no-more footer after the last page; loadMoreComplete
                // readies the footer for the next page.
                if (isPageVisible) {
                    buildingAdapter.loadMoreEnd();
                } else {
                    buildingAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The footer is marked as failed, and orientation is unchanged, so the next
                // attempt requests the same page.
                buildingAdapter.loadMoreFail();
            }
        };
        observable.subscribe(input);
        addDisposable(input);
    }

    /**
     * 本地刷新逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMyBuildingChangeEvent(MyBuildingChangeEvent event) {
        // Records whether the event's building is present in the list at all.
        boolean flag = false;
        if (buildingAdapter != null) {
            for (int i = 0; i < buildingAdapter.getData().size(); i++) {
                BuildingListBean buildingBean = buildingAdapter.getData().get(i);
                if (buildingBean.getId().equals(event.getBuildingId())) {
                    flag = true;
                    // 修改isCollect值，如果为空就是取消收藏，删除该数据
                    if (TextUtils.isEmpty(event.getIsCollect())) {
                        buildingAdapter.remove(i);
                        // If every page is loaded, or orientation is still 1, there is nothing
                        // left to pull in, so only the empty state is checked. Otherwise one row
                        // is fetched to fill the gap left by the removal.
                        if (isPageVisible || orientation == 1) {
                            if (buildingAdapter.getData().size() == 0) {
                                showEmptyView();
                            }
                        } else {
                            refreshUserInfo();
                        }
                    } else {
                        // A non-empty isCollect is stored on the row, and only that row is
                        // redrawn.
                        buildingBean.setIsCollect(event.getIsCollect());
                        buildingAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
        // A building that is newly collected but not in the list triggers a reload from page 1; a
        // removal of a building that is not listed is ignored.
        if (!flag && !TextUtils.isEmpty(event.getIsCollect())) {
            initData();
        }
    }

    /**
     * Re-requests the last page already loaded (orientation - 1) and appends only that page's
     * final entry to backfill a removed row. For example, with two pages loaded orientation is 3,
     * so page 2 is requested. orientation is not advanced here.
     */
    private void refreshUserInfo() {
        requestParams.put("pageNo", String.valueOf(orientation - 1));
        Flowable observable = ApiClient.getService().getMyCollectBuildingList(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver input = new HttpResultObserver<FindCollectBuilding>() {
            @Override
            public void onSuccess(FindCollectBuilding findCollectBuilding) {
                isPageVisible = findCollectBuilding.isLastPage();
                // An empty page appends nothing and leaves the load-more footer as it was.
                if (findCollectBuilding.getList().size() > 0) {
                    buildingAdapter.addData(findCollectBuilding.getList().get(findCollectBuilding.getList().size() - 1));
                    if (isPageVisible) {
                        buildingAdapter.loadMoreEnd();
                    } else {
                        buildingAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                buildingAdapter.loadMoreFail();
            }
        };
        observable.subscribe(input);
        addDisposable(input);
    }
    private void showEmptyView() {
        // The view is inflated with the list's parent for layout params but not attached to it;
        // setEmptyView places it in the adapter.
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvList.getParent(), false);
        // Only signed-in users get the custom icon, the text and the add action; otherwise the
        // layout's default content is shown.
        if (AccountUtils.isSignedInNew(this)) {
            ImageView iconView = emptyView.findViewById(R.id.iv_icon);
            TextView tipView = emptyView.findViewById(R.id.tv_tip);
            TextView view = emptyView.findViewById(R.id.tv_operate);
            iconView.setImageResource(R.drawable.ic_no_building);
            tipView.setText(R.string.no_building);
            view.setText(R.string.go_and_add);
            view.setVisibility(View.VISIBLE);
            // A tap anywhere on the empty view opens ScreenBuildingActivity to find buildings to
            // add.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(ScreenBuildingActivity.class, null);
                }
            });
        }
        buildingAdapter.setEmptyView(emptyView);
    }

}
