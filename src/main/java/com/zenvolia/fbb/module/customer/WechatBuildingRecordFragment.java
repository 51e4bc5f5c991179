/*
 * Shows one visitor's WeChat visit records as a paged list. initListener resets the page counter,
 * fills requestParams with the visitor id, page size and type, and loads the first page into the
 * adapter. onLoadMoreRequested reuses those same params, changing only pageIndex, to append later
 * pages. Each success advances page so it points at the next page to request, and the server's
 * last-page flag decides when paging stops. The adapter used by both callbacks is built in
 * initData.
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
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.remote.CommonPageBean;
import com.zenvolia.fbb.entity.remote.WechatVisitRecord;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WechatVisitRecord fragment.
 */
public class WechatBuildingRecordFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private WechatVisitRecordAdapter adapter;

    /**
     * Read from the "key_id" argument in initData and sent as visitorId with every request.
     */
    private String visitorId = "";
    /**
     * Copied from each response; when true, further load-more is switched off.
     */
    private boolean lastPage = false;

    /**
     * Shared by the first-page and load-more requests, so load-more sends the visitor id, page
     * size and type that initListener set.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    private ArrayList<WechatVisitRecord> records = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat_visitor_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        visitorId = getArguments() != null ? getArguments().getString("key_id", "") : null;
        adapter = new WechatVisitRecordAdapter(records);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Attaches paging to mRvList, so reaching the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvList.addItemDecoration(new InsetDividerItemDecoration(getContext(),
                RecyclerView.VERTICAL, SizeUtils.dpToPx(15.0F), true));
        mRvList.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only pageIndex changes here; for example, after the first page loads page is 2, so this
        // requests page 2.
        requestParams.put("pageIndex", page);
        Flowable observable = ApiClient.getService()
                .findWechatVisitRecord(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());

        HttpResultObserver<CommonPageBean<WechatVisitRecord>> observer = new HttpResultObserver<CommonPageBean<WechatVisitRecord>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitRecord> response) {
                // Advanced only on success, so after a failed request the next load-more asks for
                // the same page again.
                page++;
                lastPage = response.isLastPage();
                adapter.addData(response.getList());
                // loadMoreEnd shows the no-more footer and stops further requests;
                // loadMoreComplete lets the next scroll to the end trigger another request.
                if (lastPage) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    @Override
    protected void initListener() {
        // Restarting at page 1 with freshly cleared params makes a repeat call reload from the
        // beginning.
        page = 1;

        // Wechat visit record
        requestParams.clear();
        requestParams.put("pageIndex", page);
        requestParams.put("pageSize", "10");
        requestParams.put("type", 1);
        requestParams.put("visitorId", visitorId);

        Flowable observable = ApiClient.getService()
                .findWechatVisitRecord(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());

        HttpResultObserver<CommonPageBean<WechatVisitRecord>> observer = new HttpResultObserver<CommonPageBean<WechatVisitRecord>>() {
            @Override
            public void onSuccess(CommonPageBean<WechatVisitRecord> response) {
                page++;
                lastPage = response.isLastPage();
                // setNewData replaces rows from any earlier load instead of appending to them.
                adapter.setNewData(response.getList());
                // Load-more stays off when the first page is already the last one.
                adapter.setEnableLoadMore(!lastPage);
                // An empty first page shows the shared empty view, inflated against the list's
                // parent for layout params but not attached to it.
                if (response.getList().size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view, (ViewGroup) mRvList.getParent(), false));
                }
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    class WechatVisitRecordAdapter extends BaseQuickAdapter<WechatVisitRecord, BaseViewHolder> {

        WechatVisitRecordAdapter(List<WechatVisitRecord> data) {
            super(R.layout.item_rv_wechat_visit_record, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final WechatVisitRecord item) {
            // Fills the visit name, the visit time as month-day hour:minute, and the stay time
            // worked out from the leave and visit times and placed into the stay_time_plus string.
            helper.setText(R.id.tv_building_name, item.getVisitName())
                    .setText(R.id.tv_time, DateUtils.formatDate(item.getVisitTime(), "MM-dd HH:mm"))
                    .setText(R.id.tv_stay_time, String.format(getString(R.string.stay_time_plus),
                            DateUtils.formatDuration(item.getLeaveTime(), item.getVisitTime(), 4)));
            ImageView ivCover = helper.getView(R.id.iv_cover);
            // The cover is loaded from the visit banner URL into iv_cover through the app's image
            // loader.
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.setUrl(item.getVisitBanner());
            builder.setTarget(ivCover);
            ImageOptions options = builder.build();
            ImageLoaderManager.getInstance().loadImage(mContext, options);
        }
    }
}
