/*
 * Lists the user's order messages (msgType 2) page by page, 20 per page, with swipe-to-refresh and
 * load-more at the end of the list. loadData resets to page 1 and replaces the adapter data.
 * onLoadMoreRequested appends the next page, using pageNo as each successful response leaves it.
 * Each row can be deleted, marked read, or opened; opening marks the row read and then shows the
 * order detail. The toolbar menu marks all order messages read. Changes are reported with result
 * code 11, which MessageCenterActivity reacts to by reloading.
 */
package com.zenvolia.fbb.module.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindMessageList;
import com.zenvolia.fbb.entity.remote.ReadAllMessage;
import com.zenvolia.fbb.entity.remote.ReadMessage;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带看通知界面
 *
 */
public class OrderNotificationActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_order_notification)
    RecyclerView mRvOrderNotification;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    private OrderNotificationAdapter orderAdapter;
    /**
     * The page number to request next. loadData sets it to 1, and each successful response adds 1,
     * so after the first load the next load-more asks for page 2.
     */
    private int pageNo = 1;
    private boolean lastPage = false;
    /**
     * Set to true by loadData when a loaded page contains an item whose isRead is "0". It decides
     * whether the toolbar menu sends the mark-all-read request.
     */
    private boolean hasUnreadMessages = false; // 是否有未读消息
    /**
     * Set when a row is opened. onBackPressed then reports result 11 instead of reporting it at
     * the moment of opening.
     */
    private boolean messageChanged = false; // 未读消息数量是否发生变化
    /**
     * Empty until loadData sets it to "2". onLoadMoreRequested reuses it, so loadData must run
     * before any load-more request.
     */
    private String msgType = "";
    /**
     * Initial list handed to the adapter. onError checks the adapter's current data to decide
     * whether to show the no-network tip.
     */
    private List<FindMessageList.ListBean> messageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_notification;
    }

    @Override
    public void initToolbar() {
        // The back arrow goes through onBackPressed so that the messageChanged result is still
        // set.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        mToolbarTitle.setText(getResources().getString(R.string.title_order_notification));
        mTvToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no known unread message, no request is sent and the toast alone confirms
                // that everything is read.
                if (!hasUnreadMessages) {
                    ToastUtils.showToast(R.string.message_all_read);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", AccountUtils.getUserId(OrderNotificationActivity.this));
                    // Msg type 2 limits mark-all-read to order messages. On success the list is
                    // reloaded to show the new read state, and result 11 is set.
                    map.put("msgType", String.valueOf(2));
                    addDisposable(ApiClient.getService().readAllMessage(map)
                            .compose(RxTransformers.applySchedulers())
                            .compose(bindLifecycle())
                            .subscribeWith(new HttpResultObserver<EmptyBean>() {
                                @Override
                                public void onSuccess(EmptyBean readAllMessage) {
                                    ToastUtils.showToast(R.string.message_all_read);
                                    loadData();
                                    setResult(11, getIntent());
                                }
                            }));
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The adapter starts on messageList. Later loads replace or extend its data through
        // setNewData and addData.
        orderAdapter = new OrderNotificationAdapter(AppUtils.getContext(), messageList);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item and the position are captured at tap time. Every request callback below
                // works on these captured values.
                FindMessageList.ListBean listBean = ((FindMessageList.ListBean) adapter.getData().get(position));
                Map<String, String> map = new HashMap<>();
                map.put("userId", AccountUtils.getUserId(OrderNotificationActivity.this));
                map.put("msgRecordId", listBean.getMsgRecordId());
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // 删除消息
                        addDisposable(ApiClient.getService().delMessage(map)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindLifecycle())
                                .subscribeWith(new HttpResultObserver<EmptyBean>() {
                                    @Override
                                    public void onSuccess(EmptyBean delMessage) {
                                        // The index is looked up again when the response arrives,
                                        // because a refresh may have changed the list since the
                                        // tap. If the item is gone, indexOf returns -1 and nothing
                                        // is removed.
                                        int index = adapter.getData().indexOf(listBean);
                                        if (index >= 0) {
                                            adapter.remove(index);
                                        }
                                        setResult(11, getIntent());
                                    }
                                }));
                        break;
                    case R.id.btn_read:
                        // 更新消息状态
                        addDisposable(ApiClient.getService().readMessage(map)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindLifecycle())
                                .subscribeWith(new HttpResultObserver<EmptyBean>() {
                                    @Override
                                    public void onSuccess(EmptyBean readMessage) {
                                        // Only the local copy is flagged "1" and redrawn at the
                                        // tapped position. The red dot disappears without
                                        // reloading the page.
                                        listBean.setIsRead("1");
                                        adapter.refreshNotifyItemChanged(position);
                                        setResult(11, getIntent());
                                    }
                                }));
                        break;
                    case R.id.ll_order_notification_item:
                        // 更新消息状态
                        addDisposable(ApiClient.getService().readMessage(map)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindLifecycle())
                                .subscribeWith(new HttpResultObserver<EmptyBean>() {
                                    @Override
                                    public void onSuccess(EmptyBean readMessage) {
                                        listBean.setIsRead("1");
                                        adapter.refreshNotifyItemChanged(position);
                                        // The result is recorded through messageChanged and
                                        // reported on back, because this path leaves for the order
                                        // detail screen.
                                        messageChanged = true;
                                        // 跳转到对应订单详情界面
                                        Intent intent = new Intent(OrderNotificationActivity.this, OrderDetailActivity.class);
                                        intent.putExtra("key_order_id", listBean.getOrderId());
                                        startActivity(intent);
                                    }
                                }));
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtils.getContext());
        InsetDividerItemDecoration divider = new InsetDividerItemDecoration(OrderNotificationActivity.this,
                1, SizeUtils.dp2px(
                60.0F));
        mRvOrderNotification.addItemDecoration(divider);
        mRvOrderNotification.setLayoutManager(layoutManager);
        // Pulling to refresh calls onRefresh, which runs the full page-1 reload.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置自定义加载中布局
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is scrolled to its end, which calls onLoadMoreRequested.
        orderAdapter.setOnLoadMoreListener(this, mRvOrderNotification);
        mRvOrderNotification.setAdapter(orderAdapter);
    }

    @Override
    protected void loadData() {
        // The spinner also shows for loads that are not started by a pull, and both callbacks
        // switch it off.
        mSwipeRefreshLayout.setRefreshing(true);
        pageNo = 1;
        msgType = String.valueOf(2);
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(AppUtils.getContext()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("msgType", msgType);
        addDisposable(ApiClient.getService().findMessageList(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindMessageList>() {
                    @Override
                    public void onSuccess(FindMessageList findMessageList) {
                        // After a page-1 success pageNo becomes 2, ready for the first load-more.
                        pageNo = pageNo + 1;
                        lastPage = findMessageList.isLastPage();
                        if (findMessageList.getList() != null) {
                            for (FindMessageList.ListBean listBean : findMessageList.getList()) {
                                // Scanning stops at the first unread item, because one is enough
                                // to allow mark-all-read.
                                if (listBean.getIsRead().equals("0")) {
                                    hasUnreadMessages = true;
                                    break;
                                }
                            }
                        }
                        orderAdapter.setNewData(findMessageList.getList());
                        // Load-more is turned off when the server reports the last page, so a
                        // single-page result never asks for page 2.
                        orderAdapter.setEnableLoadMore(!lastPage);
                        // The empty tip appears only for an empty list. Its image and text are
                        // reset to the no-message state because an earlier failed load may have
                        // left the no-network state in place.
                        mRlTips.setVisibility(orderAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_message);
                        mTvTip.setText(getString(R.string.tips_no_message));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When rows are already shown they stay on screen. The no-network tip
                        // appears only when there is nothing to show.
                        if (orderAdapter.getData().size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Result 11 is set only if a row was opened. Delete, mark-read and mark-all-read set it
        // directly in their callbacks.
        if (messageChanged) {
            setResult(11, getIntent());
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(AppUtils.getContext()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("msgType", msgType);
        addDisposable(ApiClient.getService().findMessageList(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle())
                .subscribeWith(new HttpResultObserver<FindMessageList>() {
                    @Override
                    public void onSuccess(FindMessageList findMessageList) {
                        // pageNo advances only on success, so a failed page is requested again
                        // with the same number.
                        pageNo = pageNo + 1;
                        lastPage = findMessageList.isLastPage();
                        orderAdapter.addData(findMessageList.getList());
                        // loadMoreEnd stops further load-more calls after the last page.
                        // loadMoreComplete allows the next one.
                        if (lastPage) {
                            orderAdapter.loadMoreEnd();
                        } else {
                            orderAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The load-more state is marked as failed, and pageNo is left unchanged
                        // for the next attempt.
                        orderAdapter.loadMoreFail();
                    }
                }));
    }

    /**
     * Binds each ListBean to item_rv_order_notification. Clicks on the three child views are
     * registered here and are handled by the listener set in initListener.
     */
    class OrderNotificationAdapter extends BaseQuickAdapter<FindMessageList.ListBean, BaseViewHolder> {

        private Context context;

        OrderNotificationAdapter(Context context, List<FindMessageList.ListBean> beans) {
            super(R.layout.item_rv_order_notification, beans);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, FindMessageList.ListBean item) {
            bindItemView(helper, item);
        }

        protected void bindItemView(BaseViewHolder holder, FindMessageList.ListBean item) {
            ImageView imageView = holder.getView(R.id.iv_order_notification_type);
            // On Lollipop and later the platform drawable is cast to VectorDrawable. Older
            // versions build the icon with VectorDrawableCompat from the same resource id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VectorDrawable vectorDrawable = (VectorDrawable) ContextCompat.getDrawable(
                        context, ApplyTypeUtils.getRecordIcon(item.getRecordType()));
                imageView.setImageDrawable(vectorDrawable);
            } else {
                imageView.setImageDrawable(VectorDrawableCompat.create(getResources(),
                        ApplyTypeUtils.getRecordIcon(item.getRecordType()), null));
            }
            // The red dot is hidden once ApplyTypeUtils.isRead accepts the item's isRead value.
            // The three child ids registered here are the same ones switched on in
            // onItemChildClick.
            holder.setGone(R.id.iv_red_dot, !ApplyTypeUtils.isRead(item.getIsRead()))
                    .setText(R.id.tv_apply_title, item.getMsgTitle())
                    .setText(R.id.tv_time, DateUtils.formatDate(item.getSendTime(), "MM-dd HH:mm"))
                    .setText(R.id.tv_apply_info, item.getMsgContent())
                    .addOnClickListener(R.id.btn_delete)
                    .addOnClickListener(R.id.btn_read)
                    .addOnClickListener(R.id.ll_order_notification_item);
        }
    }
}
