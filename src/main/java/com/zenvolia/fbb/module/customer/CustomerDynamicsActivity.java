/*
 * Shows a paged list of customer activity records fetched from the server, with pull-to-refresh
 * and load-more, and marks them read when the user leaves. initData loads page 1 into the adapter
 * and resets the next-page counter, and onRefresh simply reruns it. onLoadMoreRequested reuses the
 * same params map, so filters set in initData stay in force for later pages. Both the toolbar back
 * icon and the system back key send readCustomerDynamics for signed-in users before finishing.
 * Each row can dial the resident user's phone or open the order detail screen for that record.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.entity.remote.CustomerDynamicsBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.ReadInfoBean;
import com.zenvolia.fbb.module.homepage.HomePageFragment;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own load-more and refresh listener; both are registered in initViews.
 */
public class CustomerDynamicsActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalCount;

    private String userId;
    private String storeId;
    /**
     * Initial backing list for the adapter; setNewData in initData swaps in the server's list, so
     * later rows live in the adapter rather than here.
     */
    private List<Object> dynamics = new ArrayList<>();
    private DynamicsAdapter adapter;
    /**
     * Query for pageList, shared by the first-page and load-more requests; only initData clears
     * it.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Simple name of the calling screen from the intent. When it equals HomePageFragment's name,
     * only unread records are requested and each load-more also asks for unread info.
     */
    private String className;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_dynamics;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = new DynamicsAdapter(dynamics);
        mRvList.setLayoutManager(new LinearLayoutManager(CustomerDynamicsActivity.this,
                LinearLayoutManager.VERTICAL, false));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Registering with mRvList lets the adapter call onLoadMoreRequested as the user scrolls
        // near the end of the list.
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(adapter);
        // Mirrors onBackPressed so that both ways out mark records read; the call is bound to the
        // activity lifecycle and tracked with addDisposable.
        ivCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountUtils.isSignedInNew(CustomerDynamicsActivity.this)) {
                    Map<String, Object> map = new HashMap<>();
                    Flowable observable = ApiClient.getService().readCustomerDynamics(map)
                            .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                            .compose(bindToLifecycle());
                    DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
                        @Override
                        public void onSuccess(EmptyBean emptyBean) {
                            // Only a successful read call posts the refresh event; the screen
                            // closes either way. Signed-out users leave at once without the call.
                            RefreshHomePageEvent refreshHomePageEvent
                                    = new RefreshHomePageEvent();
                            EventBus.getDefault().post(refreshHomePageEvent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            finish();
                        }
                    };
                    observable.subscribe(subscriber);
                    addDisposable(subscriber);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Stops the pull-to-refresh spinner before the request starts, so when onRefresh reruns
        // this method the loading dialog is the only progress shown.
        mSwipeRefreshLayout.setRefreshing(false);
        className = getIntent().getStringExtra("key_class_name");
        userId = AccountUtils.getUserId(this);
        storeId = AccountUtils.getStoreId(this);
        // orientation is the next page number. It is set to 2 once this first page loads and
        // raised after each successful page, so load-more asks for page 2.
        // params is reused by onLoadMoreRequested, so anything put here, including read=false,
        // also applies to later pages.
        params.clear();
        params.put("userId", userId);
        params.put("storeId", storeId);
        params.put("pageNo", 1);
        if (HomePageFragment.class.getSimpleName().equals(className)) {
            params.put("read", false);
        }
        // Ten items per page; onLoadMoreRequested puts the same value again.
        params.put("pageSize", "10");
        Flowable observable = ApiClient.getService().pageList(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<PageBean<CustomerDynamicsBean>> subscriber =
                new DialogSubscriber<PageBean<CustomerDynamicsBean>>(loadingDialog) {
                    @Override
                    public void onSuccess(PageBean<CustomerDynamicsBean> bean) {
                        orientation = 2;
                        // An empty first page installs the shared empty-state layout, inflated
                        // against the list's parent so its layout params fit; the empty list is
                        // still passed to setNewData below.
                        if (bean.getList().size() == 0) {
                            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                                    (ViewGroup) mRvList.getParent(), false));
                        }
                        // setNewData replaces everything shown, so a refresh discards the pages
                        // added by earlier load-more calls.
                        adapter.setNewData(bean.getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getString(R.string.customer_dynamics));
    }

    @Override
    public void onBackPressed() {
        if (AccountUtils.isSignedInNew(CustomerDynamicsActivity.this)) {
            Map<String, Object> map = new HashMap<>();
            Flowable observable = ApiClient.getService().readCustomerDynamics(map)
                    .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                    .compose(bindToLifecycle());
            DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
                @Override
                public void onSuccess(EmptyBean emptyBean) {
                    RefreshHomePageEvent refreshHomePageEvent
                            = new RefreshHomePageEvent();
                    EventBus.getDefault().post(refreshHomePageEvent);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    finish();
                }
            };
            observable.subscribe(subscriber);
            addDisposable(subscriber);
        } else {
            finish();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // orientation holds the next page to fetch. After the first page it is 2, so this call
        // asks for page 2 and a success raises it to 3. A failure leaves it unchanged, so a retry
        // asks for the same page again.
        params.put("pageNo", orientation);
        params.put("pageSize", "10");
        Flowable observable = ApiClient.getService().pageList(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<PageBean<CustomerDynamicsBean>> subscriber =
                new DialogSubscriber<PageBean<CustomerDynamicsBean>>(loadingDialog) {
                    @Override
                    public void onSuccess(PageBean<CustomerDynamicsBean> bean) {
                        orientation++;
                        // isPageVisible takes the server's last-page flag: true ends load-more so
                        // the footer stops requesting, false lets the next scroll fetch another
                        // page.
                        isPageVisible = bean.isLastPage();
                        adapter.addData(bean.getList());
                        adapter.notifyDataSetChanged();
                        if (isPageVisible) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Puts the load-more footer into its failed state; the page counter was
                        // not advanced, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                };
        observable.subscribe(subscriber);
        addDisposable(subscriber);

        // When opened from the home page, each load-more also sends getNoReadInfo alongside the
        // page request, sharing the same loading dialog.
        if (HomePageFragment.class.getSimpleName().equals(className)) {
            Map<String, Object> readInfoParams = new HashMap<>();
            Flowable readInfoObservable = ApiClient.getService().getNoReadInfo(readInfoParams)
                    .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                    .compose(bindToLifecycle());
            DialogSubscriber<ReadInfoBean> readInfoSubscriber = new DialogSubscriber<ReadInfoBean>(loadingDialog) {
                @Override
                public void onSuccess(ReadInfoBean bean) {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            };
            readInfoObservable.subscribe(readInfoSubscriber);
            addDisposable(readInfoSubscriber);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1: initData clears params, resets the counter and replaces
        // the list.
        initData();
    }

    /**
     * Generic over T so it can take the List<Object> field. convert fills in a row only for
     * CustomerDynamicsBean items and leaves items of any other type unbound.
     */
    class DynamicsAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        DynamicsAdapter(List<T> data) {
            super(R.layout.item_rv_customer_dynamics, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (item instanceof CustomerDynamicsBean) {
                CustomerDynamicsBean bean = (CustomerDynamicsBean) item;
                helper.setText(R.id.tv_customer_name, bean.getClientName())
                        .setText(R.id.tv_time, DateUtils.formatDate(bean.getCreateTime(),
                                "MM-dd HH:mm"))
                        .setText(R.id.tv_building_name, bean.getBuildingName())
                        .setText(R.id.tv_content, bean.getRemark())
                        .setText(R.id.tv_vendition_name, bean.getResidentUserName());
                ImageView icon = helper.getView(R.id.iv_pic);
                icon.setImageResource(FormatUtils.getGenderIcon(String.valueOf(bean.getClientGender())));
                LinearLayout phone = helper.getView(R.id.ll_phone);
                // Listeners are set again on every bind because rows are recycled; each new
                // listener replaces the old one, so a reused row acts on its current item.
                phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials the resident user's number, not the customer's own number.
                        ContactUtils.dial(CustomerDynamicsActivity.this, ((CustomerDynamicsBean) item).getResidentUserTel());
                    }
                });
                View customerItem = helper.getView(R.id.ll_customer_item);
                customerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CustomerDynamicsActivity.this,
                                OrderDetailActivity.class);
                        // OrderDetailActivity receives a fixed notification type value together
                        // with this record's order id.
                        intent.putExtra("key_notification_type",
                                "order_detail_type_customer_dynamic");
                        intent.putExtra("key_order_id", ((CustomerDynamicsBean) item).getOrderId());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
