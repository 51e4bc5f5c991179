/*
 * Shows one customer's reminder records as a paged, pull-to-refresh list with edit and delete
 * actions on each row. initData loads the reminder-type options and builds the adapter.
 * initListener reads the customer id and the id of the reminder to highlight from the fragment
 * arguments, then fetches page one and replaces the list. onLoadMoreRequested fetches later pages
 * and appends them; it shares the inherited page counter and forceRefresh flag with initListener.
 * Pull-to-refresh and a CustomerRemindEvent both rerun initListener, and the adapter greys out
 * reminders whose time has passed.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.CustomerRemindEvent;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindFollowUp;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements the load-more and swipe-refresh callbacks itself, so the adapter and the
 * refresh layout call back into onLoadMoreRequested and onRefresh.
 */
public class RemindRecordFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_remind_record)
    RecyclerView mRvRemindRecord;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initData; both request callbacks write into it and assume it already exists when
     * a response arrives.
     */
    private RemindRecordRecyclerAdapter adapter;
    /**
     * Filled from the fragment arguments on each initListener call and empty until then; it is
     * sent as the customerId query value for every page.
     */
    private String customerId = "";
    /**
     * Id of the reminder to highlight; when it is empty, convert highlights no row.
     */
    private String remindId = "";
    private List<FindFollowUp.ListBean> remindList = new ArrayList<>();
    /**
     * Value and label pairs for reminder types, which convert uses to turn a row's type code into
     * its label; clear() before addAll keeps a repeated initData from doubling the entries.
     */
    private List<Option> remindTypeOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remind_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        showLoading();
        // 提醒类型
        remindTypeOptions.clear();
        remindTypeOptions.addAll(LocalDataUtils.getOptions(getContext(), "remindType"));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRvRemindRecord.setLayoutManager(new LinearLayoutManager(getContext(),
                OrientationHelper.VERTICAL, false));
        adapter = new RemindRecordRecyclerAdapter(remindList);
        // Handles taps on the edit and delete icons that convert registers with
        // addOnClickListener; the bean comes from the adapter's current data at the tapped
        // position.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            FindFollowUp.ListBean bean = ((FindFollowUp.ListBean) adapter.getData().get(position));
            switch (view.getId()) {
                case R.id.iv_edit:
                    // Opens the editor in edit mode with the customer id and the tapped record,
                    // using request code 19.
                    Intent intent = new Intent(getContext(), AddEditCustomerRemindActivity.class);
                    intent.putExtra("key_is_edit", true);
                    intent.putExtra("key_customer_id", customerId);
                    intent.putExtra("key_customer_follow_list_bean", bean);
                    startActivityForResult(intent, 19);
                    break;
                case R.id.iv_delete:
                    // Deletion first goes through a confirmation dialog; the position is passed
                    // along so the row can be removed locally once the server confirms.
                    showDeleteConfirmDialog(position, bean.getId());
                    break;
                default:
                    break;
            }
        });
        // Load-more is attached to this RecyclerView, so reaching the list end calls
        // onLoadMoreRequested; initListener switches it off when the first page is already the
        // last.
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRvRemindRecord);
        mRvRemindRecord.setAdapter(adapter);
    }

    /**
     * Any CustomerRemindEvent delivered on the main thread reloads from page one and re-reads the
     * arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerRemindEvent(CustomerRemindEvent event) {
        // 刷新数据
        initListener();
    }

    @Override
    public void onLoadMoreRequested() {
        // Builds the same query as initListener but with the current page, which is 2 after a
        // successful first page. A successful load of page 2 moves it to 3, while a failed one
        // leaves it at 2, so the retry asks for the same page.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(page));
        // The page size is fixed at 10 here and in initListener, and page numbers only line up
        // while the two match.
        map.put("pageSize", "10");
        map.put("userId", AccountUtils.getUserId(getContext()));
        map.put("customerId", customerId);
        Flowable observable = ApiClient.getService().findFollowUp(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<FindFollowUp> observer = new HttpResultObserver<FindFollowUp>() {
            @Override
            public void onSuccess(FindFollowUp result) {
                // page advances only on success, and forceRefresh stores whether the server
                // reported this page as the last.
                page++;
                forceRefresh = result.isLastPage();
                // Appends the rows rather than replacing them, so earlier pages stay in the list.
                adapter.addData(result.getList());
                // loadMoreEnd stops further requests; loadMoreComplete lets the next scroll to the
                // list end fire another request.
                if (forceRefresh) {
                    // 加载结束
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Marks the load-more attempt as failed without touching page.
                adapter.loadMoreFail();
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    @Override
    protected void initListener() {
        // Arguments are re-read on every refresh; if there are none, customerId and remindId keep
        // their previous values, which start out empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("key_customer_id", "");
            remindId = bundle.getString("key_remind_id", "");
        }
        // Resets paging so the response replaces the list starting from the first page.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", AccountUtils.getUserId(getContext()));
        map.put("customerId", customerId);
        Flowable observable = ApiClient.getService().findFollowUp(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<FindFollowUp> observer = new HttpResultObserver<FindFollowUp>() {
            @Override
            public void onSuccess(FindFollowUp result) {
                // After the first page, page is 2, and onLoadMoreRequested sends that value next.
                page++;
                forceRefresh = result.isLastPage();
                // Replaces every row, so a refresh drops pages that were appended earlier.
                adapter.setNewData(result.getList());
                // Disables load-more when the first page is already the last one.
                adapter.setEnableLoadMore(!forceRefresh);
                // An empty result installs the empty-state layout; it is inflated against the
                // RecyclerView's parent to get layout params but is not attached to it.
                if (result.getList().size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                            (ViewGroup) mRvRemindRecord.getParent(), false));
                }
                // Stops the spinner after success; onError does the same, so the spinner stops
                // after either outcome.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    /**
     * 下拉刷新监听器
     */
    @Override
    public void onRefresh() {
        initListener();
    }

    /**
     * 显示删除弹窗
     *
     * @param remindId 所需删除的记录id
     */
    private void showDeleteConfirmDialog(int position, String remindId) {
        // Shows the confirm layout as a custom view; the buttons get listeners only when the
        // dialog returns that view.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(R.layout.pop_confirm_view, false);
        MaterialDialog dialog = builder.show();
        View view = dialog.getCustomView();
        if (view != null) {
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            tvContent.setText(getString(R.string.make_sure_delete_remind));
            tvCancel.setOnClickListener((View v) -> dialog.dismiss());
            tvConfirm.setOnClickListener((View v) -> {
                Map<String, String> map = new HashMap<>();
                // The parameter remindId here is the tapped record's id and shadows the field that
                // holds the highlighted id.
                map.put("remindId", remindId);
                Flowable observable = ApiClient.getService().deleteRemind(map)
                        .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                        .compose(bindToLifecycle());
                DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
                    @Override
                    public void onSuccess(EmptyBean info) {
                        ToastUtils.showLongRes(R.string.delete_success);
                        // Removes the row locally at the position captured when the icon was
                        // tapped, with no reload from the server, and then closes the confirm
                        // dialog.
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position);
                        dialog.dismiss();
                    }
                };
                observable.subscribe(subscriber);
                bindRequest(subscriber);
            });
        }
    }

    /**
     * A non-static inner class, so convert can read the fragment's remindId and remindTypeOptions
     * and call getString.
     */
    public class RemindRecordRecyclerAdapter extends BaseQuickAdapter<FindFollowUp.ListBean, BaseViewHolder> {
        RemindRecordRecyclerAdapter(List<FindFollowUp.ListBean> remindList) {
            super(R.layout.item_rv_remind_record, remindList);
        }

        @Override
        protected void convert(BaseViewHolder helper, FindFollowUp.ListBean item) {
            // Both background branches set the background on every bind, because row views are
            // recycled and would otherwise keep a previous item's highlight.
            LinearLayout container = helper.getView(R.id.ll_remind_info);
            if (!TextUtils.isEmpty(remindId) && item.getId().equals(remindId)) {
                // 高亮显示
                container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_rectangle_match_stroke_corner_4dp));
            } else {
                container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_rectangle_white_stroke_corner_4dp));
            }
            // 当前时间（提前5秒）是否已超过提醒时间，true代表过期
            boolean isExpired = System.currentTimeMillis() + 5000L > item.getRemindTime();
            // For example, a reminder due 3000 ms from now gives now + 5000 > now + 3000, so it
            // already counts as expired; one due 10000 ms ahead does not.
            if (isExpired) {
                // 过期，隐藏颜色标识，隐藏编辑按钮
                helper.setGone(R.id.iv_remind_type_color, false)
                        .setGone(R.id.iv_edit, false);
            } else {
                // 未过期
                helper.setGone(R.id.iv_edit, !item.isPushed());
                // Each known type code picks its own colour resource; an unknown code keeps this
                // default colour for the other type.
                int remindTypeColor = R.color.memo_remind_type_other;
                switch (item.getRemindType()) {
                    case "rtdk":
                        remindTypeColor = R.color.memo_remind_type_bring_customer;
                        break;
                    case "rtxd":
                        remindTypeColor = R.color.memo_remind_type_downpayment;
                        break;
                    case "rtqy":
                        remindTypeColor = R.color.memo_remind_type_sign_contract;
                        break;
                    case "rtqt":
                        remindTypeColor = R.color.memo_remind_type_other;
                        break;
                    default:
                        break;
                }
                // The colour chip is made visible again here because an expired item bound earlier
                // to this recycled view may have hidden it.
                helper.setGone(R.id.iv_remind_type_color, true)
                        .setBackgroundColor(R.id.iv_remind_type_color, ContextCompat.getColor(mContext, remindTypeColor));
            }
            // 文字信息
            String remindType = LocalDataUtils.getPickerTextByValue(remindTypeOptions, item.getRemindType());
            // Keeps the first two characters of the label; a label of length 0 or 1 is left as it
            // is, since substring(0, 2) needs at least two characters.
            if (remindType.length() > 1) {
                remindType = remindType.substring(0, 2);
            }
            // Past reminders get the expired text colour. The building name shows only when the
            // item has a building id, and the half-hour tip only for an advance reminder. Empty
            // follow-up text is replaced by the empty-string resource.
            helper.setText(R.id.tv_remind_type, remindType)
                    .setTextColor(R.id.tv_remind_type, ContextCompat.getColor(mContext,
                            isExpired ? R.color.default_text_999999 : R.color.default_text_666666))
                    .setText(R.id.tv_record_time, DateUtils.formatDate(item.getCreateTime(), "MM-dd"))
                    .setText(R.id.tv_book_time, String.format(getString(R.string.book_time_plus),
                            DateUtils.formatDate(item.getRemindTime(), "yyyy-MM-dd HH:mm EEEE")))
                    .setTextColor(R.id.tv_book_time, ContextCompat.getColor(mContext,
                            isExpired ? R.color.default_text_999999 : R.color.default_text_666666))
                    .setText(R.id.tv_building_name, item.getBuildingName())
                    .setTextColor(R.id.tv_building_name, ContextCompat.getColor(mContext,
                            isExpired ? R.color.default_text_999999 : R.color.default_text_666666))
                    .setText(R.id.tv_remark, String.format(getString(R.string.remark_plus),
                            TextUtils.isEmpty(item.getFollowContent()) ? getString(R.string.empty) : item.getFollowContent()))
                    .setTextColor(R.id.tv_remark, ContextCompat.getColor(mContext,
                            isExpired ? R.color.default_text_999999 : R.color.default_text_666666))
                    .setGone(R.id.tv_building_name, !TextUtils.isEmpty(item.getBuildingId()))
                    .setGone(R.id.tv_remind_half_hour_ahead_tip, item.isAdvanceRemind())
                    // 添加点击事件
                    .addOnClickListener(R.id.iv_edit)
                    .addOnClickListener(R.id.iv_delete);
        }
    }

}
