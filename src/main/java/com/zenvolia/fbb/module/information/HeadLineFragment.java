/*
 * Shows a paged, pull-to-refresh list in one of two modes, picked by the "key_class_name"
 * argument: head lines for the saved city, or the user's store entries when that argument equals
 * NewFbbFragment's simple name. loadData, which swipe refresh also calls, resets paging and
 * replaces the list with page 1. onLoadMoreRequested appends the following pages, using the shared
 * params map and page counter. loadGeneration links each load-more request to the refresh before
 * it, so late responses are dropped. One adapter draws both item types by checking each item's
 * class, and tapping either type opens WebViewActivity with that item's details.
 */
package com.zenvolia.fbb.module.information;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.LazyLoadFragment;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.MyStoreInfo;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 头条 fragment
 */
public class HeadLineFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Request parameters shared by every call. The map is cleared only when a refresh restarts at
     * page 1. The keys the first-page loader adds (pageSize, plus city and isHomepage, or type)
     * therefore stay in place for the load-more calls that follow, which overwrite only pageNo.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Backing list handed to the adapter. It is typed Object because, depending on mode, it holds
     * HeadLineBean or MyStoreInfo items.
     */
    private List<Object> dataList = new ArrayList<>();
    private HeadLineAdapter2 adapter;
    /**
     * City id sent with the first head-line page request.
     */
    private String city;
    /**
     * Value of "key_class_name". When it equals NewFbbFragment's simple name, every load goes to
     * the store endpoints instead of the head-line ones.
     */
    private String className;
    /**
     * Bumped whenever the list restarts from page 1, so load-more responses from before that point
     * are ignored.
     */
    private int loadGeneration;

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Reads the selected city id from shared preferences and falls back to the fixed default
        // when none is stored.
        city = (String) SpUtils.get(getContext(), "select_city_id", (Object) "440400");
        // Empty when the fragment has no arguments, which selects head-line mode.
        className = getArguments() != null ? getArguments().getString("key_class_name", "") : "";
        adapter = new HeadLineAdapter2<>(dataList);
        mRvList.addItemDecoration(new InsetDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                SizeUtils.dpToPx(10.0F)));
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling to the end of mRvList now calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(adapter);
    }

    /**
     * Runs on the main thread for each CollectInfo event, in store mode only. It repeats
     * loadData's reset, so any pending load-more response is discarded and page 1 of the stores
     * replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectInfoEvent(CollectInfo event) {
        if (NewFbbFragment.class.getSimpleName().equals(className)) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadGeneration++;
            page = 1;
            params.clear();
            loadMyStores();
        }
    }

    /**
     * Routes the next page to the append loader for the current mode. page already holds the
     * number after the last page that loaded.
     */
    @Override
    public void onLoadMoreRequested() {
        if (NewFbbFragment.class.getSimpleName().equals(className)) {
            loadMoreMyStores();
        } else {
            loadHeadLines();
        }
    }

    /**
     * Restarts from page 1. It shows the spinner, bumps loadGeneration so a load-more still in
     * flight is ignored when it returns, and clears params before the first-page loader fills them
     * again. Example: generation is 3 and a page-4 load-more is pending; this call makes it 4, and
     * that response returns without touching the list.
     */
    @Override
    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadGeneration++;
        page = 1;
        params.clear();
        if (NewFbbFragment.class.getSimpleName().equals(className)) {
            loadMyStores();
        } else {
            loadHeadLinesByCity();
        }
    }

    /**
     * Pull-to-refresh does the same reset and reload as loadData.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head_line;
    }

    @Override
    protected void initView() {

    }

    /**
     * Fetches the next head-line page and appends it. It captures the current generation first, so
     * a response that arrives after a refresh changes nothing.
     */
    private void loadHeadLines() {
        final int generation = loadGeneration;
        // pageNo 页码
        params.put("pageNo", page);
        HttpResultObserver<PageBean<HeadLineBean>> observer = new HttpResultObserver<PageBean<HeadLineBean>>() {
            @Override
            public void onSuccess(PageBean<HeadLineBean> result) {
                if (generation != loadGeneration) {
                    return;
                }
                // page advances only on success, so a failed page keeps its number for the next
                // request. Example: after page 1 loads, page is 2; a failure here leaves it at 2.
                page++;
                // Holds the server's last-page flag. It decides whether load-more ends here or
                // stays open for another page.
                forceRefresh = result.isLastPage();
                adapter.addData(result.getList());
                if (forceRefresh) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (generation != loadGeneration) {
                    return;
                }
                adapter.loadMoreFail();
            }
        };
        ApiClient.getService().findHeadLines(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        // Registers the observer with the base fragment's disposables, keyed by the current time
        // in milliseconds.
        addDisposable(observer, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Follows the same flow as loadHeadLines but appends store entries from myStoreInfoList. It
     * relies on params still holding the pageSize and type that loadMyStores added.
     */
    private void loadMoreMyStores() {
        final int generation = loadGeneration;
        params.put("pageNo", page);
        HttpResultObserver<PageBean<MyStoreInfo>> observer = new HttpResultObserver<PageBean<MyStoreInfo>>() {
            @Override
            public void onSuccess(PageBean<MyStoreInfo> result) {
                if (generation != loadGeneration) {
                    return;
                }
                page++;
                forceRefresh = result.isLastPage();
                adapter.addData(result.getList());
                if (forceRefresh) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (generation != loadGeneration) {
                    return;
                }
                adapter.loadMoreFail();
            }
        };
        ApiClient.getService().myStoreInfoList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Loads the first head-line page for the city and replaces the adapter data. It does not
     * compare generations. It stops the refresh spinner and uses isLastPage to turn load-more off
     * or on.
     */
    private void loadHeadLinesByCity() {
        // pageNo 页码
        params.put("pageNo", page);
        // pageSize 每页条数
        params.put("pageSize", "10");
        params.put("isHomepage", false);
        params.put("city", city);
        HttpResultObserver<PageBean<HeadLineBean>> observer = new HttpResultObserver<PageBean<HeadLineBean>>() {
            @Override
            public void onSuccess(PageBean<HeadLineBean> result) {
                // After page 1 succeeds, page becomes 2, which the next load-more sends as pageNo.
                page++;
                forceRefresh = result.isLastPage();
                adapter.setNewData(result.getList());
                adapter.setEnableLoadMore(!forceRefresh);
                // Sets the plain empty layout only when the server returns no items.
                if (result.getList().size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                            (ViewGroup) mRvList.getParent(), false));
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the current list stays as it is; only the spinner stops.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        ApiClient.getService().findHeadLines(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Loads the first page of the user's stores with type 1. It uses the same replace-and-toggle
     * flow as loadHeadLinesByCity, but the empty state comes from showEmptyView.
     */
    private void loadMyStores() {
        // pageNo 页码
        params.put("pageNo", page);
        // pageSize 每页条数
        params.put("pageSize", "10");
        params.put("type", 1);
        HttpResultObserver<PageBean<MyStoreInfo>> observer = new HttpResultObserver<PageBean<MyStoreInfo>>() {
            @Override
            public void onSuccess(PageBean<MyStoreInfo> result) {
                page++;
                forceRefresh = result.isLastPage();
                adapter.setNewData(result.getList());
                adapter.setEnableLoadMore(!forceRefresh);
                if (result.getList().size() == 0) {
                    showEmptyView();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        ApiClient.getService().myStoreInfoList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Builds an empty view with the ic_no_building icon, the no_info tip and a visible go_and_add
     * action; tapping the view opens InformationActivity. It is set only for signed-in users; for
     * other users the adapter keeps the empty view it already has.
     */
    private void showEmptyView() {
        if (AccountUtils.isSignedInNew(getContext())) {
            View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvList.getParent(), false);
            ImageView icon = emptyView.findViewById(R.id.iv_icon);
            TextView tip = emptyView.findViewById(R.id.tv_tip);
            TextView txtOperate = emptyView.findViewById(R.id.tv_operate);
            int drawableRes = R.drawable.ic_no_building;
            icon.setImageResource(drawableRes);
            int textTip = R.string.no_info;
            tip.setText(textTip);
            int operateStr = R.string.go_and_add;
            txtOperate.setText(operateStr);
            txtOperate.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(InformationActivity.class, null);
                }
            });
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Binds both item types into item_rv_top_line. An item of any other class is bound with no
     * data.
     */
    class HeadLineAdapter2<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        HeadLineAdapter2(List<T> data) {
            super(R.layout.item_rv_top_line, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // A head line shows its creation time as a "yyyy-MM-dd HH:mm" date and opens the
            // detail page with its own id.
            if (item instanceof HeadLineBean) {
                HeadLineBean headLine = (HeadLineBean) item;
                ImageView icon = helper.getView(R.id.iv_cover);
                ImageOptions.Builder builder = new ImageOptions.Builder();
                // The small-image parameter is appended to the banner URL before the image loads.
                builder.url(FormatUtils.appendSmallImageParam(mContext, headLine.getHlBanner()));
                builder.imageView(icon);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(mContext, options);
                helper.setText(R.id.tv_title, headLine.getHlTitle())
                        .setText(R.id.tv_time, DateUtils.formatDate(headLine.getCreateTime().longValue(),
                                "yyyy-MM-dd HH:mm"));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_webview_type", 2);
                        bundle.putString("headlinesId", headLine.getId());
                        bundle.putString("key_webview_title", headLine.getHlTitle());
                        bundle.putString("key_info_intro", headLine.getHlIntroduction());
                        bundle.putString("key_info_banner", headLine.getHlBanner());
                        bundle.putString("key_webview_url", headLine.getUrl());
                        // Both item types tell WebViewActivity they came from this fragment and
                        // ask it to show the collection button.
                        bundle.putString("key_class_name", HeadLineFragment.class.getSimpleName());
                        bundle.putBoolean("key_show_collection_btn", true);
                        openActivity(WebViewActivity.class, bundle);
                    }
                });
            } else if (item instanceof MyStoreInfo) {
                // A store entry shows its collect time through DateUtils.formatTime and passes
                // getHeadlinesId as "headlinesId".
                MyStoreInfo headLine = (MyStoreInfo) item;
                ImageView icon = helper.getView(R.id.iv_cover);
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.url(FormatUtils.appendSmallImageParam(mContext, headLine.getHlBanner()));
                builder.imageView(icon);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(mContext, options);
                helper.setText(R.id.tv_title, headLine.getTitle())
                        .setText(R.id.tv_time, DateUtils.formatTime(mContext,
                                headLine.getCollectTime()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_webview_type", 2);
                        bundle.putString("headlinesId", headLine.getHeadlinesId());
                        bundle.putString("key_webview_title", headLine.getTitle());
                        bundle.putString("key_info_intro", headLine.getHlIntroduction());
                        bundle.putString("key_info_banner", headLine.getHlBanner());
                        bundle.putString("key_webview_url", headLine.getUrl());
                        bundle.putString("key_class_name", HeadLineFragment.class.getSimpleName());
                        bundle.putBoolean("key_show_collection_btn", true);
                        openActivity(WebViewActivity.class, bundle);
                    }
                });
            }
        }
    }

}
