/*
 * Lets the user find a building by name and then act on the one they tap. Each edit of the search
 * box fetches candidate names into a suggestion list. A search action (the keyboard's search key,
 * the search button or pull-to-refresh) loads the first page of results, and load-more appends
 * later pages using the same shared requestParams map and the orientation page counter. Launch
 * extras decide what a tap does: return the building to the caller, add it through shopBuildingAdd
 * unless the caller's list already holds it, or open BuildingDetailActivity. When the caller's
 * simple class name matches CollectionBuildingActivity, lookups go through getImageService instead
 * of getService.
 */
package com.zenvolia.fbb.module.building.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.KeyboardUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.event.MyCollectionEvent;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindBuildingByCandidate;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.module.building.CommonBuildingAdapter;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.LabelView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBuildingActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, TextWatcher {
    @BindView(R.id.rv_relative_result)
    RecyclerView mRvRelativeResult;
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.et_keyword)
    ClearEditText mEtKeyword;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.lv_hot_search)
    LabelView mLvHotSearch;
    @BindView(R.id.ll_hot_search)
    LinearLayout mLlHotSearch;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_result)
    LinearLayout mLlNoResult;
    @BindView(R.id.tv_no_result_tip)
    TextView mTvNoResultTip;
    @BindView(R.id.tv_show_hint)
    TextView mTvShowHint;
    /**
     * Box text captured when a first-page search starts, so the no-result tip names the keyword
     * that was searched even if the box has changed since.
     */
    private String searchKeyword;
    /**
     * Null until the hot-building request succeeds. Besides feeding the tag row, its list replaces
     * an empty result list when a keyword finds nothing.
     */
    private PageBean<BuildingListBean> hotBuildingPage;
    /**
     * 是否单一选择楼盘
     */
    private boolean isSingleSelect = false;
    /**
     * Adapter for the search results; its rows are replaced by each first-page search and extended
     * by load-more.
     */
    private CommonBuildingAdapter buildingAdapter;
    /**
     * Adapter for the live suggestion list shown while typing.
     */
    private RelativeBuildingAdapter relativeAdapter;
    /**
     * Set after the first successful first-page search; from then on, clearing the box no longer
     * brings back the hot-building row.
     */
    private boolean hasSearched = false;
    /**
     * Read from SpUtils in initViews and sent as "cityId" or "city" in every request this screen
     * makes.
     */
    private String cityId = "";
    /**
     * Stored coordinates; the hot-building requests send them only when both this and longitude
     * are non-empty.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Shared by the first-page search and load-more: a search fills every key, and load-more only
     * overwrites "pageNo". Load-more therefore repeats the keyword and filters of the last search.
     */
    private Map<String, Object> requestParams = new HashMap<>();
    private List<BuildingListBean> buildingList = new ArrayList<>();
    private List<BuildingListBean> relativeBuildings = new ArrayList<>();
    /**
     * Simple class name of the launching screen. Comparing it with CollectionBuildingActivity's
     * simple name picks both the service used and what a tap does.
     */
    private String sourceClassName;
    /**
     * 是否是报备进来的确定楼盘
     */
    private boolean isReport;
    /**
     * 已选择楼盘的ID
     */
    private List<String> selectedBuildingIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Layout holding the search box, the suggestion list, the hot-search row, the no-result
        // block and the refreshable result list.
        return R.layout.activity_search_building;
    }

    @Override
    protected void initViews() {
        // Reads the launch extras and stored location, then wires both adapters and the keyboard's
        // search action; the requests themselves start later from initData and from user input.
        showLoading();
        mEtKeyword.requestFocus();
        sourceClassName = getIntent().getStringExtra("key_class_name");
        isSingleSelect = getIntent().getBooleanExtra("key_select_single_building", false);
        isReport = getIntent().getBooleanExtra("is_report", false);
        selectedBuildingIds = getIntent().getStringArrayListExtra("buildingIds");
        // Falls back to a fixed city id when none has been stored.
        cityId = (String) SpUtils.get(this, "select_city_id", "440400");
        latitude = (String) SpUtils.get(this, "spk_current_latitude", "");
        longitude = (String) SpUtils.get(this, "spk_current_longitude", "");
        mEtKeyword.addTextChangedListener(this);
        // Pull-to-refresh stays off until a search returns a non-empty list, or a null keyword
        // search returns any list; see the success branch of the first-page searches.
        mRefreshLayout.setEnabled(false);
        // The third argument is true only when the caller is the collection screen.
        buildingAdapter = new CommonBuildingAdapter(this, buildingList, CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName));
        // Load-more starts disabled, so the empty list cannot trigger a page request before any
        // search.
        buildingAdapter.setEnableLoadMore(false);
        buildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tap on a result row. In single-select mode, the building goes back to the
                // caller. Otherwise, from the collection screen it is added unless already
                // present; from anywhere else it opens the detail screen.
                BuildingListBean buildingListBean = (BuildingListBean) adapter.getData().get(position);
                if (isSingleSelect) {
                    if (isReport) {
                        // In report mode, tapping a building whose id is already in the passed-in
                        // ids only shows a toast, and the screen stays open.
                        for (int i = 0; i < selectedBuildingIds.size(); i++) {
                            if (String.valueOf(selectedBuildingIds.get(i)).equals(buildingListBean.getId())) {
                                ToastUtils.showToast(getString(R.string.the_building_has_been_selected_please_do_not_add));
                                return;
                            }
                        }
                    }
                    // Reuses the launching intent, so the caller gets its own extras back together
                    // with the chosen bean under "key_building_list_bean".
                    Intent intent = getIntent();
                    intent.putExtra("key_building_list_bean", buildingListBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                        // The caller's already-added buildings. Ids are compared as strings, and a
                        // missing list counts as empty, so the tap adds the building.
                        List<ShopBuildingListBean> shopBuildingListBeans = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                        boolean isContain = false;
                        if (shopBuildingListBeans != null) {
                            for (int i = 0; i < shopBuildingListBeans.size(); i++) {
                                if (String.valueOf(shopBuildingListBeans.get(i).getBuildingId()).equals(buildingListBean.getId())) {
                                    isContain = true;
                                }
                            }
                        }
                        if (isContain) {
                            ToastUtils.showToast(getString(R.string.building_see_house_is_add));
                        } else {
                            // Adding finishes the screen on success, so a second tap cannot add
                            // another building.
                            addBuildingToCollection(buildingListBean.getId());
                        }
                    } else {
                        // Only this result-list handler writes a user log entry before opening the
                        // detail screen; the suggestion and hot-tag handlers open it without one.
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（楼盘列表）", "", buildingListBean.getId(), "");
                        Intent intent = new Intent(SearchBuildingActivity.this, BuildingDetailActivity.class);
                        intent.putExtra("key_building_id", buildingListBean.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Zero-dp spacing, so result rows sit flush against each other.
        mRvList.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dpToPx(0.0F)));
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);
        buildingAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is bound to mRvList; scrolling to the end calls onLoadMoreRequested when
        // load-more is enabled.
        buildingAdapter.setOnLoadMoreListener(this, mRvList);
        // Keeps load-more from firing when the loaded rows do not fill the screen.
        buildingAdapter.disableLoadMoreIfNotFullPage();
        mRvList.setAdapter(buildingAdapter);
        relativeAdapter = new RelativeBuildingAdapter(relativeBuildings);
        relativeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same three-way tap handling as the result list, applied to a suggestion row.
                BuildingListBean buildingListBean = (BuildingListBean) adapter.getData().get(position);
                if (isSingleSelect) {
                    if (isReport) {
                        for (int i = 0; i < selectedBuildingIds.size(); i++) {
                            if (String.valueOf(selectedBuildingIds.get(i)).equals(buildingListBean.getId())) {
                                ToastUtils.showToast(getString(R.string.the_building_has_been_selected_please_do_not_add));
                                return;
                            }
                        }
                    }
                    Intent intent = getIntent();
                    intent.putExtra("key_building_list_bean", buildingListBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                        List<ShopBuildingListBean> shopBuildingListBeans = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                        boolean isContain = false;
                        if (shopBuildingListBeans != null) {
                            for (int i = 0; i < shopBuildingListBeans.size(); i++) {
                                if (String.valueOf(shopBuildingListBeans.get(i).getBuildingId()).equals(buildingListBean.getId())) {
                                    isContain = true;
                                }
                            }
                        }
                        if (isContain) {
                            ToastUtils.showToast(getString(R.string.building_see_house_is_add));
                        } else {
                            addBuildingToCollection(buildingListBean.getId());
                        }
                    } else {
                        Intent intent = new Intent(SearchBuildingActivity.this, BuildingDetailActivity.class);
                        intent.putExtra("key_building_id", buildingListBean.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Suggestion rows get a divider inset by 10 dp.
        mRvRelativeResult.addItemDecoration(new InsetDividerItemDecoration(this, LinearLayoutManager.VERTICAL, SizeUtils.dpToPx(10.0F)));
        mRvRelativeResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvRelativeResult.setAdapter(relativeAdapter);
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key starts the same first-page search as the search
                // button, after hiding the keyboard. Returning true consumes the action, and any
                // other action is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(SearchBuildingActivity.this);
                    if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                        searchBuildingsForCollection();
                    } else {
                        refreshUserInfo();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the five hot buildings for the tag row through the service that matches the
        // caller.
        if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
            loadHotBuildingsForCollection();
        } else {
            loadHotBuildings();
        }
    }

    @Override
    protected void initListeners() {
        // Only sets the search box hint; the other listeners are attached in initViews.
        mEtKeyword.setHint(R.string.input_building_name);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the first-page search with whatever the box holds now.
        if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
            searchBuildingsForCollection();
        } else {
            refreshUserInfo();
        }
    }

    /**
     * First-page search. It hides suggestions, stops the refresh spinner, resets orientation to 1
     * and rewrites every search key in requestParams. On success orientation becomes 2, so the
     * next load-more asks for page 2, the next one for page 3, and so on.
     */
    private void refreshUserInfo() {
        mRvRelativeResult.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        orientation = 1;
        searchKeyword = mEtKeyword.getText().toString();
        requestParams.put("pageNo", orientation);
        // The page size is sent as the string "10", while the hot-building requests send the
        // integer 5.
        requestParams.put("pageSize", "10");
        requestParams.put("city", cityId);
        requestParams.put("userId", AccountUtils.getUserId(this));
        requestParams.put("buildingName", searchKeyword);
        // The status filter depends only on single-select mode; both searches and both candidate
        // lookups send the same two values.
        if (isSingleSelect) {
            requestParams.put("statusStr", "bssj");
        } else {
            requestParams.put("statusStr", "bssj,bsds");
        }
        // applyLoadingDialog ties the request to loadingDialog, and bindLifecycle ties it to this
        // screen's lifecycle.
        Flowable observable = ApiClient.getService().findBuildingList(requestParams)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        DialogSubscriber<PageBean<BuildingListBean>> observer = new DialogSubscriber<PageBean<BuildingListBean>>(loadingDialog) {
                    @Override
                    public void onSuccess(PageBean<BuildingListBean> page) {
                        // A completed search clears the suggestions, so only the result list
                        // shows.
                        relativeAdapter.getData().clear();
                        relativeAdapter.notifyDataSetChanged();
                        hasSearched = true;
                        orientation++;
                        // Remembers whether the server marked this page as the last one; onError
                        // uses it to decide whether load-more stays enabled.
                        isPageVisible = page.isLastPage();
                        mLlHotSearch.setVisibility(View.GONE);
                        if (page.getList() != null) {
                            // The no-result branch needs a non-empty keyword and an empty list. It
                            // shows the tip and, if the hot list has loaded, shows those buildings
                            // instead. An empty keyword with no rows takes the else branch. A null
                            // list leaves the rows as they were.
                            if (!TextUtils.isEmpty(searchKeyword) && page.getList().size() == 0) {
                                mLlNoResult.setVisibility(View.VISIBLE);
                                mTvNoResultTip.setText(String.format(getString(R.string.no_relative_content_plus), searchKeyword));
                                if (hotBuildingPage != null) {
                                    buildingAdapter.setNewData(hotBuildingPage.getList());
                                } else {
                                    buildingAdapter.setNewData(page.getList());
                                }
                            } else {
                                mLlNoResult.setVisibility(View.GONE);
                                buildingAdapter.setNewData(page.getList());
                                // Pull-to-refresh is enabled only once a search has filled the
                                // list.
                                mRefreshLayout.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed first-page request, load-more is enabled only if the last
                        // known page was not the final one.
                        buildingAdapter.setEnableLoadMore(!isPageVisible);
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page. The two branches differ only in which service they call; both
        // reuse requestParams as the last search left it, with only "pageNo" updated.
        if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
            requestParams.put("pageNo", orientation);
            Flowable observable = ApiClient.getImageService().findBuildingList(requestParams)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());
            HttpResultObserver<PageBean<BuildingListBean>> observer = new HttpResultObserver<PageBean<BuildingListBean>>() {
                        @Override
                        public void onSuccess(PageBean<BuildingListBean> page) {
                            // The counter advances only on success, so after loadMoreFail a retry
                            // asks for the same page again.
                            orientation++;
                            isPageVisible = page.isLastPage();
                            buildingAdapter.addData(page.getList());
                            if (isPageVisible) {
                                // loadMoreEnd stops further requests once the server reports the
                                // last page; loadMoreComplete keeps paging open.
                                buildingAdapter.loadMoreEnd();
                            } else {
                                buildingAdapter.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Shows the adapter's failed state for the load-more footer.
                            buildingAdapter.loadMoreFail();
                        }
                    };
            observable.subscribe(observer);
            addDisposable(observer);
        } else {
            requestParams.put("pageNo", orientation);
            Flowable observable = ApiClient.getService().findBuildingList(requestParams)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());
            HttpResultObserver<PageBean<BuildingListBean>> observer = new HttpResultObserver<PageBean<BuildingListBean>>() {
                        @Override
                        public void onSuccess(PageBean<BuildingListBean> page) {
                            orientation++;
                            isPageVisible = page.isLastPage();
                            buildingAdapter.addData(page.getList());
                            if (isPageVisible) {
                                buildingAdapter.loadMoreEnd();
                            } else {
                                buildingAdapter.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            buildingAdapter.loadMoreFail();
                        }
                    };
            observable.subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * Keeps the collect flag of shown results in step with changes made elsewhere. As a sticky
     * subscriber on the main thread, it also receives the latest such event when registered. Every
     * row whose id matches is updated and redrawn, with no early exit.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMyBuildingChangeEvent(MyBuildingChangeEvent event) {
        for (int i = 0; i < buildingAdapter.getData().size(); i++) {
            BuildingListBean bean = (BuildingListBean) buildingAdapter.getData().get(i);
            if (bean.getId().equals(event.getBuildingId())) {
                bean.setIsCollect(event.getIsCollect());
                buildingAdapter.notifyItemChanged(i);
            }
        }
    }

    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The search button behaves like the keyboard's search key and pull-to-refresh.
                if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                    searchBuildingsForCollection();
                } else {
                    refreshUserInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Required by TextWatcher; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box clears and hides the suggestions, and shows the hot row again only if no
        // search has run yet. Any other text shows the suggestion list and sends one candidate
        // request per edit; each response replaces the whole suggestion list.
        if (TextUtils.isEmpty(s.toString())) {
            relativeAdapter.getData().clear();
            relativeAdapter.notifyDataSetChanged();
            mRvRelativeResult.setVisibility(View.GONE);
            if (!hasSearched) {
                mLlHotSearch.setVisibility(View.VISIBLE);
            }
        } else {
            mRvRelativeResult.setVisibility(View.VISIBLE);
            mLlHotSearch.setVisibility(View.GONE);
            if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                loadCandidateBuildingsForCollection();
            } else {
                searchBuildings();
            }
        }
    }

    /**
     * 获取联想楼盘
     */
    private void searchBuildings() {
        // Uses its own map rather than requestParams, so typing does not change the keys load-more
        // will resend. The keys here are "cityId" and "keyWord", not "city" and "buildingName".
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("keyWord", mEtKeyword.getText().toString());
        if (isSingleSelect) {
            params.put("statusStr", "bssj");
        } else {
            params.put("statusStr", "bssj,bsds");
        }
        Flowable observable = ApiClient.getService().findBuildingByCandidate(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<FindBuildingByCandidate> observer = new HttpResultObserver<FindBuildingByCandidate>() {
                    @Override
                    public void onSuccess(FindBuildingByCandidate page) {
                        // Candidates arrive inside a nested page object; only its list is shown.
                        relativeAdapter.setNewData(page.getPage().getList());
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 获取联想楼盘
     */
    private void loadCandidateBuildingsForCollection() {
        // Same candidate lookup as searchBuildings, sent through the image service.
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("keyWord", mEtKeyword.getText().toString());
        if (isSingleSelect) {
            params.put("statusStr", "bssj");
        } else {
            params.put("statusStr", "bssj,bsds");
        }
        Flowable observable = ApiClient.getImageService().findBuildingByCandidate(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<FindBuildingByCandidate> observer = new HttpResultObserver<FindBuildingByCandidate>() {
                    @Override
                    public void onSuccess(FindBuildingByCandidate page) {
                        relativeAdapter.setNewData(page.getPage().getList());
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * First-page search through the image service. The request and paging are the same as
     * refreshUserInfo; only the handling of an empty result differs.
     */
    private void searchBuildingsForCollection() {
        mRvRelativeResult.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        orientation = 1;
        searchKeyword = mEtKeyword.getText().toString();
        requestParams.put("pageNo", orientation);
        requestParams.put("pageSize", "10");
        requestParams.put("city", cityId);
        requestParams.put("userId", AccountUtils.getUserId(this));
        requestParams.put("buildingName", searchKeyword);
        if (isSingleSelect) {
            requestParams.put("statusStr", "bssj");
        } else {
            requestParams.put("statusStr", "bssj,bsds");
        }
        // Goes through getImageService, the same service load-more uses when the caller is the
        // collection screen, so all pages come from one source.
        Flowable observable = ApiClient.getImageService().findBuildingList(requestParams)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        DialogSubscriber<PageBean<BuildingListBean>> observer = new DialogSubscriber<PageBean<BuildingListBean>>(loadingDialog) {
                    @Override
                    public void onSuccess(PageBean<BuildingListBean> page) {
                        relativeAdapter.getData().clear();
                        relativeAdapter.notifyDataSetChanged();
                        hasSearched = true;
                        orientation++;
                        isPageVisible = page.isLastPage();
                        mLlHotSearch.setVisibility(View.GONE);
                        if (page.getList() != null) {
                            // With a keyword and no rows: when the caller is the collection
                            // screen, the hint is hidden and the empty list is shown; otherwise
                            // the hint is shown and the hot buildings fill the list if they have
                            // loaded.
                            if (!TextUtils.isEmpty(searchKeyword) && page.getList().size() == 0) {
                                mLlNoResult.setVisibility(View.VISIBLE);
                                mTvNoResultTip.setText(String.format(getString(R.string.no_relative_content_plus), searchKeyword));
                                if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                                    mTvShowHint.setVisibility(View.GONE);
                                    buildingAdapter.setNewData(page.getList());
                                } else {
                                    mTvShowHint.setVisibility(View.VISIBLE);
                                    if (hotBuildingPage != null) {
                                        buildingAdapter.setNewData(hotBuildingPage.getList());
                                    } else {
                                        buildingAdapter.setNewData(page.getList());
                                    }
                                }
                            } else {
                                mLlNoResult.setVisibility(View.GONE);
                                buildingAdapter.setNewData(page.getList());
                                mRefreshLayout.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed first-page request, load-more is enabled only if the last
                        // known page was not the final one.
                        buildingAdapter.setEnableLoadMore(!isPageVisible);
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 加载 热搜 楼盘
     */
    private void loadHotBuildings() {
        // Requests the first page of five hot buildings for the current city and user, with "lat"
        // and "lng" added only when both coordinates are stored.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        params.put("city", cityId);
        params.put("userId", AccountUtils.getUserId(this));
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            params.put("lat", String.valueOf(latitude));
            params.put("lng", String.valueOf(longitude));
        }
        Flowable observable = ApiClient.getService().findHotBuildingList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<PageBean<BuildingListBean>> observer = new HttpResultObserver<PageBean<BuildingListBean>>() {
                    @Override
                    public void onSuccess(PageBean<BuildingListBean> page) {
                        // Kept so that a tag click and the no-result fallback can reach the full
                        // bean.
                        hotBuildingPage = page;
                        List<String> tags = new ArrayList<>();
                        // Tags are built in list order, so a tag's click position indexes straight
                        // into hotBuildingPage's list.
                        for (BuildingListBean buildingListBean : hotBuildingPage.getList()) {
                            tags.add(buildingListBean.getBuildingName());
                        }
                        mLvHotSearch.setTags(tags);
                        mLvHotSearch.setOnTagClickListener(new LabelView.TagClickListener() {
                            @Override
                            public void onTagClick(int position) {
                                // Tapping a hot tag follows the same three-way rules as a tapped
                                // row: return it, add it, or open its details.
                                BuildingListBean buildingListBean = hotBuildingPage.getList().get(position);
                                if (isSingleSelect) {
                                    if (isReport) {
                                        for (int i = 0; i < selectedBuildingIds.size(); i++) {
                                            if (String.valueOf(selectedBuildingIds.get(i)).equals(buildingListBean.getId())) {
                                                ToastUtils.showToast(getString(R.string.the_building_has_been_selected_please_do_not_add));
                                                return;
                                            }
                                        }
                                    }
                                    Intent intent = getIntent();
                                    intent.putExtra("key_building_list_bean", buildingListBean);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                                        List<ShopBuildingListBean> shopBuildingListBeans = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                                        boolean isContain = false;
                                        for (int i = 0; i < shopBuildingListBeans.size(); i++) {
                                            if (String.valueOf(shopBuildingListBeans.get(i).getBuildingId()).equals(buildingListBean.getId())) {
                                                isContain = true;
                                            }
                                        }
                                        if (isContain) {
                                            ToastUtils.showToast(getString(R.string.building_see_house_is_add));
                                        } else {
                                            addBuildingToCollection(buildingListBean.getId());
                                        }
                                    } else {
                                        Intent intent = new Intent(SearchBuildingActivity.this, BuildingDetailActivity.class);
                                        intent.putExtra("key_building_id", buildingListBean.getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 加载 热搜 楼盘
     */
    private void loadHotBuildingsForCollection() {
        // Same hot-building request as loadHotBuildings, sent through the image service; tag
        // clicks follow the same rules.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        params.put("city", cityId);
        params.put("userId", AccountUtils.getUserId(this));
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            params.put("lat", String.valueOf(latitude));
            params.put("lng", String.valueOf(longitude));
        }
        Flowable observable = ApiClient.getImageService().findHotBuildingList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<PageBean<BuildingListBean>> observer = new HttpResultObserver<PageBean<BuildingListBean>>() {
                    @Override
                    public void onSuccess(PageBean<BuildingListBean> page) {
                        // Stored for tag clicks and for the no-result fallback list.
                        hotBuildingPage = page;
                        List<String> tags = new ArrayList<>();
                        for (BuildingListBean buildingListBean : hotBuildingPage.getList()) {
                            tags.add(buildingListBean.getBuildingName());
                        }
                        mLvHotSearch.setTags(tags);
                        mLvHotSearch.setOnTagClickListener(new LabelView.TagClickListener() {
                            @Override
                            public void onTagClick(int position) {
                                // The position comes from the tag row, which was built in the same
                                // order as this list.
                                BuildingListBean buildingListBean = hotBuildingPage.getList().get(position);
                                if (isSingleSelect) {
                                    if (isReport) {
                                        for (int i = 0; i < selectedBuildingIds.size(); i++) {
                                            if (String.valueOf(selectedBuildingIds.get(i)).equals(buildingListBean.getId())) {
                                                ToastUtils.showToast(getString(R.string.the_building_has_been_selected_please_do_not_add));
                                                return;
                                            }
                                        }
                                    }
                                    Intent intent = getIntent();
                                    intent.putExtra("key_building_list_bean", buildingListBean);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    if (CollectionBuildingActivity.class.getSimpleName().equals(sourceClassName)) {
                                        List<ShopBuildingListBean> shopBuildingListBeans = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                                        boolean isContain = false;
                                        // A missing caller list counts as empty, so the building
                                        // is added.
                                        if (shopBuildingListBeans != null) {
                                            for (int i = 0; i < shopBuildingListBeans.size(); i++) {
                                                if (String.valueOf(shopBuildingListBeans.get(i).getBuildingId()).equals(buildingListBean.getId())) {
                                                    isContain = true;
                                                }
                                            }
                                        }
                                        if (isContain) {
                                            ToastUtils.showToast(getString(R.string.building_see_house_is_add));
                                        } else {
                                            addBuildingToCollection(buildingListBean.getId());
                                        }
                                    } else {
                                        Intent intent = new Intent(SearchBuildingActivity.this, BuildingDetailActivity.class);
                                        intent.putExtra("key_building_id", buildingListBean.getId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 添加楼盘
     *
     * @param buildingId 楼盘id
     */
    private void addBuildingToCollection(String buildingId) {
        // A separate map sends only buildingId, so the search keys in requestParams stay in place
        // for later load-more requests.
        Map<String, Object> params = new HashMap<>();
        // The dialog is shown and dismissed by hand because this request uses applySchedulers,
        // which has no loading dialog. The add always goes through getService, even when the
        // caller is the collection screen.
        loadingDialog.show();
        params.put("buildingId", buildingId);
        Flowable observable = ApiClient.getService().shopBuildingAdd(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean object) {
                        loadingDialog.dismiss();
                        // On success, a MyCollectionEvent is posted for screens that subscribe to
                        // it, and the screen finishes with RESULT_OK and no data.
                        ToastUtils.showLongRes(R.string.add_sccess);
                        MyCollectionEvent event = new MyCollectionEvent();
                        EventBus.getDefault().post(event);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the screen stays open with the dialog dismissed, so the user
                        // can tap again.
                        loadingDialog.dismiss();
                    }
                };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Suggestion-row adapter; each row shows only the building name.
     */
    public class RelativeBuildingAdapter extends BaseQuickAdapter<BuildingListBean, BaseViewHolder> {

        RelativeBuildingAdapter(List<BuildingListBean> datas) {
            // Rows use the item_rv_relative_building layout, filled from the list passed in.
            super(R.layout.item_rv_relative_building, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuildingListBean item) {
            // Only the name is bound; a tap is handled by the listener set in initViews.
            helper.setText(R.id.tv_building_name, item.getBuildingName());
        }
    }
}
