/*
 * Lists the user's collected information articles in a lazily loaded, paged list with
 * pull-to-refresh and load-more, and reloads from the first page whenever a CollectInfo event is
 * posted. loadData and onCollectInfoEvent reset the inherited page counter to 1 and clear the
 * parameters before loadFirstPage replaces the adapter's rows, and loadNextPage then appends pages
 * using the parameters that first load left in place. After each successful load page holds the
 * next page number, and forceRefresh records whether the server reported the last page. The inner
 * adapter binds each row's cover, title and time and opens the article in WebViewActivity when it
 * is tapped.
 */
package com.zenvolia.fbb.module.collection.fragment;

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
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.MyStoreInfo;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯收藏
 */

public class InformationCollectionFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The values are of mixed types: pageNo is stored as an Integer and pageSize as the string
     * "10".
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Typed as Object so the adapter can bind both HeadLineBean and MyStoreInfo rows, though the
     * requests here only supply MyStoreInfo.
     */
    private List<Object> dataList = new ArrayList<>();

    private InformationCollectionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initView() {
    }

    private void loadNextPage() {
        // Only pageNo is set here; pageSize is still in params from loadFirstPage, and params is
        // cleared only before a first-page load.
        params.put("pageNo", page);

        addDisposable(ApiClient.getService()
                .myStoreInfoList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<PageBean<MyStoreInfo>>() {
                    @Override
                    public void onSuccess(PageBean<MyStoreInfo> response) {
                        // For example, after the first load page is 2, so this call requests
                        // pageNo 2 and leaves page at 3; on failure page is unchanged and the
                        // footer offers a retry of the same page.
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
                }), String.valueOf(System.currentTimeMillis()));
    }

    private void loadFirstPage() {
        // The callers have just reset page to 1 and cleared params.
        params.put("pageNo", page);
        params.put("pageSize", "10");

        addDisposable(ApiClient.getService()
                .myStoreInfoList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<PageBean<MyStoreInfo>>() {
                    @Override
                    public void onSuccess(PageBean<MyStoreInfo> response) {
                        page++;
                        forceRefresh = response.isLastPage();
                        adapter.setNewData(response.getList());
                        // Load-more stays off when the first page is already the last.
                        adapter.setEnableLoadMore(!forceRefresh);

                        if (response.getList().size() == 0) {
                            showEmptyView();
                        }

                        // The spinner that the callers turned on is turned off on both success and
                        // error; loadNextPage never touches it.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }), String.valueOf(System.currentTimeMillis()));
    }

    private void showEmptyView() {
        // Same empty layout as the building list but with the information tip; the adapter shows
        // it only while it has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvList.getParent(), false);
        ImageView icon = emptyView.findViewById(R.id.iv_icon);
        TextView tip = emptyView.findViewById(R.id.tv_tip);
        TextView operate = emptyView.findViewById(R.id.tv_operate);

        icon.setImageResource(R.drawable.ic_no_building);
        tip.setText(R.string.no_info);
        operate.setVisibility(View.GONE);

        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.global_theme_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new InformationCollectionAdapter<>(dataList);
        mRvList.addItemDecoration(new InsetDividerItemDecoration(getContext(), RecyclerView.VERTICAL, SizeUtils.dpToPx(10)));
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing mRvList lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this, mRvList);

        mRvList.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectInfoEvent(CollectInfo event) {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        params.clear();
        loadFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    @Override
    public void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        params.clear();
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * An inner class so that row clicks can call the fragment's openActivity; convert picks a
     * binding by the item's runtime class and binds nothing for any other type.
     */
    class InformationCollectionAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        InformationCollectionAdapter(List<T> list) {
            super(R.layout.item_rv_top_line, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // HeadLineBean rows take the article ID from getId and the time from getCreateTime,
            // while MyStoreInfo rows use getHeadlinesId and getReleaseTime; the target screen and
            // extras are otherwise the same.
            if (item instanceof HeadLineBean) {
                final HeadLineBean headLine = (HeadLineBean) item;
                ImageView iv = helper.getView(R.id.iv_cover);
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(FormatUtils.appendSmallImageParam(mContext, headLine.getHlBanner()));
                builder.setTarget(iv);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(mContext, options);

                helper.setText(R.id.tv_title, headLine.getHlTitle())
                        .setText(R.id.tv_time, DateUtils.formatTime(mContext, headLine.getCreateTime()));

                // The listener is replaced on every bind, so a recycled row always opens the
                // article of the item it currently shows.
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_webview_type", 2);
                    bundle.putString("headlinesId", headLine.getId());
                    bundle.putString("key_webview_title", headLine.getHlTitle());
                    bundle.putString("key_info_intro", headLine.getHlIntroduction());
                    bundle.putString("key_info_banner", headLine.getHlBanner());
                    bundle.putString("key_webview_url", headLine.getUrl());
                    bundle.putString("key_class_name", InformationCollectionFragment.class.getSimpleName());
                    bundle.putBoolean("key_show_collection_btn", true);
                    openActivity(WebViewActivity.class, bundle);
                });
            } else if (item instanceof MyStoreInfo) {
                final MyStoreInfo storeInfo = (MyStoreInfo) item;
                ImageView iv = helper.getView(R.id.iv_cover);
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(FormatUtils.appendSmallImageParam(mContext, storeInfo.getHlBanner()));
                builder.setTarget(iv);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(mContext, options);

                helper.setText(R.id.tv_title, storeInfo.getTitle())
                        .setText(R.id.tv_time, DateUtils.formatTime(mContext, storeInfo.getReleaseTime()));

                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_webview_type", 2);
                    bundle.putString("headlinesId", storeInfo.getHeadlinesId());
                    bundle.putString("key_webview_title", storeInfo.getTitle());
                    bundle.putString("key_info_intro", storeInfo.getHlIntroduction());
                    bundle.putString("key_info_banner", storeInfo.getHlBanner());
                    bundle.putString("key_webview_url", storeInfo.getUrl());
                    bundle.putString("key_class_name", InformationCollectionFragment.class.getSimpleName());
                    bundle.putBoolean("key_show_collection_btn", true);
                    openActivity(WebViewActivity.class, bundle);
                });
            }
        }
    }
}
