/*
 * Shows the current user's to-do orders, those with order status 3, as a paged list with
 * pull-to-refresh, using the shared order adapter. loadData fetches page 1 and replaces the rows,
 * and onLoadMoreRequested appends the page held in pageNo; both advance pageNo only on success. A
 * JPushOrderEvent, an ApplyEvent, the initial data load and the refresh gesture each restart at
 * page 1. Tapping a row opens the order detail. The row buttons either open the visit or common
 * apply screen with an apply type, or copy the order's report format to the clipboard.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.remote.FindMyOrder;
import com.zenvolia.fbb.entity.remote.FindReportFormat;
import com.zenvolia.fbb.entity.remote.OrderListBean;
import com.zenvolia.fbb.module.order.MyOrderRecyclerAdapter;
import com.zenvolia.fbb.module.order.activity.ApplyCommonActivity;
import com.zenvolia.fbb.module.order.activity.ApplyVisitActivity;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.ClipboardUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办订单
 */

public class TodoOrderFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_todo_list)
    RecyclerView mRvTodoList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    private MyOrderRecyclerAdapter adapter;
    /**
     * Next page to request. It is 2 after page 1 succeeds and grows by one with each successful
     * page.
     */
    private int pageNo = 1;
    /**
     * Server's last-page flag from the latest successful response.
     */
    private boolean lastPage = false;
    /**
     * Status filter sent with every request. loadData sets it to "3" and load-more reuses it, so
     * load-more depends on loadData having run first.
     */
    private String orderStatus = "";

    private List<OrderListBean> orders = new ArrayList<>();

    /**
     * Order push events arrive on the main thread and reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessageEvent(JPushOrderEvent event) {
        loadData();
    }

    /**
     * A finished apply action also reloads from page 1, so the row's new state shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvTodoList.setLayoutManager(layoutManager);

        //创建适配器
        adapter = new MyOrderRecyclerAdapter(getContext(), orders);
        // The listener's adapter parameter hides the field. The row is read from that adapter's
        // data at the clicked position and cast to OrderListBean.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean orderListBean = (OrderListBean) adapter.getData().get(position);

                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("key_order_id", orderListBean.getOrderId());
                // Starts the detail screen for a result with request code 12, the same code the
                // apply screens use.
                startActivityForResult(intent, 12);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean item = (OrderListBean) adapter.getData().get(position);
                // Chooses the action by the clicked child view's id; any other id does nothing.
                switch (view.getId()) {
                    case R.id.tv_apply_visit:
                        // 申请带看
                        Intent visitIntent = new Intent(getContext(), ApplyVisitActivity.class);
                        // Apply type 2 goes to the visit screen; types 3, 4 and 5 below go to the
                        // common apply screen.
                        startApplyActivity(visitIntent, 2, item);
                        break;
                    case R.id.btn_reapply:
                        // 重新备案
                        int recordType = item.getRecordType();
                        if (recordType == 2) {
                            Intent goBackToVisitIntent = new Intent(getContext(), ApplyVisitActivity.class);
                            goBackToVisitIntent.putExtra("key_reapply", true);
                            startApplyActivity(goBackToVisitIntent, recordType, item);
                        } else if (recordType == 3 ||
                                recordType == 4 ||
                                recordType == 5) {
                            Intent goBackToTypeIntent = new Intent(getContext(), ApplyCommonActivity.class);
                            goBackToTypeIntent.putExtra("key_reapply", true);
                            startApplyActivity(goBackToTypeIntent, recordType, item);
                        }
                        break;
                    case R.id.btn_apply_pre_pay:
                        // 申请定房
                        Intent prePayIntent = new Intent(getContext(), ApplyCommonActivity.class);
                        startApplyActivity(prePayIntent, 3, item);
                        break;
                    case R.id.btn_apply_subscribe:
                        // 申请认筹
                        Intent preOrderIntent = new Intent(getContext(), ApplyCommonActivity.class);
                        startApplyActivity(preOrderIntent, 4, item);
                        break;
                    case R.id.btn_apply_sign_contract:
                        // 申请签约
                        Intent orderIntent = new Intent(getContext(), ApplyCommonActivity.class);
                        startApplyActivity(orderIntent, 5, item);
                        break;
                    case R.id.btn_copy:
                        // 复制报备格式
                        Map<String, String> requestMap = new HashMap<>();
                        requestMap.put("orderId", item.getOrderId());
                        Disposable d = ApiClient.getService().findReportFormat(requestMap)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindToLifecycle())
                                .subscribeWith(new HttpResultObserver<FindReportFormat>() {
                                    @Override
                                    public void onSuccess(FindReportFormat o) {
                                        ClipboardUtils.copy(o.getReportFormatInfo());
                                        ToastUtils.show(R.string.copy_report_format_to_clipboard);
                                    }
                                });
                        addDisposable(d);
                        break;
                    default:
                        break;
                }
            }
        });

        // Converts 10 dp to pixels for the spacing decoration between rows.
        int decorationHeight = SizeUtils.dp2px(10.0F);
        mRvTodoList.addItemDecoration(new SpaceItemDecoration(1, decorationHeight));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //加载更多
        adapter.setOnLoadMoreListener(this, mRvTodoList);
        //设置适配器
        mRvTodoList.setAdapter(adapter);
    }

    /**
     * Adds the extras every apply screen gets from this list: the to-do-list flag, the order id
     * and the apply type. It then starts the screen with request code 12. Callers add key_reapply
     * beforehand when it is needed.
     */
    private void startApplyActivity(Intent intent, int type, OrderListBean bean) {
        intent.putExtra("key_from_my_order_todo_list", true);
        intent.putExtra("key_order_id", bean.getOrderId());
        intent.putExtra("key_apply_type", type);
        startActivityForResult(intent, 12);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Resets paging to page 1 and the status filter to 3, then requests 20 orders for the
     * signed-in user.
     */
    protected void loadData() {
        pageNo = 1;
        orderStatus = String.valueOf(3);

        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(getContext()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("orderStatus", orderStatus);

        Disposable call = ApiClient.getService().findMyOrder(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyOrder>() {
                    @Override
                    public void onSuccess(FindMyOrder o) {
                        // After page 1, pageNo becomes 2 for the next load-more.
                        pageNo++;
                        lastPage = o.isLastPage();
                        adapter.setNewData(o.getList());
                        // Turns off load-more on the last page and turns it back on after any
                        // refresh that isn't the last page.
                        adapter.setEnableLoadMore(!lastPage);

                        // Shows the tip only for an empty page. The no-order image and text are
                        // set every time, which replaces an earlier network-error tip.
                        mRlTips.setVisibility(o.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_order);
                        mTvTip.setText(getString(R.string.tips_no_todo_list));

                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the network tip only when no rows are displayed, so a failed
                        // refresh keeps the existing rows.
                        if (adapter.getData().size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }
                        // Stops the refresh spinner in both the success and error paths.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        addDisposable(call);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the stored pageNo with the same user, page size and status as loadData. Since
        // pageNo only grows on success, a retry asks for the same page.
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(getContext()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("orderStatus", orderStatus);

        Disposable d = ApiClient.getService().findMyOrder(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyOrder>() {
                    @Override
                    public void onSuccess(FindMyOrder o) {
                        pageNo++;
                        lastPage = o.isLastPage();
                        adapter.addData(o.getList());
                        // loadMoreEnd shows the end footer and stops further requests;
                        // loadMoreComplete allows the next fetch.
                        if (lastPage) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the failure footer and leaves pageNo for the retry.
                        adapter.loadMoreFail();
                    }
                });
        addDisposable(d);
    }

}
