/*
 * Shows a company's orders in a paged list under a drop-down menu with three filter tabs: record
 * type with an optional second level, time range, and staff member. A store picker row sits above
 * the list. initData picks a path by role: a company-charge account loads the store list first,
 * and its success starts the order and staff loads, while a store-charge account is fixed to its
 * own store. Every filter handler writes the shared fields (recordType, operation, startTime,
 * endTime, userId, storeId) and then calls reloadOrders, which copies them into queryParams and
 * bumps listGeneration. onLoadMoreRequested reuses that copy and drops pages from an older
 * generation. The custom date range is set by four helper listener classes that write this
 * activity's package-private time fields directly.
 */
package com.zenvolia.fbb.module.boss;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.AssociatedSelectRvAdapter;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.CompanyOrderRvAdapter;
import com.zenvolia.fbb.entity.remote.CompanyOrderListBean;
import com.zenvolia.fbb.entity.remote.FindCompanyOrder;
import com.zenvolia.fbb.entity.remote.FindCompanyUser;
import com.zenvolia.fbb.entity.remote.FindStoreListByCompanyId;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.StaffBean;
import com.zenvolia.fbb.entity.remote.StoreListBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.view.picker.OptionsPicker;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;
import com.zenvolia.fbb.widget.dropdownmenu.ListDropDownAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desciption 公司权限的订单
 */
