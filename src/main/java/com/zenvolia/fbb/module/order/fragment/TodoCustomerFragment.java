/*
 * Shows the user's to-do follow-up reminders as a paged list with pull-to-refresh. initView
 * connects the RecyclerView, the swipe layout and the load-more listener to an inner adapter.
 * loadData fetches page 1 and replaces the rows, while onLoadMoreRequested fetches the page held
 * in pageNo and appends it; both advance pageNo only on success. A refresh gesture, the initial
 * data load and a CustomerRemindEvent all restart from page 1. A tip overlay shows when a page
 * comes back empty, or when a request fails while no rows are shown.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.CustomerRemindEvent;
import com.zenvolia.fbb.entity.remote.FindToDoFollowUp;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.SizeUtils;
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
 * 待办记录
 */

public class TodoCustomerFragment extends BaseFragment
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

    private TodoCustomerRecyclerAdapter adapter;
    /**
     * Next page to request. Once page 1 succeeds it becomes 2, and each further successful page
     * adds one.
     */
    private int pageNo = 1;
    /**
     * Copies the server's last-page flag from the latest successful response and decides whether
     * load-more stays enabled.
     */
    private boolean lastPage = false;

    /**
     * Empty list the adapter starts with, before any response arrives.
     */
    private List<FindToDoFollowUp.ListBean> reminders = new ArrayList<>();

    /**
     * Delivered on the main thread, so the reload can touch views; any posted reminder event
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerRemindEvent(CustomerRemindEvent event) {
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
        adapter = new TodoCustomerRecyclerAdapter(getContext(), reminders);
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

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Always restarts at page 1 with 20 rows per page, so a refresh replaces any pages appended
     * earlier.
     */
    protected void loadData() {
        pageNo = 1;
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");

        Disposable call = ApiClient.getService().findToDoFollowUp(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindToDoFollowUp>() {
                    @Override
                    public void onSuccess(FindToDoFollowUp o) {
                        // Page 1 has succeeded, so the next load-more asks for page 2.
                        pageNo++;
                        lastPage = o.isLastPage();
                        adapter.setNewData(o.getList());
                        // Turns off load-more when the server reports the last page; otherwise
                        // turns it back on after a refresh.
                        adapter.setEnableLoadMore(!lastPage);

                        // Shows the tip only for an empty page. The image and text are set on
                        // every success, so the no-order tip replaces an earlier network-error
                        // tip.
                        mRlTips.setVisibility(o.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_order);
                        mTvTip.setText(getString(R.string.tips_no_todo_list));

                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the network tip only when the list is empty, so a failed refresh
                        // keeps the rows already loaded.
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
        // Uses the current pageNo without resetting it. pageNo only grows on success, so a retry
        // after a failure asks for the same page again.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");

        Disposable d = ApiClient.getService().findToDoFollowUp(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindToDoFollowUp>() {
                    @Override
                    public void onSuccess(FindToDoFollowUp o) {
                        pageNo++;
                        lastPage = o.isLastPage();
                        // Appends the new page after the rows already shown.
                        adapter.addData(o.getList());
                        // loadMoreEnd shows the end footer and stops further requests;
                        // loadMoreComplete lets the next scroll to the end fetch again.
                        if (lastPage) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the failure footer and leaves pageNo unchanged for the retry.
                        adapter.loadMoreFail();
                    }
                });
        addDisposable(d);
    }

    /**
     * Renders each reminder into item_rv_todo_customer and keeps the context for resolving colour
     * resources.
     */
    public class TodoCustomerRecyclerAdapter extends BaseQuickAdapter<FindToDoFollowUp.ListBean, BaseViewHolder> {
        private Context context;

        public TodoCustomerRecyclerAdapter(Context context, List<FindToDoFollowUp.ListBean> data) {
            super(R.layout.item_rv_todo_customer, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, FindToDoFollowUp.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FindToDoFollowUp.ListBean item) {
            // Maps the reminder type code to a colour for the strip, and any unknown code gets the
            // "other" colour. A null code would make the string switch throw NullPointerException.
            String remindType = item.getRemindType();
            int colorRes;
            switch (remindType) {
                case "rtdk":
                    colorRes = R.color.memo_remind_type_bring_customer;
                    break;
                case "rtxd":
                    colorRes = R.color.memo_remind_type_downpayment;
                    break;
                case "rtqy":
                    colorRes = R.color.memo_remind_type_sign_contract;
                    break;
                default:
                    colorRes = R.color.memo_remind_type_other;
                    break;
            }
            ImageView ivRemindTypeColor = helper.getView(R.id.iv_remind_type_color);
            ivRemindTypeColor.setBackgroundColor(ContextCompat.getColor(context, colorRes));

            // Fills the row. The phone is formatted by its telephone type, and the book time shows
            // month-day, hour:minute and the full weekday name. The remark falls back to the empty
            // string resource when there is no follow content. The avatar depends on the client's
            // gender. Image resource 0 leaves the colour view with no image drawable, so its
            // background colour shows. setGone shows the record time only when a building id is
            // present, and shows the half-hour tip only for advance reminders.
            helper.setText(R.id.tv_customer_name, item.getClientName())// 客户名称
                    .setText(R.id.tv_customer_phone, ApplyTypeUtils.formatPhone(item.getClientTelType(), item.getClientTel()))
                    .setText(R.id.tv_building_name, item.getBuildingName())
                    .setText(R.id.tv_remind_type, item.getRemindTypeStr())
                    .setText(R.id.tv_book_time, String.format(getString(R.string.book_time_plus),
                            DateUtils.formatDate(item.getRemindTime(), "MM-dd HH:mm EEEE")))
                    .setText(R.id.tv_building_name, item.getBuildingName())
                    .setText(R.id.tv_remark, String.format(getString(R.string.remark_plus),
                            !TextUtils.isEmpty(item.getFollowContent())
                                    ? item.getFollowContent() : getString(R.string.empty)))
                    .setText(R.id.tv_record_time, DateUtils.formatDate(item.getCreateTime(), "MM-dd"))
                    .setImageResource(R.id.iv_customer_avatar, ApplyTypeUtils.getGenderAvatar(item.getClientGender()))
                    .setImageResource(R.id.iv_remind_type_color, 0)
                    .setGone(R.id.tv_record_time, !TextUtils.isEmpty(item.getBuildingId()))
                    .setGone(R.id.tv_remind_half_hour_ahead_tip, item.isAdvanceRemind());
        }
    }
}
