/*
 * Lets the user pick up to a configured number of customers and hands the picks back to the
 * caller. Candidates come from the local CustomerListStore, or from the server when the store is
 * empty. Customers passed in as already selected are left out, and the rest are sorted by name.
 * Tapping a candidate moves it into selectedCustomers, and the delete icon in the drop-down
 * selected list moves it back, so customers travel between the two lists rather than being copied.
 * Search swaps the candidate adapter to a filtered list, and confirm returns selectedCustomers
 * under the same extra key that seeded it.
 */
package com.zenvolia.fbb.module.customer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.FindCustomerByUserId;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.contract.view.PinyinUtils;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for selecting multiple customers.
 */
public class SelectMultiCustomerActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.sv_search_contract)
    SearchView mSvSearchContract;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.selected_count)
    TextView mSelectedCount;
    @BindView(R.id.tv_max_count)
    TextView mTvMaxCount;
    @BindView(R.id.ll_select_item)
    LinearLayout mLlSelectItem;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.drop_down_layout)
    DropDownLayout mDropDownLayout;

    /**
     * customerAdapter shows either customers itself or a filtered list built from it;
     * selectedAdapter shows selectedCustomers itself.
     */
    private CustomerSelectAdapter customerAdapter;
    private SelectedCustomerAdapter selectedAdapter;
    /**
     * Parsed from a stored option in initListeners; while it stays 0, every tap on a candidate
     * only shows the limit toast.
     */
    private int maxCount = 0;
    /**
     * True while the candidate adapter shows a separate filtered list, which tells the click
     * handler it must also take the picked bean out of customers.
     */
    private boolean isFiltering = false;

    /**
     * Candidates not yet picked; the same list object backs customerAdapter whenever no filter is
     * active.
     */
    private ArrayList<CustomerListBean> customers = new ArrayList<>();
    /**
     * Picked customers in pick order; selectedAdapter wraps this list, so removing a row through
     * that adapter also shrinks it.
     */
    private ArrayList<CustomerListBean> selectedCustomers = new ArrayList<>();

    @Override
    public void initBackNavigation() {
        mIvCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_multi_customer;
    }

    @Override
    protected void initViews() {
        initSelectedList();
        // Runs before customerAdapter is created below, so on the cached path customers is already
        // filled when the adapter wraps it; on the network path the callback refreshes the adapter
        // once it exists.
        loadCustomers();

        // SearchView
        // Search Text Size
        AutoCompleteTextView txtSearch = (SearchView.SearchAutoComplete) mSvSearchContract.findViewById(R.id.search_src_text);
        // Search Background
        LinearLayout searchBackground = mSvSearchContract.findViewById(R.id.search_plate);
        // Color 0 is fully transparent, which removes the plate's background; the 12sp text size
        // is applied only when the plate is found as well.
        if (searchBackground != null) {
            searchBackground.setBackgroundColor(0);
            if (txtSearch != null) {
                txtSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
        }

        // Submitting a query re-filters the list, and clearing the text restores the full list.
        // Both return false.
        mSvSearchContract.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                if (TextUtils.isEmpty(query)) {
                    filterCustomers(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterCustomers(query);
                return false;
            }
        });

        // Customer list
        customerAdapter = new CustomerSelectAdapter(customers);
        customerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // -1 is RecyclerView.NO_POSITION, reported when the tapped row is no longer bound
                // to a position.
                if (position != -1) {
                    CustomerListBean bean = (CustomerListBean) adapter.getData().get(position);

                    int size = selectedCustomers.size();
                    // Example: with maxCount 3 and three customers picked, size 3 is not below 3,
                    // so the fourth tap shows the toast and nothing moves.
                    if (size < maxCount) {
                        selectedCustomers.add(bean);
                        // Passing the same list back refreshes the drop-down so it shows the newly
                        // appended bean.
                        selectedAdapter.setNewData(selectedCustomers);

                        mSelectedCount.setText(String.valueOf(selectedCustomers.size()));

                        // Without a filter the adapter's data is customers itself, so this removal
                        // already takes the bean out of customers.
                        adapter.remove(position);
                        // With a filter active the adapter holds a separate list, so the bean must
                        // also leave customers; otherwise clearing the search would show it again
                        // as a candidate while it is selected.
                        if (isFiltering) {
                            customers.remove(bean);
                        }
                    } else {
                        ToastUtils.showToast(String.format(getString(R.string.max_select_count_plus), maxCount));
                    }
                }
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvList.setAdapter(customerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Integer.parseInt throws NumberFormatException if the stored option text is not a decimal
        // integer; the parsed value is used both for the limit label and for the cap in the click
        // handler.
        maxCount = Integer.parseInt(LocalDataUtils.getOptionText(context,
                "fbbReportCustomerNum", "customerNum"));
        mToolbarTitle.setText(R.string.title_select_customer);
        mTvMaxCount.setText(String.format(getString(R.string.max_select_count_plus), maxCount));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down of selected customers and only leaves the activity
        // when the drop-down is already closed.
        if (mDropDownLayout.isMaskVisible()) {
            mDropDownLayout.hideMask();
        } else {
            super.onBackPressed();
        }

    }

    @OnClick({R.id.ll_select_item, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Writes the picks onto the launching intent under the key that loadCustomers
                // reads preselected customers from.
                setResult(Activity.RESULT_OK,
                        getIntent().putParcelableArrayListExtra("key_customer_bean_list", selectedCustomers));
                finish();
                break;
            case R.id.ll_select_item:
                // Toggles the drop-down that lists the selected customers.
                if (mDropDownLayout.isMaskVisible()) {
                    mDropDownLayout.hideMask();
                } else {
                    mDropDownLayout.showMask();
                }
                break;

            default:
                break;
        }
    }

    private void initSelectedList() {
        // Built in code rather than in the layout; DropDownLayout receives it as its menu, and the
        // params pin it to the bottom of its parent.
        RecyclerView rvList = new RecyclerView(SelectMultiCustomerActivity.this);
        rvList.setBackgroundColor(ContextCompat.getColor(SelectMultiCustomerActivity.this, R.color.white));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rvList.setLayoutParams(params);
        rvList.addItemDecoration(new InsetDividerItemDecoration(SelectMultiCustomerActivity.this,
                LinearLayout.VERTICAL, SizeUtils.dpToPx(20.0F)));
        rvList.setLayoutManager(new LinearLayoutManager(SelectMultiCustomerActivity.this,
                RecyclerView.VERTICAL, false));
        selectedAdapter = new SelectedCustomerAdapter(selectedCustomers);
        selectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        if (adapter.getData().size() > 0) {
                            // Returns the deleted customer to the candidates and re-sorts them;
                            // setNewData(customers) makes the candidate list show the full list
                            // again, even if a search result was showing.
                            customers.add((CustomerListBean) adapter.getData().get(position));
                            Collections.sort(customers, new ClientNameComparator());
                            customerAdapter.setNewData(customers);

                            // selectedAdapter wraps selectedCustomers, so this removal shrinks
                            // selectedCustomers before the count below is read.
                            adapter.remove(position);
                            mSelectedCount.setText(String.valueOf(selectedCustomers.size()));
                            // Closes the drop-down once the last selected customer is removed, so
                            // no empty panel stays open.
                            if (selectedCustomers.size() == 0) {
                                mDropDownLayout.hideMask();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvList.setAdapter(selectedAdapter);
        mDropDownLayout.setDropDownMenu(rvList);
    }

    private void loadCustomers() {
        // Earlier picks arrive under the same key the confirm button writes; if the extra is
        // missing, the selection starts empty.
        ArrayList<CustomerListBean> selectedCustomerList =
                getIntent().getParcelableArrayListExtra("key_customer_bean_list");
        if (selectedCustomerList != null) {
            selectedCustomers.addAll(selectedCustomerList);
        }
        mSelectedCount.setText(String.valueOf(selectedCustomers.size()));

        List<CustomerListBean> customerList = CustomerListStore.loadAll();
        // Cached customers are used when present; only a null or empty store triggers a server
        // fetch for the logged-in user.
        if (customerList != null && customerList.size() > 0) {
            addNonSelectedCustomers(customerList);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", AccountUtils.getUserId(this));
            params.put("isEncryptTel", false);
            Flowable observable = ApiClient.getService()
                    .findCustomerByUserId(params)
                    .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                    .compose(bindLifecycle());
            DialogSubscriber<FindCustomerByUserId> subscriber
                    = new DialogSubscriber<FindCustomerByUserId>(loadingDialog) {
                @Override
                public void onSuccess(FindCustomerByUserId response) {
                    // The response is stored first and then read back from the store, so
                    // candidates come from the same source as on the cached path.
                    CustomerListStore.insertAll(response.getCustomerList());
                    List<CustomerListBean> customerList = CustomerListStore.loadAll();
                    addNonSelectedCustomers(customerList);
                    // customers was changed in place and the adapter wraps that list, so the
                    // adapter needs an explicit refresh.
                    customerAdapter.notifyDataSetChanged();
                }
            };
            observable.subscribe(subscriber);
            addDisposable(subscriber);
        }
    }

    /**
     * For each bean, scans selectedCustomers for a matching id and keeps the bean as a candidate
     * only if none matches, then sorts customers with ClientNameComparator. Example: store ids 1,
     * 2 and 3 with id 2 preselected appends 1 and 3.
     */
    private void addNonSelectedCustomers(List<CustomerListBean> customerList) {
        for (CustomerListBean bean : customerList) {
            boolean isDuplicated = false;
            for (CustomerListBean selectedBean : selectedCustomers) {
                if (bean.getId() == selectedBean.getId()) {
                    isDuplicated = true;
                    break;
                }
            }
            if (!isDuplicated) {
                customers.add(bean);
            }
        }
        Collections.sort(customers, new ClientNameComparator());
    }

    /**
     * An empty keyword shows customers itself and clears isFiltering; any other keyword builds a
     * new list, so later removals must also update customers separately.
     */
    private void filterCustomers(String keywords) {
        List<CustomerListBean> filteredList = new ArrayList<>();
        if (TextUtils.isEmpty(keywords)) {
            isFiltering = false;
            filteredList = customers;
        } else {
            isFiltering = true;
            filteredList.clear();
            for (CustomerListBean bean : customers) {
                String clientName = bean.getClientName();
                String clientTel = bean.getClientTel();
                // Beans with a null name or phone never match. A match is a case-insensitive
                // substring of the name, a pinyin spelling of the name that starts with the
                // keyword, or a case-sensitive substring of the phone; for example "138" matches a
                // phone containing 138, and "zh" matches a name whose pinyin begins with ZH.
                if (clientName != null && clientTel != null
                        && (clientName.toUpperCase().contains(keywords.toUpperCase())
                        || PinyinUtils.toPinyin(clientName).toUpperCase().startsWith(keywords.toUpperCase())
                        || clientTel.contains(keywords))) {
                    filteredList.add(bean);
                }
            }
        }
        // In the empty-keyword case this sorts customers itself in place.
        Collections.sort(filteredList, new ClientNameComparator());
        customerAdapter.setNewData(filteredList);
    }

    /**
     * Binds a candidate row: the name, the phone formatted according to its type, and an avatar
     * chosen from the gender code.
     */
    class CustomerSelectAdapter extends BaseQuickAdapter<CustomerListBean, BaseViewHolder> {

        CustomerSelectAdapter(List<CustomerListBean> data) {
            super(R.layout.include_item_rv_customer, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, CustomerListBean item) {
            helper.setText(R.id.tv_customer_name, item.getClientName())
                    .setText(R.id.tv_customer_phone, FormatUtils.formatPhoneNumber(item.getClientTelType(), item.getClientTel()))
                    .setImageResource(R.id.iv_customer_avatar, item.getClientGender().equals("0") ?
                            R.drawable.ic_my_defaulticon_man : R.drawable.ic_my_defaulticon_woman);
        }
    }

    /**
     * Rows of the drop-down selected list; taps on the registered iv_delete child go to the
     * child-click listener set up in initSelectedList.
     */
    class SelectedCustomerAdapter extends BaseQuickAdapter<CustomerListBean, BaseViewHolder> {

        SelectedCustomerAdapter(List<CustomerListBean> data) {
            super(R.layout.item_selected_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, CustomerListBean item) {
            helper.setText(R.id.tv_title, item.getClientName())
                    .setText(R.id.tv_subtitle, FormatUtils.formatPhoneNumber(item.getClientTelType(), item.getClientTel()))
                    .addOnClickListener(R.id.iv_delete);
        }
    }
}