public class CompanyOrderActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.dropDownMenu) DropDownMenu mDropDownMenu;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;

    // 选择门店
    private ImageView selectStoreIcon;
    /**
     * Shows the current store's name. highlightCurrentStore and the store picker rewrite it, and
     * so does initData for a store-charge account.
     */
    private TextView selectedStoreText;
    /**
     * Index into stores used to preselect the picker. 0 is the "unlimited" placeholder that
     * loadStores puts first.
     */
    private int selectedStoreIndex = 0;

    /**
     * Default tab titles: 0 is record type, 1 is time and 2 is staff. A tab falls back to its
     * default title when its first, unfiltered option is chosen.
     */
    private String[] screenTitles;
    /**
     * Preset time range labels, whose positions match the cases of the switch in the time list
     * listener.
     */
    private String[] timeTitles;

    // 自定义时间的开始、结束日期
    Calendar startCalendar;
    /**
     * Both calendars keep the last picked date so the pickers reopen on it. They are
     * package-private because the start/end listener classes write them.
     */
    Calendar endCalendar;
    // 开始
    long startTimeMillis = -1;
    // 结束
    long endTimeMillis = -1;
    /**
     * Set by the select listeners and cleared when a preset is chosen. The confirm button needs
     * both, and a millis value of -1 means no date has been picked.
     */
    boolean hasStartTime = false;
    boolean hasEndTime = false;

    /**
     * The left list holds record types. The right list holds the second level and is shown only
     * for record types 1 and 4.
     */
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView orderRecycler;
    private CompanyOrderRvAdapter orderAdapter;

    private ListDropDownAdapter timeAdapter;
    /**
     * Backed by the users list itself, so refreshUserInfo changes that list in place and then
     * calls notifyDataSetChanged.
     */
    private ListDropDownAdapter companyUserAdapter;
    private AssociatedSelectRvAdapter<Option> leftSelectAdapter;
    private AssociatedSelectRvAdapter<Option> rightSelectAdapter;

    /**
     * An empty value means no staff filter. It is preset from the intent's StaffBean and replaced
     * by the staff list popup.
     */
    private String userId = "";
    /**
     * The second-level option value. It is reset to "" whenever the record type changes.
     */
    private String operation = "";
    /**
     * Millisecond timestamps kept as strings and sent as they are. An empty value means no bound.
     * These are package-private because the select listeners set them.
     */
    String startTime = "";
    String endTime = "";
    private String recordType = "";
    /**
     * When empty, the storeId key is left out of both the order query and the staff query.
     */
    private String storeId = "";
    /**
     * Checked in initData in this order, so the company role wins when both are true. If neither
     * is true, initData starts no request.
     */
    private boolean hasStoreAdmin;
    private boolean isUserAdmin;

    /**
     * Only reloadOrders rebuilds this map. Load-more pages therefore keep the filters
     * of the last full reload and change only pageNo.
     */
    private Map<String, Object> queryParams = new HashMap<>();
    /**
     * Bumped by every reload, so a load-more started before it can tell its page is stale.
     */
    private int listGeneration = 0;

    /**
     * Entry 0 is an "unlimited" placeholder with id "", so picking it clears storeId. Only
     * loadStores fills this list.
     */
    private List<StoreListBean> stores = new ArrayList<>();
    /**
     * Entry 0 is an "unlimited" placeholder with id "", so picking it clears the staff filter.
     */
    private List<FindCompanyUser.UserListBean> users = new ArrayList<>();

    /**
     * Order must match screenTitles, because setupMenu pairs tab i with popup i: type popup, time
     * popup, staff list.
     */
    private List<View> popupViews = new ArrayList<>();
    private List<CompanyOrderListBean> orders = new ArrayList<>();

    private ArrayList<Option> recordTypes = new ArrayList<>();
    private ArrayList<Option> operations = new ArrayList<>();

    /**
     * Position 0 in each list is treated as the unfiltered choice.
     */
    private int leftSelectedIndex = 0;
    private int rightSelectedIndex = 0;
    /**
     * True while a record type with a second level is chosen and no second-level option has been
     * applied yet. reloadOrders clears it, so onMenuClose reloads only when the menu closes in
     * that state.
     */
    private boolean hasSubOptions = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_order;
    }

    @Override
    protected void initViews() {
        // Both start at now, so a picker opened before any choice shows today.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // A staff bean in the intent presets the staff and store filters. Without one, both stay
        // empty, meaning all.
        StaffBean staffData = getIntent().getParcelableExtra("key_staff_bean");
        if (staffData != null) {
            userId = staffData.getAgentId();
            storeId = staffData.getStoreId();
        }

        showLoading();
        // Creates selectedStoreText, the adapters and screenTitles. initData and the request
        // callbacks use all of these, so this has to have run before them.
        initDropDownMenu();
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.title_company_order);
    }

    @Override
    protected void initData() {
        hasStoreAdmin = AccountUtils.isCompanyCharge(this);
        isUserAdmin = AccountUtils.isStoreCharge(this);
        if (hasStoreAdmin) {
            // Stores come first: their success handler calls reloadOrders and refreshUserInfo, so
            // highlightCurrentStore can later find the store by id.
            loadStores();
        } else if (isUserAdmin) {
            // A store-charge account is fixed to its own store. stores stays empty, so the store
            // row never opens the picker.
            storeId = AccountUtils.getStoreId(this);
            selectedStoreText.setText(String.format(getString(R.string.current_store_plus), AccountUtils.getStoreName(this)));
            reloadOrders();
            refreshUserInfo();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // orientation holds the next page number. reloadOrders leaves it at 2 after page 1, so the
        // first load-more asks for page 2, and success moves it to 3.
        queryParams.put("pageNo", orientation);
        // Captured now and compared in onSuccess, because a reload may bump listGeneration while
        // this request is in flight.
        final int generation = listGeneration;

        Flowable observable = ApiClient.getService().findCompanyOrder(queryParams)
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindToLifecycle());

        HttpResultObserver<FindCompanyOrder> observer = new HttpResultObserver<FindCompanyOrder>() {
            @Override
            public void onSuccess(FindCompanyOrder data) {
                // A reload started after this request replaced the list, so this page is dropped.
                if (generation != listGeneration) {
                    return;
                }
                orientation++;
                // isPageVisible holds the server's last-page flag. When it is true, loadMoreEnd
                // stops further load-more requests.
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
                // orientation is not advanced on failure, so the next load-more asks for the same
                // page again.
                orderAdapter.loadMoreFail();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Fetches the company's staff, narrowed to storeId when one is set. It rebuilds users with the
     * placeholder first, then reapplies the store and staff highlights. It is called again on
     * every store change.
     */
    private void refreshUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", AccountUtils.getCompanyId(this));
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }

        Flowable observable = ApiClient.getService().findCompanyUser(params)
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindToLifecycle());

        HttpResultObserver<FindCompanyUser> observer = new HttpResultObserver<FindCompanyUser>() {
            @Override
            public void onSuccess(FindCompanyUser data) {
                // Cleared first so repeated calls after store changes do not pile up entries.
                users.clear();

                FindCompanyUser.UserListBean all = new FindCompanyUser.UserListBean();
                all.setId("");
                all.setUserName(getResources().getString(R.string.unlimited));
                users.add(all);
                users.addAll(data.getUserList());

                companyUserAdapter.notifyDataSetChanged();

                // Runs here because on the company path this callback follows loadStores' success,
                // so both stores and users are filled by then.
                highlightCurrentStore();
                highlightCurrentUser();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    // 按当前筛选条件重新加载第一页订单
    private void reloadOrders() {
        hasSubOptions = false;
        // Makes any load-more already in flight discard its page.
        listGeneration++;
        orientation = 1;
        // Cleared before refilling so a storeId from an earlier filter does not linger once
        // storeId becomes empty.
        queryParams.clear();
        queryParams.put("pageNo", orientation);
        queryParams.put("pageSize", "10");
        queryParams.put("startTime", startTime);
        queryParams.put("endTime", endTime);
        // Only storeId is left out when empty. userId, recordType, operation and both times are
        // always sent, even as "".
        if (!TextUtils.isEmpty(storeId)) {
            queryParams.put("storeId", storeId);
        }
        queryParams.put("userId", userId);
        queryParams.put("recordType", recordType);
        queryParams.put("operation", operation);

        Flowable observable = ApiClient.getService().findCompanyOrder(queryParams)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindToLifecycle());

        DialogSubscriber<FindCompanyOrder> subscriber = new DialogSubscriber<FindCompanyOrder>(loadingDialog) {
            @Override
            public void onSuccess(FindCompanyOrder data) {
                // After page 1, orientation is 2, the page onLoadMoreRequested asks for next.
                orientation++;
                isPageVisible = data.isLastPage();

                orderAdapter.setNewData(data.getList());
                // Load-more is turned off when page 1 is already the last page.
                orderAdapter.setEnableLoadMore(!isPageVisible);
                // The empty view is attached only when a reload returns no rows.
                if (data.getList().size() == 0) {
                    orderAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                            (ViewGroup) orderRecycler.getParent(), false));
                }
            }
        };

        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    private void loadStores() {
        // Shown by hand because this request does not use applyLoadingDialog. onError dismisses it
        // here, and on success reloadOrders runs with the same loadingDialog.
        loadingDialog.show();

        orientation = 1;
        Map<String, String> params = new HashMap<>();
        params.put("companyId", AccountUtils.getCompanyId(this));
        params.put("pageNo", String.valueOf(orientation));
        // Only the first page of up to 50 stores is requested.
        params.put("pageSize", "50");

        Flowable observable = ApiClient.getService().findStoreListByCompanyId(params)
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindToLifecycle());

        HttpResultObserver<FindStoreListByCompanyId> observer = new HttpResultObserver<FindStoreListByCompanyId>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(FindStoreListByCompanyId data) {
                stores.clear();
                // The arrow appears only once stores are loaded, which is also when the picker can
                // open.
                selectStoreIcon.setVisibility(View.VISIBLE);

                StoreListBean all = new StoreListBean();
                all.setStoreName(CompanyOrderActivity.this.getResources().getString(R.string.unlimited));
                all.setId("");
                stores.add(all);
                stores.addAll(data.getList());

                reloadOrders();

                refreshUserInfo();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    private void highlightCurrentUser() {
        int size = users.size();
        for (int i = 0; i < size; i++) {
            FindCompanyUser.UserListBean item = users.get(i);
            // The search stops at the first id that equals userId. With an empty userId nothing
            // is highlighted and the tab keeps its title.
            if (!TextUtils.isEmpty(userId) && userId.equals(item.getId())) {
                companyUserAdapter.setSelectedPosition(i);
                // Tab 2 is the staff tab. The placeholder at index 0 shows the default title
                // instead of "unlimited".
                mDropDownMenu.setTabText(2, i == 0 ? screenTitles[2] : item.getUserName());
                return;
            }
        }
    }

    /**
     * Company role only. It finds storeId in stores and updates the picker index and the label. An
     * empty or unmatched storeId leaves both unchanged.
     */
    private void highlightCurrentStore() {
        if (hasStoreAdmin) {
            int size = stores.size();
            for (int i = 0; i < size; i++) {
                StoreListBean item = stores.get(i);
                if (!TextUtils.isEmpty(storeId) && storeId.equals(item.getId())) {
                    selectedStoreIndex = i;
                    selectedStoreText.setText(String.format(getString(R.string.current_store_plus), item.getStoreName()));
                    return;
                }
            }
        }
    }

    /**
     * Builds the content under the menu: a vertical layout holding the store row, with a
     * swipe-refresh layout wrapping the order list below it.
     */
    private void initDropDownMenu() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 选择门店
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_company_order_select, null);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.rl_select_store);
        selectStoreIcon = relativeLayout.findViewById(R.id.iv_select_store);
        selectedStoreText = relativeLayout.findViewById(R.id.tv_selected_store);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size must exceed 1 because entry 0 is the placeholder. With only it, or with
                // none on the store-charge path, taps do nothing.
                if (stores.size() > 1) {
                    OptionsPicker.OptionsPickerBuilder builder = new OptionsPicker.OptionsPickerBuilder(CompanyOrderActivity.this, new OptionsPicker.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 indexes stores directly. Choosing 0 sets storeId to "" and
                            // removes the store filter.
                            selectedStoreIndex = options1;
                            StoreListBean item = stores.get(selectedStoreIndex);
                            storeId = item.getId();

                            selectedStoreText.setText(String.format(getString(R.string.current_store_plus), item.getPickerViewText()));

                            // Orders are reloaded for the new store, and then the staff list is
                            // refetched for that store. userId is left as it was.
                            reloadOrders();

                            // 刷新员工数据
                            refreshUserInfo();
                        }
                    });
                    builder.setSelectOptions(selectedStoreIndex);
                    OptionsPicker build = builder.build();
                    build.setPicker(stores);
                    build.show();
                }
            }
        });

        orderRecycler = new RecyclerView(this);
        orderRecycler.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        orderRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        orderRecycler.addItemDecoration(new InsetDividerItemDecoration(this, RecyclerView.VERTICAL,
                SizeUtils.dpToPx(10.0F)));
        orderAdapter = new CompanyOrderRvAdapter(this, orders);
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is bound to orderRecycler, and its requests arrive in onLoadMoreRequested.
        orderAdapter.setOnLoadMoreListener(this, orderRecycler);
        orderRecycler.setAdapter(orderAdapter);

        refreshLayout = new SwipeRefreshLayout(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.addView(orderRecycler);

        linearLayout.addView(inflate);
        linearLayout.addView(refreshLayout);

        // Loaded before initPopupViews and setupMenu, which both index into these arrays.
        screenTitles = getResources().getStringArray(R.array.screen_title_company_order);
        timeTitles = getResources().getStringArray(R.array.time);

        initPopupViews();

        mDropDownMenu.setupMenu(Arrays.asList(screenTitles), popupViews, linearLayout);
    }

    private void initPopupViews() {
        // recordTypes fills the left list. operations is the right list's starting content until a
        // record type replaces it.
        recordTypes.addAll(LocalDataUtils.getOptions(this, "recordType"));
        operations.addAll(LocalDataUtils.getOptions(this, "operation"));

        LinearLayout popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_associate_select, null);
        leftRecycler = popupLayout.findViewById(R.id.rv_left);
        rightRecycler = popupLayout.findViewById(R.id.rv_right);
        leftRecycler.setVisibility(View.VISIBLE);
        leftSelectAdapter = new AssociatedSelectRvAdapter<>(recordTypes);
        rightSelectAdapter = new AssociatedSelectRvAdapter<>(operations);
        leftSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeated tap on the current record type only closes the menu when that type
                // has no second level. For types 1 and 4 the menu stays open so a second-level
                // option can still be picked.
                if (leftSelectedIndex != position) {
                    leftSelectedIndex = position;
                    ((AssociatedSelectRvAdapter) adapter).setSelectedPosition(leftSelectedIndex);
                    adapter.notifyDataSetChanged();
                    Option item = (Option) adapter.getData().get(leftSelectedIndex);
                    recordType = item.getOptionValue();

                    // 清除操作类型, 显示所有
                    rightSelectedIndex = 0;
                    // Each new record type starts its second level at position 0, treated as
                    // "all".
                    rightSelectAdapter.setSelectedPosition(rightSelectedIndex);
                    operation = "";

                    // 类型1和4还有下一级选项
                    if (String.valueOf(1).equals(recordType)) {
                        // No reload happens yet. It waits for a second-level tap, or for the menu
                        // to close, which onMenuClose handles.
                        hasSubOptions = true;
                        rightRecycler.setVisibility(View.VISIBLE);
                        // Type 1 takes its second level from "operation" options and type 4 from
                        // "provisional". The list is rebuilt on every switch.
                        rightSelectAdapter.setNewData(LocalDataUtils.getOptions(CompanyOrderActivity.this, "operation"));
                    } else if (String.valueOf(4).equals(recordType)) {
                        hasSubOptions = true;
                        rightRecycler.setVisibility(View.VISIBLE);
                        rightSelectAdapter.setNewData(LocalDataUtils.getOptions(CompanyOrderActivity.this, "provisional"));
                    } else {
                        // For types without a second level, the tab is set and then onRefresh
                        // reloads the orders. That reload clears hasSubOptions before closeMenu,
                        // so onMenuClose does not reload a second time.
                        mDropDownMenu.setTabMenuText(leftSelectedIndex == 0 ? screenTitles[0] : item.getShowText());
                        onRefresh();
                        mDropDownMenu.closeMenu();
                        rightRecycler.setVisibility(View.GONE);
                        rightSelectAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!String.valueOf(1).equals(recordType) &&
                            !String.valueOf(4).equals(recordType)) {
                        mDropDownMenu.closeMenu();
                    }
                }
            }
        });

        rightSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the already-selected option skips the reload and only closes the menu.
                if (rightSelectedIndex != position) {
                    rightSelectedIndex = position;
                    Option item = (Option) adapter.getData().get(position);
                    ((AssociatedSelectRvAdapter) adapter).setSelectedPosition(rightSelectedIndex);
                    adapter.notifyDataSetChanged();

                    // Position 0 shows the record type label alone. Any other position shows the
                    // record type label with the option's picker text appended.
                    mDropDownMenu.setTabMenuText((position == 0) ?
                            leftSelectAdapter.getData().get(leftSelectedIndex).getShowText() :
                            leftSelectAdapter.getData().get(leftSelectedIndex).getShowText() +
                                    item.getPickerViewText());

                    operation = item.getOptionValue();

                    // Runs before closeMenu so hasSubOptions is already false and onMenuClose does
                    // not reload again.
                    reloadOrders();
                }

                mDropDownMenu.closeMenu();
            }
        });

        leftRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rightRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        popupLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        leftRecycler.setAdapter(leftSelectAdapter);
        rightRecycler.setAdapter(rightSelectAdapter);

        // Covers closing the menu after choosing type 1 or 4 without a second-level tap. The query
        // then uses that record type with operation "".
        mDropDownMenu.setOnMenuCloseListener(new DropDownMenu.OnMenuCloseListener() {
            @Override
            public void onMenuClose(int clickTabIndex) {
                if (hasSubOptions) {
                    mDropDownMenu.setTabMenuText(leftSelectAdapter.getData().get(leftSelectedIndex).getShowText());
                    reloadOrders();
                }
            }
        });


        // Time popup: a preset list, plus begin/end fields and a confirm button for a custom
        // range.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);
        final ListView timeList = view.findViewById(R.id.lv_time);
        final TextView beginTimeText = view.findViewById(R.id.tv_begin_time);
        final TextView endTimeText = view.findViewById(R.id.tv_end_time);
        final Button confirmButton = view.findViewById(R.id.btn_confirm);

        timeList.setDividerHeight(0);
        timeAdapter = new ListDropDownAdapter<>(this, Arrays.asList(timeTitles));
        timeList.setAdapter(timeAdapter);

        ListView userList = new ListView(this);
        userList.setDividerHeight(0);
        companyUserAdapter = new ListDropDownAdapter<>(this, users);
        userList.setAdapter(companyUserAdapter);

        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any preset discards the custom range. confirmButton stays disabled until both
                // dates are picked again.
                timeAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[1] : timeTitles[position]);

                // 清除自定义时间选择状态
                hasStartTime = false;
                hasEndTime = false;
                confirmButton.setEnabled(false);
                startTimeMillis = -1;
                endTimeMillis = -1;
                beginTimeText.setText("");
                endTimeText.setText("");
                beginTimeText.setHint(getString(R.string.begin_time));
                endTimeText.setHint(getString(R.string.end_time));

                // A single now is read per tap, so every preset's endTime is the moment of the
                // tap.
                Calendar now = Calendar.getInstance();

                // Each preset runs from the start of a period up to now. For example, case 4
                // starts at getDaysAgoStart(2). A position outside 0 to 5 keeps the
                // previous startTime and endTime.
                switch (position) {
                    case 1:
                        startTime = String.valueOf(DateUtils.getDaysAgoStart(1));
                        endTime = String.valueOf(now.getTimeInMillis());
                        break;
                    case 2:
                        startTime = String.valueOf(DateUtils.getStartOfWeek());
                        endTime = String.valueOf(now.getTimeInMillis());
                        break;
                    case 3:
                        startTime = String.valueOf(DateUtils.getStartOfMonth());
                        endTime = String.valueOf(now.getTimeInMillis());
                        break;
                    case 4:
                        startTime = String.valueOf(DateUtils.getDaysAgoStart(2));
                        endTime = String.valueOf(now.getTimeInMillis());
                        break;
                    case 5:
                        startTime = String.valueOf(DateUtils.getDaysAgoStart(5));
                        endTime = String.valueOf(now.getTimeInMillis());
                        break;
                    case 0:
                        startTime = "";
                        endTime = "";
                        break;
                }

                // The menu is closed before the reload. reloadOrders sends the startTime and
                // endTime just set.
                mDropDownMenu.closeMenu();
                reloadOrders();
            }
        });

        // Each helper receives this activity and writes its time fields and calendars directly.
        beginTimeText.setOnClickListener(new StartTimeClickListener(this, beginTimeText, confirmButton));
        endTimeText.setOnClickListener(new EndTimeClickListener(this, endTimeText, confirmButton));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // startTime and endTime were already written by the select listeners, so the
                // reload uses those day bounds.
                if (hasStartTime && hasEndTime) {
                    com.orhanobut.logger.Logger.d((Object) DateUtils.getStartOfDayMillis(Long.parseLong(startTime)));
                    com.orhanobut.logger.Logger.d((Object) DateUtils.getStartOfDayMillis(Long.parseLong(endTime)));
                    mDropDownMenu.closeMenu();
                    // Tab 1 shows the custom-time label because no preset title fits.
                    mDropDownMenu.setTabText(1, getString(R.string.customer_time));
                    reloadOrders();
                    // No preset row stays highlighted while a custom range is active.
                    timeAdapter.setSelectedPosition(-1);
                } else {
                    ToastUtils.showLongRes(R.string.select_query_time);
                }
            }
        });

        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                companyUserAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[2] : users.get(position).getUserName());
                // Position 0 is the placeholder, whose id "" removes the staff filter.
                userId = users.get(position).getId();
                mDropDownMenu.closeMenu();
                reloadOrders();
            }
        });

        // Added in tab order: record type, time, staff.
        popupViews.add(popupLayout);
        popupViews.add(view);
        popupViews.add(userList);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once. The left record-type list also calls onRefresh just to
        // reload.
        refreshLayout.setRefreshing(false);
        reloadOrders();
    }
}
