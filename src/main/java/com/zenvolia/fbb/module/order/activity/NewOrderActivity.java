/*
 * Shows a paged order list with a record-type filter that has an optional sub-list, a time-range
 * filter, a keyword search and a QR-code overlay. Each filter change ends in onRefresh, which
 * calls initData. initData copies the filter fields into queryParams, bumps listGeneration and
 * requests page 1. onLoadMoreRequested reuses those params for later pages and drops any page that
 * a newer refresh has outdated. The begin and end time listener classes write a custom range
 * straight into package-visible fields here. A tap on an order's QR area fetches the code, shows
 * it in the mask and reports arrival. Push events for that order then close the mask or show the
 * failure reason.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.AssociatedSelectRvAdapter;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.remote.CompanyOrderListBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindReportFormat;
import com.zenvolia.fbb.entity.remote.GetQRCode;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.OrderManager;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.ClipboardUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.KeyboardUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.DealProcessView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;
import com.zenvolia.fbb.widget.dropdownmenu.ListDropDownAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Hold the last custom start and end picks, so the pickers reopen on them. They are created in
     * initListeners, which must run before either picker opens.
     */
    Calendar beginTime, endTime;

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.et_keyword)
    ClearEditText mEtKeyword;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.drop_down_layout)
    DropDownLayout mDropDownLayout;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    private ListDropDownAdapter timeAdapter;
    private String[] screenTitles, screenTimeOptions;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private AssociatedSelectRvAdapter<Option> leftAdapter;
    private AssociatedSelectRvAdapter<Option> rightAdapter;
    private String recordTypeValue = "", operationValue = "";
    /**
     * Sent as startTime and endTime; an empty string means no bound. Preset ranges fill them with
     * the current millis, and the select listeners fill them with the normalised day bounds.
     */
    String startTimeValue = "", endTimeValue = "";
    /**
     * Both must be true before the confirm button is enabled or the custom range is applied;
     * picking any preset resets both.
     */
    boolean beginTimeSelected = false, endTimeSelected = false;
    /**
     * -1 marks an unset custom bound; the click listeners test for it before using the value as a
     * picker limit.
     */
    long beginTimeMillis = -1L, endTimeMillis = -1L;
    private List<CompanyOrderListBean> orders = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private Map<String, String> queryParams = new HashMap<>();
    private ArrayList<Option> recordTypeOptions = new ArrayList<>();
    private ArrayList<Option> operationOptions = new ArrayList<>();
    /**
     * Selected rows of the record-type list and its sub-list. Row 0 is treated as the default, and
     * its title falls back to the menu's own title.
     */
    private int selectedLeftIndex = 0, selectedRightIndex = 0;
    /**
     * True while a record type with a sub-list is chosen but not yet applied. initData clears it,
     * so the menu-close listener refreshes only once.
     */
    private boolean hasSubFilter = false;
    /**
     * The order whose QR code was last requested; push events are matched against its id.
     */
    private CompanyOrderListBean selectedOrder;
    /**
     * Bumped by every refresh, so a load-more started before it can tell its page is stale.
     */
    private int listGeneration = 0;

    private ImageView qrCloseIcon;
    private TextView customerNameView, customerPhoneView, buildingNameView, expireDateView;
    private ImageView qrCodeImage;
    private TextView errorTipView;

    /**
     * Another screen's apply action changed orders, so the list is reloaded from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        initData();
    }

    /**
     * While the QR overlay is shown, back dismisses it instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDropDownLayout.isMaskVisible()) {
            mDropDownLayout.hideMask();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reacts only when the overlay is open for the same order id. The list reload at the end runs
     * for every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushOrderEvent(JPushOrderEvent event) {
        if (mDropDownLayout.isMaskVisible()
                && null != selectedOrder
                && selectedOrder.getOrderId().equals(event.getOrderId())) {
            // A successful type-2 record closes the overlay, since the visit is done.
            if (event.isSuccess() && 2 == event.getRecordType()) {
                ToastUtils.showLongRes(R.string.visit_success);
                errorTipView.setVisibility(View.GONE);
                mDropDownLayout.hideMask();
            }
            // A failed type-1 record keeps the overlay open and shows the server's reason under
            // the code.
            if (!event.isSuccess() && 1 == event.getRecordType()) {
                errorTipView.setVisibility(View.VISIBLE);
                errorTipView.setText(event.getFailReason());
            }
        }

        initData();
    }

    /**
     * Fetches the next page with the filters of the latest refresh. queryParams is rewritten only
     * in initData, so filter fields changed since then do not apply until the next refresh.
     */
    @Override
    public void onLoadMoreRequested() {
        queryParams.put("pageNo", String.valueOf(orientation));
        // Snapshot of the generation; initData increments it, so a mismatch on return means a
        // refresh replaced the list after this request left.
        final int generation = listGeneration;

        Flowable request = ApiClient.getService().orderManager(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<OrderManager> observer = new HttpResultObserver<OrderManager>() {
            @Override
            public void onSuccess(OrderManager data) {
                // A refresh started after this request replaced the list, so this page is dropped.
                if (generation != listGeneration) {
                    return;
                }
                // The page number advances only on success, so after loadMoreFail the retry asks
                // for the same page.
                orientation++;
                // isPageVisible holds the server's last-page flag; loadMoreEnd stops further
                // requests, loadMoreComplete allows the next one.
                isPageVisible = data.isLastPage();
                orderAdapter.addData(data.getList());
                if (isPageVisible) {
                    orderAdapter.loadMoreEnd();
                } else {
                    orderAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                orderAdapter.loadMoreFail();
            }
        };
        request.subscribe(observer);

        addDisposable(observer);
    }

    /**
     * Binds one order row. Common fields and visibility come first; a switch on record type then
     * fills the progress text, visit time or payment details.
     */
    class OrderAdapter extends BaseQuickAdapter<CompanyOrderListBean, BaseViewHolder> {
        List<Option> paymentTypes;

        OrderAdapter(Context mContext, List<CompanyOrderListBean> list) {
            super(R.layout.item_rv_order, list);
            this.mContext = mContext;

            // Payment options are read once per adapter and reused by every type-3 row.
            paymentTypes = LocalDataUtils.getOptions(mContext, "paymentType");
        }

        @Override
        protected void convert(BaseViewHolder holder, CompanyOrderListBean bean) {
            Option payOption;
            DealProcessView processView;

            // Visibility of each view follows the record type. The visit-time line is tied to
            // types 2 and 4, and pay type and progress view to type 3. Copy and QR clicks go to
            // the child-click listener.
            holder.setText(R.id.tv_customer_name, bean.getClientName())
                    .setText(R.id.tv_customer_phone,
                            FormatUtils.formatPhoneNumber(bean.getClientTelType(), bean.getClientTel()))
                    .setText(R.id.tv_building_name, bean.getBuildingName())
                    .setText(R.id.tv_time, DateUtils.formatTime(mContext, bean.getLastRecordTypeUpdateDate()))
                    .setText(R.id.tv_order_process, LocalDataUtils.getRecordTypeText(mContext, bean.getRecordType()))

                    .setImageResource(R.id.iv_avatar, FormatUtils.getGenderIcon(bean.getClientGender()))
                    .setImageResource(R.id.iv_stamp, FormatUtils.getFormStatusIcon(mContext, bean.getOrderStatus()))

                    .setGone(R.id.tv_process_description, FormatUtils.isActiveStatus(bean.getRecordType()))
                    .setGone(R.id.iv_stamp, FormatUtils.isTerminalStatus(bean.getOrderStatus()))
                    .setGone(R.id.tv_copy, FormatUtils.isFlagOne(bean.getRecordType()))
                    .setGone(R.id.rl_qr_code, FormatUtils.isSpecialOrderFlow(mContext, bean.getIsThirdBuildingOrder(), bean.getRecordType(), bean.getRecordOperation()))

                    .setGone(R.id.tv_visit_time, bean.getRecordType() == 2 || bean.getRecordType() == 4)
                    .setGone(R.id.tv_pay_type, bean.getRecordType() == 3)
                    .setGone(R.id.deal_process_view, bean.getRecordType() == 3)

                    .addOnClickListener(R.id.tv_copy)
                    .addOnClickListener(R.id.rl_qr_code);

            // The switch runs after the chain, so its settings win. For example, a type-4 row with
            // operation 14 changes the description's earlier visibility.
            switch (bean.getRecordType()) {
                case 1:
                    holder.setText(R.id.tv_process_description, LocalDataUtils.getOperationText(mContext, bean.getRecordOperation()))
                            .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, FormatUtils.getApplyStatusColor(bean.getRecordOperation())));
                    break;

                case 2:
                    holder.setText(R.id.tv_process_description, "")
                            .setText(R.id.tv_visit_time, String.format(getString(R.string.real_visit_time_plus),
                                    DateUtils.formatTime(mContext, bean.getRealArriveTime())));
                    break;

                case 3:
                    // Type 3 shows the payment method by looking up getPayType in paymentTypes; an
                    // unmatched value leaves the label empty rather than failing.
                    processView = holder.getView(R.id.deal_process_view);
                    payOption = LocalDataUtils.findOptionByValue(paymentTypes, bean.getPayType());

                    FormatUtils.setupDealProgress(processView, paymentTypes, bean.getPayType(), bean.getRecordOperation());

                    holder.setText(R.id.tv_pay_type, payOption != null ? payOption.getPickerViewText() : "")
                            .setText(R.id.tv_process_description, "")
                            .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, R.color.default_text_666666));
                    break;

                case 4:
                    // Provisional rows show the provisional date prefixed by its label, using the
                    // same yyyy-MM-dd pattern as the custom range.
                    holder.setText(R.id.tv_process_description, LocalDataUtils.getProvisionalText(mContext, bean.getRecordOperation()))
                            .setTextColor(R.id.tv_process_description, ContextCompat.getColor(mContext, R.color.apply_status_invalid))
                            .setGone(R.id.tv_process_description, 14 == bean.getRecordOperation())
                            .setText(R.id.tv_visit_time, getString(R.string.provisional_date)
                                    + "：" + DateUtils.formatDate(bean.getProvisionalTime(), "yyyy-MM-dd"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The search button applies the keyword in mEtKeyword through a normal refresh.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        onRefresh();
    }

    /**
     * Builds the list views in code: a refresh layout wraps the RecyclerView, and that layout
     * becomes the drop-down menu's content view.
     */
    private void refreshUserInfo() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10f)));
        orderAdapter = new OrderAdapter(this, orders);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads the row from the adapter's current data, so positions stay right after
                // load-more appends.
                CompanyOrderListBean orderListBean = (CompanyOrderListBean) baseQuickAdapter.getData().get(position);
                Intent intent = new Intent(NewOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("key_order_id", orderListBean.getOrderId());
                // Opens the order detail with request code 11.
                startActivityForResult(intent, 11);
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CompanyOrderListBean order = (CompanyOrderListBean) baseQuickAdapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_copy:
                        // Fetches the order's report text from the server and copies it to the
                        // clipboard on success.
                        Map<String, String> params = new HashMap<>();
                        params.put("orderId", order.getOrderId());

                        Flowable request = ApiClient.getService().findReportFormat(params)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindToLifecycle());
                        HttpResultObserver<FindReportFormat> observer = new HttpResultObserver<FindReportFormat>() {
                            @Override
                            public void onSuccess(FindReportFormat data) {
                                ClipboardUtils.copyToClipboard(data.getReportFormatInfo());
                                ToastUtils.showLongRes(R.string.copy_report_format_to_clipboard);
                            }
                        };
                        request.subscribe(observer);

                        addDisposable(observer);
                        break;

                    // Fetches the QR code and, on success, opens the overlay and reports arrival.
                    case R.id.rl_qr_code:
                        requestQrCode(order);
                        break;

                    default:
                        break;
                }
            }
        });
        // Load-more is triggered by scrolling recyclerView to its end and is handled by
        // onLoadMoreRequested.
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(orderAdapter);

        refreshLayout = new SwipeRefreshLayout(this);
        refreshLayout.setColorSchemeResources(R.color.global_theme_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.addView(recyclerView);

        // The title and time-option arrays must be loaded before initPopupViews, whose time list
        // and listeners read them.
        screenTitles = getResources().getStringArray(R.array.screen_title_order);
        screenTimeOptions = getResources().getStringArray(R.array.screen_order_time);

        initPopupViews();
        // Tab titles and popupViews pair by index: the record-type panel is tab 0 and the time
        // panel is tab 1, matching the add order at the end of initPopupViews.
        mDropDownMenu.setupMenu(Arrays.asList(screenTitles), popupViews, refreshLayout);
    }

    /**
     * Builds both drop-down panels. The record-type panel has a left list of types and a right
     * sub-list; the time panel has preset ranges plus a custom begin/end picker with a confirm
     * button.
     */
    private void initPopupViews() {
        // 加载所有本地数据
        recordTypeOptions.addAll(LocalDataUtils.getOptions(this, "recordType"));
        operationOptions.addAll(LocalDataUtils.getOptions(this, "operation"));
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_associate_select, null);
        leftRecyclerView = contentLayout.findViewById(R.id.rv_left);
        rightRecyclerView = contentLayout.findViewById(R.id.rv_right);
        leftRecyclerView.setVisibility(View.VISIBLE);
        // The right list starts with the operation options; a left pick replaces them through
        // setNewData.
        leftAdapter = new AssociatedSelectRvAdapter<>(recordTypeOptions);
        rightAdapter = new AssociatedSelectRvAdapter<>(operationOptions);
        // Choosing type 1 or 4 opens a sub-list, and the list refreshes when a sub-item is picked
        // or the menu closes. Any other type refreshes and closes at once.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Re-tapping the selected type changes nothing. It closes the menu only when that
                // type has no sub-list, so the sub-list stays reachable.
                if (selectedLeftIndex != position) {
                    selectedLeftIndex = position;

                    ((AssociatedSelectRvAdapter) baseQuickAdapter).setSelectedPosition(selectedLeftIndex);
                    baseQuickAdapter.notifyDataSetChanged();

                    // The option is read after the new index is stored, so recordTypeValue always
                    // matches the highlighted row.
                    Option option = (Option) baseQuickAdapter.getData().get(selectedLeftIndex);
                    recordTypeValue = option.getOptionValue();

                    // 重置二级菜单的选中项
                    selectedRightIndex = 0;
                    rightAdapter.setSelectedPosition(selectedRightIndex);
                    operationValue = "";

                    // 加载二级菜单内容
                    if (String.valueOf(1).equals(recordTypeValue)) {
                        // Refresh is deferred to the sub-list pick or the menu-close listener.
                        hasSubFilter = true;
                        rightRecyclerView.setVisibility(View.VISIBLE);
                        rightAdapter.setNewData(LocalDataUtils.getOptions(NewOrderActivity.this, "operation"));
                    } else {
                        if (String.valueOf(4).equals(recordTypeValue)) {
                            hasSubFilter = true;
                            rightRecyclerView.setVisibility(View.VISIBLE);
                            rightAdapter.setNewData(LocalDataUtils.getOptions(NewOrderActivity.this, "provisional"));
                        } else {
                            // Row 0 restores the default tab title; other rows show their own
                            // text.
                            mDropDownMenu.setTabMenuText(0 == selectedLeftIndex ? screenTitles[0] : option.getShowText());
                            onRefresh();
                            mDropDownMenu.closeMenu();
                            rightRecyclerView.setVisibility(View.GONE);
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The empty branch leaves the menu open so a sub-item can still be chosen.
                    if (String.valueOf(1).equals(recordTypeValue)
                            || String.valueOf(4).equals(recordTypeValue)) {
                    } else {
                        mDropDownMenu.closeMenu();
                    }
                }
            }
        });
        // A new sub-item sets the tab text and operation, then refreshes; the menu closes in every
        // case. onRefresh clears hasSubFilter first, so the close listener does not send a second
        // request.
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (selectedRightIndex != i) {
                    selectedRightIndex = i;
                    Option option = (Option) baseQuickAdapter.getData().get(i);
                    ((AssociatedSelectRvAdapter) baseQuickAdapter).setSelectedPosition(selectedRightIndex);
                    BaseQuickAdapter option_adapter = baseQuickAdapter;
                    option_adapter.notifyDataSetChanged();
                    // Sub-row 0 shows only the type's text; other rows append the sub-item text,
                    // so a type picked with its first sub-item shows the type alone.
                    mDropDownMenu.setTabMenuText(i == 0 ? leftAdapter.getData().get(selectedLeftIndex).getShowText() : leftAdapter.getData().get(selectedLeftIndex).getShowText() + option.getPickerViewText());
                    operationValue = option.getOptionValue();
                    onRefresh();
                }
                mDropDownMenu.closeMenu();
            }
        });
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        leftRecyclerView.setAdapter(leftAdapter);
        rightRecyclerView.setAdapter(rightAdapter);
        // If the menu closes while a sub-list is pending, this applies the type with the empty
        // operation set by the left click.
        mDropDownMenu.setOnMenuCloseListener(new DropDownMenu.OnMenuCloseListener() {
            @Override
            public void onMenuClose(int position) {
                if (hasSubFilter) {
                    mDropDownMenu.setTabMenuText(leftAdapter.getData().get(selectedLeftIndex).getShowText());
                    onRefresh();
                }
            }
        });

        // 初始化时间列表
        View timeLayout = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);
        // Time panel: preset rows apply at once, while the custom begin/end pair applies only
        // through confirm.
        ListView timeListView = timeLayout.findViewById(R.id.lv_time);
        TextView beginTimeView = timeLayout.findViewById(R.id.tv_begin_time);
        TextView endTimeView = timeLayout.findViewById(R.id.tv_end_time);
        Button confirmButton = timeLayout.findViewById(R.id.btn_confirm);
        timeListView.setDividerHeight(0);
        timeAdapter = new ListDropDownAdapter(this, Arrays.asList(screenTimeOptions));
        timeListView.setAdapter(timeAdapter);
        // Any preset row discards a half-entered custom range and disables confirm, so a custom
        // range must be picked again in full.
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                timeAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[1] : screenTimeOptions[position]);
                // 时间筛选需要重置确定按钮的状态
                beginTimeSelected = false;
                endTimeSelected = false;
                confirmButton.setEnabled(false);
                beginTimeMillis = -1L;
                endTimeMillis = -1L;
                beginTimeView.setText("");
                endTimeView.setText("");

                // One "now" is read per click and used as the end of every preset range.
                Calendar now = Calendar.getInstance();

                // Row 0 clears both bounds. Rows 1 to 5 start at today, the week start, the month
                // start, or DateUtils.getMonthsAgoStartMillis with 2 and 5, and all end now.
                switch (position) {
                    case 0:
                        startTimeValue = "";
                        endTimeValue = "";
                        break;
                    case 1:
                        startTimeValue = String.valueOf(DateUtils.getStartOfToday());
                        endTimeValue = String.valueOf(now.getTimeInMillis());
                        break;
                    case 2:
                        startTimeValue = String.valueOf(DateUtils.getStartOfWeek());
                        endTimeValue = String.valueOf(now.getTimeInMillis());
                        break;
                    case 3:
                        startTimeValue = String.valueOf(DateUtils.getStartOfMonth());
                        endTimeValue = String.valueOf(now.getTimeInMillis());
                        break;
                    case 4:
                        startTimeValue = String.valueOf(DateUtils.getMonthsAgoStartMillis(2));
                        endTimeValue = String.valueOf(now.getTimeInMillis());
                        break;
                    case 5:
                        startTimeValue = String.valueOf(DateUtils.getMonthsAgoStartMillis(5));
                        endTimeValue = String.valueOf(now.getTimeInMillis());
                        break;

                    default:
                        break;
                }

                // Closing before the refresh lets the spinner show on the visible list.
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });
        // The listener classes get this activity and write the custom range into its
        // package-visible fields.
        beginTimeView.setOnClickListener(new BeginTimeClickListener(this, beginTimeView, confirmButton));
        endTimeView.setOnClickListener(new EndTimeClickListener(this, endTimeView, confirmButton));
        // startTimeValue and endTimeValue were already set by the select listeners, so confirm
        // only applies them.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (beginTimeSelected && endTimeSelected) {
                    mDropDownMenu.closeMenu();
                    mDropDownMenu.setTabText(1, getString(R.string.customer_time));

                    onRefresh();
                    // -1 clears the preset highlight, since a custom range is active.
                    timeAdapter.setSelectedPosition(-1);
                } else {
                    ToastUtils.showLongRes(R.string.select_query_time);
                }
            }
        });
        popupViews.add(contentLayout);
        popupViews.add(timeLayout);
    }

    /**
     * Builds the QR overlay and keeps references to its fields, so showQrCode and the push handler
     * can update them.
     */
    private void initQrDialog() {
        /* 二维码 */
        View qrView = PopupHelper.createQrCodeView(this);
        qrCloseIcon = qrView.findViewById(R.id.iv_close);
        qrCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropDownLayout.hideMask();
            }
        });
        customerNameView = qrView.findViewById(R.id.tv_customer_name);
        customerPhoneView = qrView.findViewById(R.id.tv_customer_phone);
        buildingNameView = qrView.findViewById(R.id.tv_building_name);
        expireDateView = qrView.findViewById(R.id.tv_expire_date);
        qrCodeImage = qrView.findViewById(R.id.qr_code_image);
        errorTipView = qrView.findViewById(R.id.tv_error_tip);

        // Outside taps do not close the overlay; only the close icon, back or a success push hides
        // it.
        mDropDownLayout.setCanceledOnTouchOutside(false);
        mDropDownLayout.setDropDownMenu(qrView);
    }

    /**
     * refreshUserInfo must run first: it creates the refresh layout and the list that initData and
     * the load-more logic use.
     */
    @Override
    protected void initViews() {
        showLoading();

        refreshUserInfo();
        initQrDialog();
    }

    /**
     * Resets paging and reloads page 1 with the current filters; every filter change, search and
     * event ends here.
     */
    @Override
    protected void initData() {
        refreshLayout.setRefreshing(true);
        // Clearing it here prevents a later menu close from sending a second identical request.
        hasSubFilter = false;
        // Outdates any load-more still in flight, so its page is not appended to the new list.
        listGeneration++;
        // Page 1 is requested now; success raises the counter to 2, which the next load-more then
        // asks for.
        orientation = 1;

        queryParams.put("pageNo", String.valueOf(orientation));
        queryParams.put("pageSize", "10");
        queryParams.put("recordType", recordTypeValue);
        queryParams.put("operation", operationValue);
        queryParams.put("startTime", startTimeValue);
        queryParams.put("endTime", endTimeValue);
        // Keyword text is read at refresh time, so typing alone does not filter.
        queryParams.put("clientInfo", mEtKeyword.getText().toString());

        Flowable request = ApiClient.getService().orderManager(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<OrderManager> observer = new HttpResultObserver<OrderManager>() {
            @Override
            public void onSuccess(OrderManager orderManager) {
                // Mirrors the load-more path: advance the page and store the last-page flag.
                orientation++;
                isPageVisible = orderManager.isLastPage();
                orderAdapter.setNewData(orderManager.getList());
                // Load-more stays enabled only while more pages remain.
                orderAdapter.setEnableLoadMore(!isPageVisible);

                // 没有数据时显示空视图
                if (0 == orderManager.getList().size()) {
                    // The empty view is inflated against the list's parent without attaching it;
                    // the adapter places it.
                    orderAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view
                            , (ViewGroup) recyclerView.getParent(), false));
                }

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The spinner is stopped on failure too, or it would keep running.
                refreshLayout.setRefreshing(false);
            }
        };
        request.subscribe(observer);

        addDisposable(observer);
    }

    /**
     * Creates the Calendars the time pickers read and write, and wires the keyboard search action
     * to a refresh.
     */
    @Override
    protected void initListeners() {
        beginTime = Calendar.getInstance();
        endTime = Calendar.getInstance();
        mEtKeyword.setHint(R.string.input_customer_phone_name);
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == 3) {
                    // 对应于软键盘的搜索按钮
                    onRefresh();
                    KeyboardUtils.hideKeyboard(NewOrderActivity.this);
                }
                // Returning false leaves the event to the editor's default handling.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    private void requestQrCode(CompanyOrderListBean orderBean) {
        // Stored before the request, so push events can be matched to this order while the overlay
        // is open.
        selectedOrder = orderBean;

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderBean.getOrderId());

        Flowable request = ApiClient.getService().getQRCode(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<GetQRCode> subscriber = new DialogSubscriber<GetQRCode>(loadingDialog) {
            @Override
            public void onSuccess(GetQRCode data) {
                // Arrival is reported only after the code is shown; a failed fetch reports
                // nothing.
                showQrCode(orderBean, data);
                // 告诉服务端已经到达现场
                markArrived(orderBean.getOrderId());
            }
        };
        request.subscribe(subscriber);

        addDisposable(subscriber);
    }

    /**
     * Fills the overlay from the list row and the server response; the expiry shows as MM-dd
     * HH:mm.
     */
    private void showQrCode(CompanyOrderListBean orderBean, GetQRCode qrData) {
        customerNameView.setText(orderBean.getClientName());
        customerPhoneView.setText(orderBean.getClientTelType() + " " + orderBean.getClientTel());
        buildingNameView.setText(orderBean.getBuildingName());
        expireDateView.setText(String.format(getString(R.string.expire_date_plus), DateUtils.formatDate(qrData.getDate(), "MM-dd HH:mm")));
        PopupHelper.showBase64Image(qrData.getQrCode(), qrCodeImage);

        // Clears any failure text left from an earlier order before the overlay opens.
        errorTipView.setText("");
        errorTipView.setVisibility(View.GONE);

        mDropDownLayout.showMask();
    }

    /**
     * 告诉服务端已经到达现场
     *
     * @param orderId 订单ID
     */
    private void markArrived(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        Flowable request = ApiClient.getService().arrive(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        // The response is ignored; the request only informs the server.
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>(false) {
            @Override
            public void onSuccess(EmptyBean data) {

            }
        };
        request.subscribe(observer);

        addDisposable(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order;
    }
}
