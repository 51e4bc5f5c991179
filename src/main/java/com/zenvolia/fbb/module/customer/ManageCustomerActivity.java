/*
 * Shows either the signed-in user's own customers or, when started with key_from_company_customer,
 * a paged feed of company customer dynamics filtered by a chosen staff member. Flags read in
 * initListeners decide which adapter initViews builds and which path initData takes, so that call
 * order is required. In own-customer mode, a locally stored list is shown first and refreshed from
 * the network; updateCustomerList keeps the raw list in allCustomers and the sorted rows in
 * displayCustomers, which the list adapter shares. In company mode, findCompanyUser fills the
 * staff menu, refreshUserInfo loads page one and onLoadMoreRequested appends later pages, with
 * orientation as the page counter. Child screens report back through result codes 5 (reload
 * everything) and 7 (replace one edited customer in place).
 */
package com.zenvolia.fbb.module.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.entity.local.CustomerList;
import com.zenvolia.fbb.entity.remote.CustomerDynamicsBean;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindCompanyUser;
import com.zenvolia.fbb.entity.remote.FindCustomerByUserId;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ContactSortUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.NetworkUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.contract.view.CustomerSortComparator;
import com.zenvolia.fbb.widget.contract.view.PinyinUtils;
import com.zenvolia.fbb.widget.contract.view.SideBar;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.ListDropDownAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理页面：展示我的客户列表或公司客户动态
 */
