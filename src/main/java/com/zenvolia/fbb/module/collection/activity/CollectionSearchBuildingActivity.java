/*
 * Searches one of three collectable lists by keyword, pages through the results, and adds a tapped
 * item to the user's collection. The mode comes from the launching intent. initViews picks the
 * adapter by the class-name extra. initData, onRefresh, onViewClicked and onLoadMoreRequested test
 * the title extra against the VR and video strings first, then the class name for headlines. A
 * search clears the shared request map, resets the page counter to 1 and replaces the adapter
 * data, while load-more reuses the map, sends the current counter and appends. Tapping an item
 * already in the intent's list shows a toast; otherwise an add request runs and, on success, posts
 * MyCollectionEvent and closes the screen.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.MyCollectionEvent;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.HeadLinesListBean;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.VRLayoutListBean;
import com.zenvolia.fbb.entity.remote.VideoBuildingListBean;
import com.zenvolia.fbb.module.collection.CollectionBuildingAdapter;
import com.zenvolia.fbb.module.collection.HeadLineAdapter;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.KeyboardUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.customview.ClearEditText;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc ：收藏搜索楼盘
 * <p>
 */
public class CollectionSearchBuildingActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.et_keyword)
    ClearEditText mEtKeyword;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_no_result_tip)
    TextView mTvNoResultTip;
    @BindView(R.id.ll_no_result)
    LinearLayout mLlNoResult;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_relative_result)
    RecyclerView mRvRelativeResult;
    @BindView(R.id.tv_show_hint)
    TextView mTvShowHint;

    /**
     * Serves both the VR and the video modes; it stays null in headline mode, where only
     * headLineAdapter is built.
     */
    private CollectionBuildingAdapter collectionAdapter;
    /**
     * Built only in headline mode and null in the other modes.
     */
    private HeadLineAdapter headLineAdapter;
    /**
     * One request map is shared by the searches and load-more. Searches clear and refill it,
     * while load-more only adds pageNo and pageSize. So the keyword from the last search stays in
     * effect for later pages.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * Title extra from the intent, compared with the VR and video string resources to pick the
     * endpoint, item type and add request.
     */
    private String title;
    /**
     * Simple class name extra; when it equals BuildingInformationActivity's simple name, the
     * screen works on headlines.
     */
    private String className;
    /**
     * Initial backing list handed to the building adapter; later searches replace its contents
     * through setNewData and load-more appends through addData.
     */
    private List<VRLayoutListBean> vrList = new ArrayList<>();
    private List<HeadLinesListBean> headLineList = new ArrayList<>();

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("key_title");
        className = getIntent().getStringExtra("key_class_name");
        // Pull-to-refresh starts off and is switched on only by a search whose result hides the
        // no-result panel.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);
        mTvShowHint.setVisibility(View.GONE);
        // Headline mode is chosen here by class name alone; any other class name gets the building
        // adapter.
        if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
            mEtKeyword.setHint(R.string.input_information_name);
            headLineAdapter = new HeadLineAdapter<>(headLineList);
            headLineAdapter.setOnLoadMoreListener(this, mRvList);
            // Load-more starts off; disableLoadMoreIfNotFullPage below also keeps it off while the
            // loaded items do not fill the list.
            headLineAdapter.setEnableLoadMore(false);
            headLineAdapter.setOnItemClickListener((adapter, view, position) -> {
                // position indexes the adapter's current data, so the cast relies on headline mode
                // filling it only with HeadLinesListBean items.
                HeadLinesListBean listBean = (HeadLinesListBean) adapter.getData().get(position);
                boolean judge = false;
                // Items already collected arrive as an intent extra; when it is null nothing
                // counts as a duplicate, so the add request runs.
                List<HeadLinesListBean> oldList = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                if (oldList != null) {
                    // Scans the whole list without stopping at the first match; any equal id marks
                    // the item as already added. Example: old ids 3 and 7 with tapped id 7 sets
                    // judge to true, so only the toast shows.
                    for (int i = 0; i < oldList.size(); i++) {
                        if (oldList.get(i).getHeadLinesId() == listBean.getHeadLinesId()) {
                            judge = true;
                        }
                    }
                }
                if (judge) {
                    // Already collected: only a toast is shown and no request is sent.
                    ToastUtils.showToast(getString(R.string.information_see_house_is_add));
                } else {
                    // 楼盘收藏
                    addHeadLineToCollection(listBean.getHeadLinesId());
                }
            });
            mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRvList.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(0f)));
            // 设置刷新圈颜色
            mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
            headLineAdapter.setLoadMoreView(new CustomLoadMoreView());
            // 加载更多
            headLineAdapter.setOnLoadMoreListener(this, mRvList);
            headLineAdapter.disableLoadMoreIfNotFullPage();
            mRvList.setAdapter(headLineAdapter);
        } else {
            collectionAdapter = new CollectionBuildingAdapter<VRLayoutListBean>(this, vrList, false);
            collectionAdapter.setOnLoadMoreListener(this, mRvList);
            collectionAdapter.setEnableLoadMore(false);
            collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
                // In the building adapter the title decides both the cast of the tapped item and
                // the add endpoint; a title matching neither resource makes taps do nothing.
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    VRLayoutListBean listBean = (VRLayoutListBean) adapter.getData().get(position);
                    boolean judge = false;
                    List<VRLayoutListBean> oldList = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                    if (oldList != null) {
                        for (int i = 0; i < oldList.size(); i++) {
                            if (oldList.get(i).getLayoutId() == listBean.getLayoutId()) {
                                judge = true;
                            }
                        }
                    }
                    if (judge) {
                        ToastUtils.showToast(getString(R.string.vr_see_house_is_add));
                    } else {
                        // 楼盘收藏
                        addVrToCollection(listBean.getLayoutId());
                    }

                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    // Video ids are objects, so they are compared with equals rather than ==.
                    VideoBuildingListBean listBean = (VideoBuildingListBean) adapter.getData().get(position);
                    boolean judge = false;
                    List<VideoBuildingListBean> oldList = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                    if (oldList != null) {
                        for (int i = 0; i < oldList.size(); i++) {
                            if (oldList.get(i).getVideoId().equals(listBean.getVideoId())) {
                                judge = true;
                            }
                        }
                    }
                    if (judge) {
                        ToastUtils.showToast(getString(R.string.video_see_house_is_add));
                    } else {
                        // 楼盘收藏
                        addVideoToCollection(listBean.getVideoId());
                    }

                }
            });
            mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRvList.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(0f)));
            // 设置刷新圈颜色
            mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
            collectionAdapter.setLoadMoreView(new CustomLoadMoreView());
            collectionAdapter.setOnLoadMoreListener(this, mRvList);
            collectionAdapter.disableLoadMoreIfNotFullPage();
            mRvList.setAdapter(collectionAdapter);
        }
    }

    /**
     * Adds one VR layout to the collection. The request uses its own map, so it carries only
     * layoutId. On success the screen closes; on error it stays open.
     */
    private void addVrToCollection(int layoutId) {
        // 楼盘收藏
        Map<String, Object> addParams = new HashMap<>();
        addParams.put("layoutId", layoutId);
        // bindToLifecycle ties the request to this screen's lifecycle before the observer
        // subscribes.
        Flowable shopVrAdd = ApiClient.getService().shopVrAdd(addParams)
                .compose(RxTransformers.defaultTransformer()).compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> vrAddObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean entity) {
                ToastUtils.showLongRes(R.string.add_sccess);
                // 更新我的收藏列表
                MyCollectionEvent event = new MyCollectionEvent();
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                // The event is posted before finish, so every successful add ends the search
                // screen.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Only the base observer's error handling runs; the screen stays open so the user
                // can try again.
                super.onError(e);
            }
        };
        shopVrAdd.subscribe(vrAddObserver);
        addDisposable(vrAddObserver);
    }

    /**
     * Same flow as addVrToCollection, but sends the video id, a Long, under videoId to the video
     * add endpoint.
     */
    private void addVideoToCollection(Long videoId) {
        // 楼盘收藏
        Map<String, Object> addParams = new HashMap<>();
        addParams.put("videoId", videoId);
        Flowable shopVideoAdd = ApiClient.getService().shopVideoAdd(addParams)
                .compose(RxTransformers.defaultTransformer()).compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> videoAddObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean entity) {
                ToastUtils.showLongRes(R.string.add_sccess);
                // 更新我的收藏列表
                MyCollectionEvent event = new MyCollectionEvent();
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        shopVideoAdd.subscribe(videoAddObserver);
        addDisposable(videoAddObserver);
    }

    /**
     * Same flow for headlines: sends only headLinesId and closes the screen on success.
     */
    private void addHeadLineToCollection(int headLinesId) {
        // 楼盘收藏
        Map<String, Object> addParams = new HashMap<>();
        addParams.put("headLinesId", headLinesId);
        Flowable shopHeadLinesAdd = ApiClient.getService().shopHeadLinesAdd(addParams)
                .compose(RxTransformers.defaultTransformer()).compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> headLineAddObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean entity) {
                ToastUtils.showLongRes(R.string.add_sccess);
                // 更新我的收藏列表
                MyCollectionEvent event = new MyCollectionEvent();
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        shopHeadLinesAdd.subscribe(headLineAddObserver);
        addDisposable(headLineAddObserver);
    }

    /**
     * Runs one search at startup with whatever the keyword box holds; with empty text the
     * no-result panel stays hidden even when nothing comes back.
     */
    @Override
    protected void initData() {
        // 刷新时关闭刷新动画
        mRefreshLayout.setRefreshing(false);
        if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
            searchVr();
        } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
            searchVideo();
        } else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
            refreshUserInfo();
        }
    }

    @Override
    protected void initListeners() {
        mEtKeyword.setHint(R.string.input_building_name);
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(CollectionSearchBuildingActivity.this);
                // Goes through onRefresh so the keyboard action and the swipe gesture share one
                // dispatch.
                onRefresh();
                return true;
            }
            return false;
        });
    }

    /**
     * Appends the next page for the current mode, sending as pageNo the counter left by the last
     * successful request. Example: after a search loads page 1 the counter is 2, so this sends
     * pageNo 2 and on success moves it to 3. On error the counter is unchanged, so a retry asks
     * for the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
            params.put("pageNo", orientation);
            params.put("pageSize", "10");
            Flowable selectVrList = ApiClient.getService().getSelectVrList(params)
                    .compose(RxTransformers.defaultTransformer())
                    .compose(bindToLifecycle());
            HttpResultObserver<PageBean<VRLayoutListBean>> vrObserver = new HttpResultObserver<PageBean<VRLayoutListBean>>() {
                @Override
                public void onSuccess(PageBean<VRLayoutListBean> bean) {
                    orientation++;
                    // The last-page flag from the response decides whether the footer ends for
                    // good or allows another load.
                    isPageVisible = bean.isLastPage();
                    collectionAdapter.addData(bean.getList());
                    if (isPageVisible) {
                        collectionAdapter.loadMoreEnd();
                    } else {
                        collectionAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Marks the load as failed on the adapter without touching the counter or the
                    // data already shown.
                    collectionAdapter.loadMoreFail();
                }
            };
            selectVrList.subscribe(vrObserver);
            addDisposable(vrObserver);
        } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
            params.put("pageNo", orientation);
            params.put("pageSize", "10");
            Flowable selectVrList = ApiClient.getService().getSelectVideoList(params)
                    .compose(RxTransformers.defaultTransformer())
                    .compose(bindToLifecycle());
            HttpResultObserver<PageBean<VideoBuildingListBean>> videoObserver = new HttpResultObserver<PageBean<VideoBuildingListBean>>() {
                @Override
                public void onSuccess(PageBean<VideoBuildingListBean> bean) {
                    orientation++;
                    isPageVisible = bean.isLastPage();
                    collectionAdapter.addData(bean.getList());
                    if (isPageVisible) {
                        collectionAdapter.loadMoreEnd();
                    } else {
                        collectionAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    collectionAdapter.loadMoreFail();
                }
            };
            selectVrList.subscribe(videoObserver);
            addDisposable(videoObserver);
        } else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
            params.put("pageNo", orientation);
            params.put("pageSize", "10");
            // Headline pages come from the service returned by getImageService, unlike the VR and
            // video lists.
            Flowable selectVrList = ApiClient.getImageService().getSelectHeadLinesList(params)
                    .compose(RxTransformers.defaultTransformer())
                    .compose(bindToLifecycle());
            HttpResultObserver<PageBean<HeadLinesListBean>> headLineObserver = new HttpResultObserver<PageBean<HeadLinesListBean>>() {
                @Override
                public void onSuccess(PageBean<HeadLinesListBean> bean) {
                    orientation++;
                    isPageVisible = bean.isLastPage();
                    headLineAdapter.addData(bean.getList());
                    if (isPageVisible) {
                        headLineAdapter.loadMoreEnd();
                    } else {
                        headLineAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    headLineAdapter.loadMoreFail();
                }
            };
            selectVrList.subscribe(headLineObserver);
            addDisposable(headLineObserver);
        }
    }


    /**
     * Reached by the swipe gesture and by the keyboard search action; each branch restarts from
     * page 1.
     */
    @Override
    public void onRefresh() {
        if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
            searchVr();
        } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
            searchVideo();
        } else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
            refreshUserInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_collection_building;
    }

    /**
     * The search button runs the same dispatch as onRefresh.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                if (TextUtils.equals(title, getString(R.string.collection_vr_see_house))) {
                    searchVr();
                } else if (TextUtils.equals(title, getString(R.string.collection_video_see_house))) {
                    searchVideo();
                } else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
                    refreshUserInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a new headline search: clears params so no earlier key survives, reads the keyword
     * box, and asks for page 1 filtered by hlTitle.
     */
    private void refreshUserInfo() {
        params.clear();
        // 刷新时关闭刷新动画
        mRefreshLayout.setRefreshing(false);
        // 查找关键字
        keyword = mEtKeyword.getText().toString();
        orientation = 1;
        params.put("hlTitle", keyword);
        params.put("pageNo", orientation);
        params.put("pageSize", "10");
        Flowable selectHeadLine = ApiClient.getImageService().getSelectHeadLinesList(params)
                .compose(RxTransformers.defaultTransformer())
                .compose(bindToLifecycle());
        HttpResultObserver<PageBean<HeadLinesListBean>> headLineSearchObserver = new HttpResultObserver<PageBean<HeadLinesListBean>>() {
            @Override
            public void onSuccess(PageBean<HeadLinesListBean> bean) {
                // The counter moves from 1 to 2, so the first load-more asks for page 2.
                orientation++;
                isPageVisible = bean.isLastPage();
                // A null list leaves both the no-result panel and the adapter data as they were.
                if (bean.getList() != null) {
                    //当请求返回的list长度为0即无搜索结果时
                    if (TextUtils.isEmpty(keyword) || (!TextUtils.isEmpty(keyword) && bean.getList().size() > 0)) {
                        mLlNoResult.setVisibility(View.GONE);
                        // Pull-to-refresh is enabled only on this branch; the no-result branch
                        // leaves it as it was.
                        mRefreshLayout.setEnabled(true);
                    } else {
                        // 展示无结果页面
                        mLlNoResult.setVisibility(View.VISIBLE);
                        mTvNoResultTip.setText(String.format(getString(R.string.no_relative_content_plus), keyword));
                    }
                    // setNewData replaces earlier results, so an empty list clears the previous
                    // search from the screen.
                    headLineAdapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // This search did not update the last-page flag, so load-more follows the flag
                // from the previous successful response.
                headLineAdapter.setEnableLoadMore(!isPageVisible);
            }
        };
        selectHeadLine.subscribe(headLineSearchObserver);
        addDisposable(headLineSearchObserver);
    }

    /**
     * Same reset-and-search steps as refreshUserInfo, but filters VR layouts by buildingName and
     * fills the building adapter.
     */
    private void searchVr() {
        params.clear();
        // 刷新时关闭刷新动画
        mRefreshLayout.setRefreshing(false);
        // 查找关键字
        keyword = mEtKeyword.getText().toString();
        // Reset before the request so a new keyword starts from the first page instead of where
        // paging left off.
        orientation = 1;
        params.put("buildingName", keyword);
        params.put("pageNo", orientation);
        params.put("pageSize", "10");
        Flowable selectVrList = ApiClient.getService().getSelectVrList(params)
                .compose(RxTransformers.defaultTransformer())
                .compose(bindToLifecycle());
        HttpResultObserver<PageBean<VRLayoutListBean>> vrSearchObserver = new HttpResultObserver<PageBean<VRLayoutListBean>>() {
            @Override
            public void onSuccess(PageBean<VRLayoutListBean> bean) {
                orientation++;
                isPageVisible = bean.isLastPage();
                if (bean.getList() != null) {
                    //当请求返回的list长度为0即无搜索结果时
                    if (TextUtils.isEmpty(keyword) || (!TextUtils.isEmpty(keyword) && bean.getList().size() > 0)) {
                        mLlNoResult.setVisibility(View.GONE);
                        mRefreshLayout.setEnabled(true);
                    } else {
                        // 展示无结果页面
                        mLlNoResult.setVisibility(View.VISIBLE);
                        mTvNoResultTip.setText(String.format(getString(R.string.no_relative_content_plus), keyword));
                    }
                    collectionAdapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                collectionAdapter.setEnableLoadMore(!isPageVisible);
            }
        };
        selectVrList.subscribe(vrSearchObserver);
        addDisposable(vrSearchObserver);
    }

    /**
     * Video variant of searchVr: same keys and steps, sent to the video list endpoint, with
     * results going to the same building adapter.
     */
    private void searchVideo() {
        params.clear();
        // 刷新时关闭刷新动画
        mRefreshLayout.setRefreshing(false);
        // 查找关键字
        keyword = mEtKeyword.getText().toString();
        orientation = 1;
        params.put("buildingName", keyword);
        params.put("pageNo", orientation);
        params.put("pageSize", "10");
        Flowable selectVrList = ApiClient.getService().getSelectVideoList(params)
                .compose(RxTransformers.defaultTransformer())
                .compose(bindToLifecycle());
        HttpResultObserver<PageBean<VideoBuildingListBean>> videoSearchObserver = new HttpResultObserver<PageBean<VideoBuildingListBean>>() {
            @Override
            public void onSuccess(PageBean<VideoBuildingListBean> bean) {
                orientation++;
                isPageVisible = bean.isLastPage();
                if (bean.getList() != null) {
                    //当请求返回的list长度为0即无搜索结果时
                    if (TextUtils.isEmpty(keyword) || (!TextUtils.isEmpty(keyword) && bean.getList().size() > 0)) {
                        mLlNoResult.setVisibility(View.GONE);
                        mRefreshLayout.setEnabled(true);
                    } else {
                        // 展示无结果页面
                        mLlNoResult.setVisibility(View.VISIBLE);
                        mTvNoResultTip.setText(String.format(getString(R.string.no_relative_content_plus), keyword));
                    }
                    collectionAdapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                collectionAdapter.setEnableLoadMore(!isPageVisible);
            }
        };
        selectVrList.subscribe(videoSearchObserver);
        addDisposable(videoSearchObserver);
    }
}
