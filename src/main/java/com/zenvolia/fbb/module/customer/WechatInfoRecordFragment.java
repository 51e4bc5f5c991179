/*
 * Shows a paged list of WeChat visit records for one visitor, whose id comes from the fragment
 * argument "key_id". initData builds the adapter and the vertical RecyclerView, initListener
 * fetches page 1 and replaces the list, and onLoadMoreRequested fetches later pages and appends
 * them. Both requests share queryParams, mPage (the next page to ask for) and mForceRefresh
 * (whether the server reported the last page), which together decide whether load-more stays on.
 */
package com.zenvolia.fbb.module.customer;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.remote.CommonPageBean;
import com.zenvolia.fbb.entity.remote.WechatVisitRecord;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WechatInfoRecordFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private VisitRecordAdapter mAdapter;

    /**
     * Sent as visitorId; initData overwrites it, and it becomes null when the fragment has no
     * arguments.
     */
    private String mId = "";
    /**
     * Next page to request: it starts at 1 and each successful response adds one, so after page 1
     * loads, the first load-more sends pageIndex 2.
     */
    private int mPage = 1;
    /**
     * Copy of the latest response's isLastPage flag; true means no further pages are requested.
     */
    private boolean mForceRefresh = false;
    /**
     * Kept between requests so that load-more only has to overwrite pageIndex.
     */
    private Map<String, Object> queryParams = new HashMap<>();
    /**
     * Backing list handed to the adapter.
     */
    private ArrayList<WechatVisitRecord> mRecord = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_visitor_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mId = getArguments() != null ? getArguments().getString("key_id", "") : null;
        mAdapter = new VisitRecordAdapter(mRecord);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Hooks the load-more footer to this fragment, so reaching it calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvList.addItemDecoration(new InsetDividerItemDecoration(getContext(), RecyclerView.VERTICAL
                , SizeUtils.dpToPx(15.0F), true));
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Rebuilds every parameter from page 1, so this path always restarts the list; it uses
        // mAdapter and mId, so initData must have run first.
        mPage = 1;
        queryParams.clear();
        queryParams.put("pageIndex", mPage);
        queryParams.put("pageSize", "10");
        queryParams.put("type", 2);
        queryParams.put("visitorId", mId);

        // apply the request schedulers, then bind the request to the fragment lifecycle
        Flowable request = ApiClient.getService().findWechatVisitRecord(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<CommonPageBean<WechatVisitRecord>> observer = new HttpResultObserver<CommonPageBean<WechatVisitRecord>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitRecord> visitingRecordPageBean) {
                mPage++;
                mForceRefresh = visitingRecordPageBean.isLastPage();

                // setNewData replaces any rows already shown rather than appending to them.
                mAdapter.setNewData(visitingRecordPageBean.getList());
                // Load-more stays enabled only while the server says more pages exist.
                mAdapter.setEnableLoadMore(!mForceRefresh);
                // The empty placeholder is set only when page 1 comes back with no rows.
                if (visitingRecordPageBean.getList().size() == 0) {
                    mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup)
                            mRvList.getParent(), false));
                }
            }
        };
        request.subscribe(observer);
        bindRequest(observer);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only pageIndex changes here; type, pageSize and visitorId keep the values set by
        // initListener.
        queryParams.put("pageIndex", mPage);

        // apply the request schedulers, then bind the request to the fragment lifecycle
        Flowable request = ApiClient.getService().findWechatVisitRecord(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<CommonPageBean<WechatVisitRecord>> observer = new HttpResultObserver<CommonPageBean<WechatVisitRecord>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitRecord> visitingRecordPageBean) {
                mPage++;
                mForceRefresh = visitingRecordPageBean.isLastPage();

                // Appends the page, then either ends load-more on the last page or re-arms it for
                // the next one.
                mAdapter.addData(visitingRecordPageBean.getList());
                if (mForceRefresh) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        };
        request.subscribe(observer);
        bindRequest(observer);
    }

    /**
     * Built with the raw list, so convert checks the item type and leaves any row that is not a
     * WechatVisitRecord unbound.
     */
    class VisitRecordAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        VisitRecordAdapter(List<T> data) {
            super(R.layout.item_rv_top_line, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (item instanceof WechatVisitRecord) {
                WechatVisitRecord visitRecord = (WechatVisitRecord) item;
                ImageView imageView = helper.getView(R.id.iv_cover);
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(FormatUtils.appendSmallImageParam(mContext, visitRecord.getVisitBanner()));
                builder.setTarget(imageView);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(mContext, options);

                // Fills the title, the formatted visit time and the stay length, and makes
                // tv_stay_time visible for these rows.
                helper.setText(R.id.tv_title, visitRecord.getVisitName())
                        .setText(R.id.tv_time, DateUtils.formatTime(mContext, visitRecord.getVisitTime()))
                        .setText(R.id.tv_stay_time, String.format(getString(R.string.stay_time_plus),
                                DateUtils.formatDuration(visitRecord.getLength(), 0L, 4)))
                        .setVisible(R.id.tv_stay_time, true);
            }
        }
    }
}