public class ManageCustomerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_contact)
    RecyclerView mRvContact;
    /**
     * Handed to the sidebar in initViews so it can show the letter currently being touched.
     */
    @BindView(R.id.index)
    TextView mIndex;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    /**
     * Empty-state panel, shown when the loaded list or a search result has no rows; the tip text
     * is switched between no-customer and no-result messages.
     */
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.sv_search_contract)
    SearchView mSvSearchContract;
    @BindView(R.id.btn_add_customer)
    ImageView mBtnAddCustomer;
    @BindView(R.id.tv_toolbar_menu)
    VectorCompatTextView mTvToolbarMenu;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;

    /**
     * From key_select_item: when true, tapping a row returns that customer to the caller instead
     * of opening details, the add button is hidden and rows cannot be swiped.
     */
    private boolean selectMode;
    /**
     * Only one adapter is created: dynamicsAdapter when this is true, customerAdapter when false,
     * so code that touches the other adapter must not run in that mode.
     */
    private boolean fromCompanyCustomer;

    private CustomerListRecyclerAdapter customerAdapter;
    private CustomerDynamicsAdapter dynamicsAdapter;
    /**
     * Stays -1 until a staff entry is picked, so the popup opens with no highlighted row the first
     * time.
     */
    private int selectedAgentIndex = -1;

    /**
     * Set by the sidebar when the target letter lies below the visible rows; the scroll listener
     * reads it once after scrollToPosition has brought that row on screen.
     */
    private int scrollTargetIndex = 0; // 需要滚动到的目标项位置
    private boolean needScrollToTarget = false; // 标识是否需要滚动到目标项

    /**
     * Sent as userId for the company feed; the empty string belongs to the placeholder first entry
     * of agentList.
     */
    private String selectedUserId = "";
    private String storeId;

    /**
     * 展示列表
     */
    private List<CustomerListBean> displayCustomers = new ArrayList<>();
    /**
     * 数据列表
     */
    private List<CustomerListBean> allCustomers = new ArrayList<>();
    /**
     * Its first entry is a placeholder with an empty id and the default_select_item name, added in
     * initData before the fetched staff.
     */
    private List<FindCompanyUser.UserListBean> agentList = new ArrayList<>();  //员工下拉列表

    /**
     * 分页接口参数
     **/
    private Map<String, Object> requestParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_customer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so it is the child screen's result code
        // that picks reload (5) or in-place update (7).
        switch (resultCode) {
            case 5:
                initData();
                break;
            case 7:
                // With result 7 the child sends the edited bean, its adapter position and a
                // changed flag; nothing is done unless the flag is true.
                boolean isCustomerChange = data.getBooleanExtra("key_is_customer_change", false);
                if (isCustomerChange) {
                    CustomerListBean customerBean = data.getParcelableExtra("key_customer_bean");
                    // The sort letter is recomputed because an edited name can change it; the list
                    // is not re-sorted, so the row stays where it was.
                    ContactSortUtils.setSortLetter(customerBean);
                    int position = data.getIntExtra("key_customer_list_bean_position", -1);
                    if (position != -1) {
                        // The replaced bean is located in the other two lists by indexOf, which
                        // uses equals. When the adapter's items list is displayCustomers itself,
                        // this set has already replaced the entry, so the displayCustomers lookup
                        // finds nothing and is skipped.
                        CustomerListBean oldBean = customerAdapter.items.set(position, customerBean);
                        int displayIndex = displayCustomers.indexOf(oldBean);
                        if (displayIndex != -1) {
                            displayCustomers.set(displayIndex, customerBean);
                        }
                        int allIndex = allCustomers.indexOf(oldBean);
                        if (allIndex != -1) {
                            allCustomers.set(allIndex, customerBean);
                        }
                        // Only this one row is rebound; other rows and the section headers are
                        // left as they are.
                        customerAdapter.notifyItemChanged(position);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the dynamics adapter as the feed nears its end; only that adapter registers this
     * listener. userId and storeId stay in requestParams from refreshUserInfo, and only the paging
     * keys are overwritten here.
     */
    @Override
    public void onLoadMoreRequested() {
        // 更新分页接口参数
        requestParams.put("pageNo", orientation);
        requestParams.put("pageSize", "10");

        Flowable networkTask = ApiClient.getService().pageList(requestParams)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<PageBean<CustomerDynamicsBean>> networkSubscriber =
                new DialogSubscriber<PageBean<CustomerDynamicsBean>>(loadingDialog) {

                    @Override
                    public void onSuccess(final PageBean<CustomerDynamicsBean> pageBean) {
                        // 加载下一页
                        orientation++;
                        // 处理逻辑
                        isPageVisible = pageBean.isLastPage();
                        // addData appends after the rows already shown, unlike setNewData in
                        // refreshUserInfo, which replaces them.
                        dynamicsAdapter.addData(pageBean.getList());
                        dynamicsAdapter.notifyDataSetChanged();
                        // 关闭加载动画
                        if (isPageVisible) {
                            dynamicsAdapter.loadMoreEnd();
                        } else {
                            dynamicsAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // orientation is not advanced on failure, so a retry from the failed
                        // footer asks for the same page again.
                        dynamicsAdapter.loadMoreFail();
                    }
                };
        networkTask.subscribe(networkSubscriber);
        // Registering the subscriber with the activity lets it be disposed together with the
        // screen's other requests.
        addDisposable(networkSubscriber);
    }

    @OnClick({R.id.btn_add_customer, R.id.tv_toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_customer:
                // Request code 5 matters little here, since onActivityResult switches on the
                // result code the child returns.
                startActivityForResult(new Intent(this, AddEditCustomerActivity.class), 5);
                break;
            case R.id.tv_toolbar_menu://展示经理下拉列表
                showPopupWindow(view);
                break;
            default:
                break;
        }
    }

    /**
     * 显示弹窗
     *
     * @param view view
     */
    public void showPopupWindow(View view) {

        // Inflated without a parent; the popup's size comes from the WRAP_CONTENT width and height
        // set below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_switch_agent, null);

        final PopupWindow popupWindow = new PopupWindow(inflate);
        ListView listView = inflate.findViewById(R.id.lv_agent);
        listView.setDividerHeight(0);
        // A new popup and adapter are built on each tap, both reading agentList directly, so they
        // reflect whatever initData last loaded.
        final ListDropDownAdapter listDropDownAdapter = new ListDropDownAdapter<>(
                ManageCustomerActivity.this, agentList
        );
        listView.setAdapter(listDropDownAdapter);

        // Scrolls to and highlights the previous choice so the user sees which staff member is
        // active.
        if (selectedAgentIndex != -1) {
            listView.setSelection(selectedAgentIndex);
            listDropDownAdapter.setSelectedPosition(selectedAgentIndex);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder row gives an empty userId and sets the menu label to the
                // generic brokers text; any other row shows that person's name.
                selectedAgentIndex = position;
                //请求经纪人客户
                selectedUserId = agentList.get(position).getId();
                //更改菜单名
                if (agentList.get(position).getUserName()
                        .equals(getString(R.string.default_select_item))) {
                    mTvToolbarMenu.setText(getString(R.string.brokers));
                } else {
                    mTvToolbarMenu.setText(agentList.get(position).getUserName());
                }
                // The new staff member's first page is requested before the popup closes; the
                // request itself runs asynchronously.
                refreshUserInfo();
                //关闭
                popupWindow.dismiss();
            }
        });

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //需要设置以下两项才能在外面点击后pop消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setOutsideTouchable(true);

        //计算x坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shifts the popup 20dp to the left of the anchor's left edge; the dp value is converted
        // to pixels because showAsDropDown takes pixel offsets.
        int x = -SizeUtils.dpToPx(20.0F);
        popupWindow.showAsDropDown(view, x, 0);
    }

    /**
     * 经理或经纪人选择后，显示其对应客户
     */
    private void refreshUserInfo() {

        // The letter sidebar is hidden because the dynamics feed is not grouped by letter.
        mSidebar.setVisibility(View.GONE);

        storeId = AccountUtils.getStoreId(this);
        // 更新客户信息，第一页
        orientation = 1;
        // Clearing drops keys left from earlier selections; storeId is added only for accounts
        // that are not company-charge, and paging restarts at page 1.
        requestParams.clear();
        requestParams.put("userId", selectedUserId);
        if (!AccountUtils.isCompanyCharge(this)) {
            requestParams.put("storeId", storeId);
        }
        requestParams.put("pageNo", orientation);
        requestParams.put("pageSize", "10");
        Flowable customerListObserver =
                ApiClient.getService().pageList(requestParams)
                        .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                        .compose(bindToLifecycle());
        DialogSubscriber<PageBean<CustomerDynamicsBean>>
                customerListSubscriber = new DialogSubscriber<PageBean<CustomerDynamicsBean>>(loadingDialog) {

            @Override
            public void onSuccess(final PageBean<CustomerDynamicsBean> response) {
                // 加载下一页
                orientation++;
                // setNewData replaces the feed instead of appending, so a staff switch does not
                // mix rows from two people.
                dynamicsAdapter.setNewData(response.getList());
                dynamicsAdapter.notifyDataSetChanged();
                // An empty first page gets the shared empty view, which the adapter shows in place
                // of rows.
                if (response.getList().size() == 0) {
                    dynamicsAdapter.setEmptyView(getLayoutInflater().
                            inflate(R.layout.include_empty_view,
                                    (ViewGroup) mRvContact.getParent(), false));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the base error handling runs here; the current rows stay on screen.
                super.onError(e);
            }
        };

        customerListObserver.subscribe(customerListSubscriber);
        addDisposable(customerListSubscriber);
    }

    @Override
    protected void initViews() {
        //客户列表为空时提示
        mIvTips.setImageResource(R.drawable.ic_no_customer);
        mTvTip.setText(R.string.tips_no_customer);
        initBackNavigation();

        // search_src_text and search_plate are the AppCompat SearchView's own child ids; each is
        // null-checked before its background or text size is changed.
        SearchView.SearchAutoComplete searchAutoComplete = mSvSearchContract.findViewById(R.id.search_src_text);
        LinearLayout searchViewLL = mSvSearchContract.findViewById(R.id.search_plate);
        if (searchViewLL != null) {
            searchViewLL.setBackgroundColor(Color.TRANSPARENT);
            if (searchAutoComplete != null) {
                searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }

        mSvSearchContract.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the list; clearing the text restores it in onQueryTextChange.
                filterCustomers(query);
                // Returning false lets SearchView carry on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not filter; only clearing the box triggers filterCustomers,
                // and its empty-query path restores the full sorted list.
                if (TextUtils.isEmpty(newText)) {
                    filterCustomers(newText);
                }
                return false;
            }
        });

        // 侧边字母索引监听
        mSidebar.setTextView(mIndex);
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                // Worked case with rows 10 to 20 visible: a target at 5 is simply scrolled into
                // view; a target at 15 is found as child 15 - 10 = 5 and scrolled up by its top
                // offset so it sits at the top; a target at 30 first needs scrollToPosition, which
                // only brings it to the bottom edge, so the flags hand the rest to the scroll
                // listener.
                int position = customerAdapter.getPositionForSection(s.charAt(0));
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContact.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                if (position <= firstItemPosition) {
                    // 当要置顶的项在当前显示的第一个项的前面时
                    mRvContact.scrollToPosition(position);
                } else if (position <= lastItemPosition) {
                    // 当要置顶的项已经在屏幕上显示时
                    int top = mRvContact.getChildAt(position - firstItemPosition).getTop();
                    mRvContact.scrollBy(0, top);
                } else {
                    // 当要置顶的项在当前显示的最后一项的后面时
                    mRvContact.scrollToPosition(position);
                    // 这里这个变量是用在滚动监听里面的
                    scrollTargetIndex = position;
                    needScrollToTarget = true;
                    // 计算并滚动到目标位置
                    int currentVisibleItemPosition = position - layoutManager.findFirstVisibleItemPosition();
                    if (currentVisibleItemPosition >= 0 && currentVisibleItemPosition < mRvContact.getChildCount()) {
                        mRvContact.scrollBy(0, mRvContact.getChildAt(currentVisibleItemPosition).getTop());
                    }
                }
            }
        });
        //配置适配器
        if (fromCompanyCustomer) {
            // The adapter starts on displayCustomers, but refreshUserInfo replaces the data with
            // dynamics beans, which convert needs in order to fill a row.
            dynamicsAdapter = new CustomerDynamicsAdapter<>(displayCustomers);
            mRvContact.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            //加载更多
            dynamicsAdapter.setLoadMoreView(new CustomLoadMoreView());
            // Attaching the load-more listener to mRvContact is what makes scrolling near the end
            // call onLoadMoreRequested.
            dynamicsAdapter.setOnLoadMoreListener(this, mRvContact);
            mRvContact.setAdapter(dynamicsAdapter);
        } else {
            // The adapter shares the displayCustomers list object until setItems points it at
            // another list, so updates to displayCustomers show up after a notify.
            customerAdapter = new CustomerListRecyclerAdapter(this, displayCustomers);
            LinearLayoutManager customerLinearLayout = new LinearLayoutManager(this);
            mRvContact.setLayoutManager(customerLinearLayout);
            mRvContact.setAdapter(customerAdapter);

            /**
             * 添加 onScrollListener 用来处理在第一次按下点选顶时候通过 [scrollToPosition] 的滚动
             */
            mRvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 根据需要在滚动过程中处理滚动到目标位置
                    if (needScrollToTarget) {
                        // The flag is cleared first because the scrollBy below triggers onScrolled
                        // again; without that the adjustment would repeat.
                        needScrollToTarget = false;

                        // 计算并滚动到目标位置
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContact.getLayoutManager();
                        int scrollToItemPosition = scrollTargetIndex - layoutManager.findFirstVisibleItemPosition();
                        if (scrollToItemPosition >= 0 && scrollToItemPosition < recyclerView.getChildCount()) {
                            recyclerView.scrollBy(0, recyclerView.getChildAt(scrollToItemPosition).getTop());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        //是否查看公司客户
        if (fromCompanyCustomer) {
            // Company mode first needs the staff list; its success handler then loads the feed
            // through refreshUserInfo.
            Map<String, String> params = new HashMap<>();
            params.put("companyId", AccountUtils.getCompanyId(this));
            if (!AccountUtils.isCompanyCharge(this)) {
                params.put("storeId", AccountUtils.getStoreId(this));
            }
            Flowable userList
                    = ApiClient.getService().findCompanyUser(params)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle());
            HttpResultObserver<FindCompanyUser> httpSubscriber = new HttpResultObserver<FindCompanyUser>() {
                @Override
                public void onSuccess(final FindCompanyUser response) {

                    // The list is rebuilt with the placeholder first, so popup position 0 means no
                    // staff filter (an empty userId).
                    agentList.clear();
                    FindCompanyUser.UserListBean bean = new FindCompanyUser.UserListBean();
                    bean.setId("");
                    bean.setUserName(getString(R.string.default_select_item));
                    agentList.add(bean);
                    if (response.getUserList() != null) {
                        agentList.addAll(response.getUserList());
                    }

                    // With no staff returned, the feed is not loaded and the menu label stays
                    // unchanged; the popup then offers only the placeholder.
                    if (response.getUserList() == null || response.getUserList().size() <= 0) {
                        return;
                    }

                    // The initial feed uses the placeholder's empty id, so it starts unfiltered by
                    // staff.
                    selectedUserId = bean.getId();
                    mTvToolbarMenu.setText(getString(R.string.brokers));

                    refreshUserInfo();
                }
            };

            userList.subscribe(httpSubscriber);
            addDisposable(httpSubscriber);

            /**
             * 查询当前用户自己的客户
             */
        } else {
            // An empty local store means a first load, so the request shows the loading dialog and
            // its result is cached.
            if (CustomerListStore.loadAll().size() == 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", AccountUtils.getUserId(this));
                params.put("isEncryptTel", false);
                Flowable customerList
                        = ApiClient.getService().findCustomerByUserId(params)
                        .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                        .compose(bindToLifecycle());
                DialogSubscriber<FindCustomerByUserId>
                        customerListSubscriber = new DialogSubscriber<FindCustomerByUserId>(loadingDialog) {

                    @Override
                    public void onSuccess(final FindCustomerByUserId response) {
                        // A null list shows the empty state and caches nothing, so the next
                        // initData fetches again.
                        if (response.getCustomerList() == null) {
                            updateCustomerList(new ArrayList<CustomerListBean>());
                            return;
                        }
                        updateCustomerList(response.getCustomerList());
                        CustomerListStore.insertAll(response.getCustomerList());
                    }
                };
                customerList.subscribe(customerListSubscriber);
                addDisposable(customerListSubscriber);
            } else {
                // With cached rows, these are shown at once and the network refresh runs without a
                // dialog.
                updateCustomerList(CustomerListStore.loadAll());
                Map<String, Object> params = new HashMap<>();
                params.put("userId", AccountUtils.getUserId(this));
                params.put("isEncryptTel", false);
                Flowable customerList
                        = ApiClient.getService().findCustomerByUserId(params)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle());
                HttpResultObserver<FindCustomerByUserId>
                        customerListSubscriber = new HttpResultObserver<FindCustomerByUserId>() {

                    @Override
                    public void onSuccess(final FindCustomerByUserId response) {
                        // The cache is replaced only when the row counts differ: with 12 cached
                        // and 12 returned (even with an edited name) nothing changes, while 13
                        // returned replaces both the list and the cache.
                        if (response.getCustomerList() != null
                                && (response.getCustomerList().size() != CustomerListStore.loadAll().size())) {
                            updateCustomerList(response.getCustomerList());
                            // deleteAll runs before insertAll so the store holds exactly the
                            // server's list rather than a union.
                            CustomerListStore.deleteAll();
                            CustomerListStore.insertAll(response.getCustomerList());
                        }
                    }
                };
                customerList.subscribe(customerListSubscriber);
                addDisposable(customerListSubscriber);
            }
        }
    }

    @Override
    protected void initListeners() {
        // 获取标记名称（确定是否是选择模式）
        selectMode = getIntent().getBooleanExtra("key_select_item", false);
        fromCompanyCustomer = getIntent().getBooleanExtra("key_from_company_customer", false);
        // Company mode shows the staff menu and hides both adding and searching, since that feed
        // is neither editable nor filtered by text.
        if (fromCompanyCustomer) {
            mToolbarTitle.setText(R.string.company_customer);
            mTvToolbarMenu.setVisibility(View.VISIBLE);
            mBtnAddCustomer.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.GONE);
        } else {
            mToolbarTitle.setText(getString(selectMode ?
                    R.string.toolbar_title_select_customer : R.string.manage_customer));
        }
        // 如果是选择模式，则不显示添加按钮
        if (selectMode) {
            mBtnAddCustomer.setVisibility(View.GONE);
        }
    }

    /**
     * 根据传入的客户列表 进行排序并刷新列表视图
     *
     * @param customers 待展示的客户列表
     */
    private void updateCustomerList(List<CustomerListBean> customers) {
        // 根据是否为空展示提示view
        if (customers.size() > 0) {
            mRlTips.setVisibility(View.GONE);
            mSidebar.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setText(R.string.tips_no_customer);
            mRlTips.setVisibility(View.VISIBLE);
            mSidebar.setVisibility(View.GONE);
        }
        // Both lists are cleared and refilled from customers, so allCustomers keeps the raw rows
        // and displayCustomers the sorted rows that the adapter shows.
        allCustomers.clear();
        displayCustomers.clear();
        allCustomers.addAll(customers);
        // Pointing the adapter back at displayCustomers also discards any filtered list left by an
        // earlier search.
        displayCustomers.addAll(ContactSortUtils.sortCustomers(allCustomers));
        // 刷新列表视图
        customerAdapter.setItems(displayCustomers);
    }

    /**
     * 过滤客户名字或电话号
     * 以[displayCustomers]为筛选基础
     *
     * @param filterStr 筛选条件
     */
    private void filterCustomers(String filterStr) {
        List<CustomerListBean> filterDateList = new ArrayList<>();
        // An empty query reuses displayCustomers itself, not a copy, so the sort below reorders
        // that list in place.
        if (TextUtils.isEmpty(filterStr)) {
            // 输入为空，筛选结果列表设置为待展示的原客户列表
            filterDateList = displayCustomers;
        } else {
            filterDateList.clear();
            // The list being searched is logged as JSON through Logger; this has no effect on the
            // result.
            Gson gson = new Gson();
            Type type = new com.google.gson.reflect.TypeToken<List<CustomerListBean>>() {
            }.getType();
            String customerListJson = gson.toJson(displayCustomers, type);
            Logger.json(customerListJson);

            // A row matches when its name contains the query ignoring case, or its name's pinyin
            // starts with the query ignoring case, or its phone contains the query as typed; rows
            // missing a name or a phone are skipped. For example, the query "138" keeps every
            // customer whose phone contains 138.
            for (CustomerListBean bean : displayCustomers) {
                String name = bean.getClientName();
                String tel = bean.getClientTel();
                if (name != null && tel != null) {
                    if (name.toUpperCase().contains(filterStr.toUpperCase())
                            || PinyinUtils.getPinyin(name).toUpperCase().startsWith(filterStr.toUpperCase())
                            || tel.contains(filterStr)) {
                        filterDateList.add(bean);
                    }
                }
            }
        }
        // 排序
        Collections.sort(filterDateList, new CustomerSortComparator());
        // 根据是否为空展示提示view
        if (filterDateList.size() > 0) {
            // An empty result switches the tip to the no-result message, not the no-customer one.
            mRlTips.setVisibility(View.GONE);
        } else {
            mTvTip.setText(R.string.tips_find_no_result);
            mRlTips.setVisibility(View.VISIBLE);
        }

        // From here on, the adapter's rows and positions refer to filterDateList, which is a
        // separate list except when the query is empty.
        customerAdapter.setItems(filterDateList);
    }

    /**
     * A BaseQuickAdapter over item_rv_customer_dynamics; convert fills a row only when the item is
     * a CustomerDynamicsBean, and any other item leaves the inflated row unfilled.
     */
    class CustomerDynamicsAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        CustomerDynamicsAdapter(List<T> data) {
            super(R.layout.item_rv_customer_dynamics, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final T item) {
            if (item instanceof CustomerDynamicsBean) {
                CustomerDynamicsBean bean = (CustomerDynamicsBean) item;
                helper.setText(R.id.tv_customer_name, bean.getClientName())
                        .setText(R.id.tv_time, DateUtils.formatDate(bean.getCreateTime(), "MM-dd HH:mm"))
                        .setText(R.id.tv_building_name, bean.getBuildingName())
                        .setText(R.id.tv_content, bean.getRemark())
                        .setText(R.id.tv_vendition_name, bean.getResidentUserName())
                        .setText(R.id.tv_user_name, String.format(getString(R.string.user_name),
                                bean.getUserName()))
                        .setGone(R.id.tv_user_name, true);

                //展示性别图标
                ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
                // The gender value is converted to a string before FormatUtils picks the icon.
                ivPic.setImageResource(FormatUtils.getGenderIcon(String.valueOf(bean.getClientGender())));

                //拨打销售电话
                ImageView ivPhone = (ImageView) helper.getView(R.id.iv_phone);
                // The listener is set again on each bind because rows are recycled and must dial
                // the sales contact of the item now shown.
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContactUtils.dial(ManageCustomerActivity.this,
                                ((CustomerDynamicsBean) item).getResidentUserTel());
                    }
                });
            }
        }
    }

    /**
     * 客户列表适配器
     */
    class CustomerListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * Replaced by setItems, so it may be displayCustomers itself or a filtered list; the
         * positions handed to the detail screen index this list.
         */
        private List<CustomerListBean> items;

        CustomerListRecyclerAdapter(Context context, List<CustomerListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // VIEW_TYPE_INDEX rows become type 1 (group title); every other value, including
            // unknown ones, becomes type 0 (customer row), matching the cases in
            // onCreateViewHolder.
            if (items.get(position).getViewType() != CustomerList.VIEW_TYPE_ITEM) {
                if (items.get(position).getViewType() == CustomerList.VIEW_TYPE_INDEX) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            CustomerListBean customerBean = items.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.customerName.setText(customerBean.getClientName());
                //区分客户电话类型
                viewHolder.customerPhoneNumber.setText(
                        FormatUtils.formatPhoneNumber(customerBean.getClientTelType(),
                                customerBean.getClientTel()));

                // 设置属于同一头字母的项不显示该分割线
                if (position != items.size() - 1) {
                    viewHolder.divider.setVisibility(getItemViewType(position + 1) == 0 ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
                // A gender of "0" gets the male default avatar; any other value gets the female
                // one.
                viewHolder.customerAvatar.setImageResource(customerBean.getClientGender().equals("0") ?
                        R.drawable.ic_my_defaulticon_man : R.drawable.ic_my_defaulticon_woman);
            } else if (holder instanceof GroupTitleViewHolder) {
                GroupTitleViewHolder viewHolder = (GroupTitleViewHolder) holder;
                // Header rows carry their group label in clientName.
                viewHolder.index.setText(customerBean.getClientName());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            switch (viewType) {
                case 0:
                    inflatedView = mInflater.inflate(R.layout.item_rv_customer_manage, parent, false);
                    return new ItemViewHolder(inflatedView);
                case 1:
                    inflatedView = mInflater.inflate(R.layout.item_index, parent, false);
                    return new GroupTitleViewHolder(inflatedView);
                default:
                    return null;
            }
        }

        private View inflatedView; // 创建出来的视图

        /**
         * Scans the rows in order and returns the first whose sort letter, upper-cased, equals the
         * given char code; rows without a sort letter are skipped, and -1 means no match. Example:
         * 'C' (67) returns the first row whose sortLetters starts with "c" or "C".
         */
        int getPositionForSection(int section) {
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = items.get(i).getSortLetters();
                if (sortStr == null) {
                    continue;
                }
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 填充列表并刷新
         *
         * @param items 客户列表
         */
        void setItems(List<CustomerListBean> items) {
            // The list is stored by reference, not copied, and the full data-set notify rebinds
            // every row.
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Holder for type-0 customer rows; ButterKnife.bind runs the generated ItemViewHolder
         * binding, which fills the fields and routes both clicks to onViewClicked.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_customer_avatar)
            ImageView customerAvatar;
            @BindView(R.id.tv_customer_name)
            TextView customerName;
            @BindView(R.id.tv_customer_phone)
            TextView customerPhoneNumber;
            @BindView(R.id.ll_customer_item)
            LinearLayout llCustomerItem;
            @BindView(R.id.divider)
            View divider;
            @BindView(R.id.swipe_menu_layout)
            SwipeMenuLayout swipeMenuLayout;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // 公司客户或选择模式下禁止滑动
                swipeMenuLayout.setSwipeEnable(!fromCompanyCustomer && !selectMode);
            }

            @OnClick({R.id.ll_customer_item, R.id.btn_delete})
            public void onViewClicked(View view) {
                // getAdapterPosition is read when the click happens, so the item is looked up at
                // the row's current position in items.
                switch (view.getId()) {
                    case R.id.ll_customer_item:
                        // 选择模式下返回所选客户
                        if (selectMode) {
                            // In select mode the customer goes back as a Parcelable extra on the
                            // activity's own starting intent, with RESULT_OK, and the screen
                            // closes.
                            Intent intent = getIntent();
                            intent.putExtra("key_customer_bean", (Parcelable) items.get(getAdapterPosition()));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent(context, NewCustomerDetailActivity.class);
                            intent.putExtra("key_from_company_customer", fromCompanyCustomer);
                            // The position is sent so that a result code 7 can replace exactly
                            // this row in onActivityResult.
                            intent.putExtra("key_customer_list_bean_position", getAdapterPosition());
                            intent.putExtra("key_customer_id", String.valueOf(items.get(getAdapterPosition()).getId()));
                            startActivityForResult(intent, 5);
                        }
                        break;
                    case R.id.btn_delete:
                        //检查网络连接
                        if (!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showLongRes(R.string.connect_to_delete_customer);
                            return;
                        }

                        // The customer is captured now, so the dialog deletes this one even if
                        // rows shift before confirmation.
                        final CustomerListBean customer = items.get(getAdapterPosition());
                        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(ManageCustomerActivity.this);
                        builder.content(String.format(getString(R.string.delete_customer), customer.getClientName()));
                        builder.positiveText(R.string.confirm);
                        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                Map<String, String> params = new HashMap<>();
                                params.put("customerId", String.valueOf(customer.getId()));
                                Flowable customerById
                                        = ApiClient.getService().deleteCustomer(params)
                                        .compose(RxTransformers.applySchedulers())
                                        .compose(ManageCustomerActivity.this.bindToLifecycle());
                                HttpResultObserver<EmptyBean> httpSubscriber = new HttpResultObserver<EmptyBean>() {

                                    @Override
                                    public void onSuccess(EmptyBean response) {
                                        // After the server confirms, the customer is removed from
                                        // the local store and allCustomers, and displayCustomers
                                        // is re-sorted from what is left. If items is
                                        // displayCustomers, the remove below finds nothing; if it
                                        // is a filter result, that list loses the row too, so the
                                        // search view stays filtered.
                                        CustomerListStore.delete(customer);
                                        displayCustomers.clear();
                                        allCustomers.remove(customer);
                                        displayCustomers.addAll(ContactSortUtils.sortCustomers(allCustomers));
                                        items.remove(customer);
                                        // Passing the same list again is what triggers the full
                                        // refresh.
                                        customerAdapter.setItems(items);
                                        ToastUtils.showLongRes(R.string.delete_customer_success);
                                    }
                                };

                                customerById.subscribe(httpSubscriber);
                                ManageCustomerActivity.this.addDisposable(httpSubscriber);
                            }
                        });
                        builder.negativeText(R.string.cancel);
                        builder.show();
                    default:
                        break;
                }
            }
        }

        /**
         * Holder for type-1 group-header rows; ButterKnife.bind runs the generated binding that
         * fills its index TextView.
         */
        class GroupTitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.index)
            TextView index;

            GroupTitleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
