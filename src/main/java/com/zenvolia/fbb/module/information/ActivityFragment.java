/*
 * Shows a paged, pull-to-refresh list of activities fetched from one of two endpoints, picked by
 * the key_class_name argument. initData wires the swipe layout, divider, load-more view and
 * adapter. loadData resets the query to page 1, and onLoadMoreRequested reuses it with the next
 * page number. Both call loadPage, which builds one observer that fills the shared adapter. The
 * inherited page and forceRefresh fields carry paging state between these calls: page moves on
 * only after a successful response, and forceRefresh records whether the server reported the last
 * page.
 */
package com.zenvolia.fbb.module.information;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.LazyLoadFragment;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.MyStoreInfo;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动 fragment: the second tab of InformationActivity, the activity counterpart of HeadLineFragment.
 * It lists the city's activities through findActivity, or, in store mode (key_class_name equal to
 * NewFbbFragment's simple name), the stored activities through myStoreInfoList with type 2. Rows
 * open WebViewActivity the way headlines do, under this class's name.
 */
public class ActivityFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filled by loadData for page 1; load-more only overwrites pageNo.
     */
    private Map<String, Object> params = new HashMap<>();
    private List<Object> dataList = new ArrayList<>();
    /**
     * Typed Object because the two endpoints return different row classes, HeadLineBean and
     * MyStoreInfo, which convert tells apart at bind time.
     */
    private ActivityAdapter<Object> adapter;
    private String city;
    private String className;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head_line;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Read once here and never again, so a city chosen later is only sent after initData runs
        // again. When no city was stored the default id is used.
        city = (String) SpUtils.get(getContext(), "select_city_id", (Object) "440400");
        // With no arguments className is "", which selects city mode in every branch below.
        className = getArguments() != null ? getArguments().getString("key_class_name", "") : "";
        adapter = new ActivityAdapter<>(dataList);
        mRvList.addItemDecoration(new InsetDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                SizeUtils.dpToPx(10.0F)));
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The library needs the RecyclerView to detect when the list is scrolled to its end and
        // then call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(adapter);
    }

    /**
     * A collect change reloads the stored list from page 1; the city list does not change with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectInfoEvent(CollectInfo event) {
        // A collect change matters only for the stored list; in city mode the event is ignored.
        if (NewFbbFragment.class.getSimpleName().equals(className)) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        // Clearing keeps the query to exactly the keys below, dropping the pageNo left by any
        // earlier load-more.
        params.clear();
        params.put("pageNo", page);
        // pageSize goes as the string "10" while pageNo goes as an int; both are passed through
        // the same map.
        params.put("pageSize", "10");
        if (NewFbbFragment.class.getSimpleName().equals(className)) {
            params.put("type", 2);
        } else {
            params.put("city", city);
        }
        loadPage(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // page already names the next page because onSuccess increments it. For example, after
        // page 1 loads, page is 2 and the request asks for page 2.
        params.put("pageNo", page);
        loadPage(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The first page replaces the list, later pages are appended. page advances only on success.
     */
    private void loadPage(final boolean firstPage) {
        // Left raw because the two service calls are subscribed with the same PageBean<Object>
        // observer whichever one is chosen.
        Flowable observable = NewFbbFragment.class.getSimpleName().equals(className)
                ? ApiClient.getService().myStoreInfoList(params)
                : ApiClient.getService().findActivity(params);
        HttpResultObserver<PageBean<Object>> observer = new HttpResultObserver<PageBean<Object>>() {
            @Override
            public void onSuccess(PageBean<Object> result) {
                // loadData sets page to 1, a successful first response makes it 2, and a
                // successful load-more makes it 3. A failure leaves it unchanged, so a retry asks
                // for the same page.
                page++;
                forceRefresh = result.isLastPage();
                if (firstPage) {
                    adapter.setNewData(result.getList());
                    // A single-page result turns load-more off at once, so no request is made past
                    // the last page.
                    adapter.setEnableLoadMore(!forceRefresh);
                    // The empty view is set only when the first page has no rows; the list stays
                    // as setNewData left it.
                    if (result.getList().size() == 0) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                                (ViewGroup) mRvList.getParent(), false));
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    adapter.addData(result.getList());
                    if (forceRefresh) {
                        // loadMoreEnd shows the end footer and stops further requests, while
                        // loadMoreComplete lets the next scroll to the end ask again.
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first; then the refresh spinner or the
                // load-more footer is reset so the user can try again.
                super.onError(e);
                if (firstPage) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // loadMoreFail shows a retry footer; the next request uses the same pageNo.
                    adapter.loadMoreFail();
                }
            }
        };
        // The subscription is tied to the fragment's lifecycle and also registered under a
        // timestamp key, so it can be disposed along with the fragment's other requests.
        observable.compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Binds HeadLineBean rows (city list) and MyStoreInfo rows (store list).
     */
    class ActivityAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        ActivityAdapter(List<T> data) {
            super(R.layout.item_rv_top_line, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // A fresh bundle is built on every bind and captured by the click listener, so a click
            // opens the row this holder last showed.
            Bundle bundle = new Bundle();
            bundle.putInt("key_webview_type", 2);
            String banner;
            if (item instanceof HeadLineBean) {
                HeadLineBean activity = (HeadLineBean) item;
                banner = activity.getHlBanner();
                helper.setText(R.id.tv_title, activity.getHlTitle())
                        .setText(R.id.tv_time, DateUtils.formatDate(activity.getCreateTime().longValue(),
                                "yyyy-MM-dd HH:mm"));
                // City rows pass their own id as headlinesId, whereas stored rows pass
                // getHeadlinesId, the id of the item that was stored.
                bundle.putString("headlinesId", activity.getId());
                bundle.putString("key_webview_title", activity.getHlTitle());
                bundle.putString("key_info_intro", activity.getHlIntroduction());
                bundle.putString("key_webview_url", activity.getUrl());
            } else if (item instanceof MyStoreInfo) {
                MyStoreInfo activity = (MyStoreInfo) item;
                banner = activity.getHlBanner();
                helper.setText(R.id.tv_title, activity.getTitle())
                        .setText(R.id.tv_time, DateUtils.formatTime(mContext, activity.getCollectTime()));
                bundle.putString("headlinesId", activity.getHeadlinesId());
                bundle.putString("key_webview_title", activity.getTitle());
                bundle.putString("key_info_intro", activity.getHlIntroduction());
                bundle.putString("key_webview_url", activity.getUrl());
            } else {
                // Items of any other class get no text, image or click listener from this bind.
                return;
            }
            ImageView icon = helper.getView(R.id.iv_cover);
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.url(FormatUtils.appendSmallImageParam(mContext, banner));
            builder.imageView(icon);
            ImageLoaderManager.getInstance().loadImage(mContext, builder.build());
            bundle.putString("key_info_banner", banner);
            // Tells WebViewActivity that the page was opened from this list, alongside a flag that
            // shows its collect button.
            bundle.putString("key_class_name", ActivityFragment.class.getSimpleName());
            bundle.putBoolean("key_show_collection_btn", true);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(WebViewActivity.class, bundle);
                }
            });
        }
    }
}
