/*
 * Shows a paged list of buildings for the stored city and lets the user tick up to five of them,
 * then hands the ticked buildings back to the caller as the activity result. initView restores any
 * earlier selection from the launching intent, wires up the adapter and its click listeners, and
 * calls fetchBuildings for the first page. onLoadMoreRequested appends later pages using the
 * shared pageNo and lastPage state. The selection lives in two parallel lists, selectedIds and
 * selectedBuildings. Both click listeners, the refresh handler and the row binder read or change
 * them, and the confirm button returns selectedBuildings.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Context;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick up to five buildings and returns them to the caller.
 */
public class SelectBuildingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;

    @BindView(R.id.rv_add_building)
    RecyclerView mRvAddBuilding;

    @BindView(R.id.iv_tips)
    ImageView mIvTips;

    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    @BindView(R.id.selected_count)
    TextView mSelectedCount;

    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SelectBuildingRecyclerAdapter adapter;

    /**
     * Number of the next page to request. fetchBuildings resets it to 1 and each successful
     * response adds one, so after the first page it is 2 and the next load-more asks for page 2.
     */
    private int pageNo = 1;
    /**
     * Set from each response; when true, load-more is switched off so no further page is asked
     * for.
     */
    private boolean lastPage = false;
    /**
     * Sent as the city parameter with every page request; filled in initView from stored
     * preferences.
     */
    private String cityId = "";

    /**
     * Backing list handed to the adapter at construction; onError checks its size to decide
     * whether to show the no-network tip.
     */
    private List<BuildingListBean> buildingList = new ArrayList<>();
    /**
     * Ids of the ticked buildings, kept at the same indexes as selectedBuildings so one entry can
     * be removed from both by position; the click listeners stop it from growing past five.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Buildings returned to the caller on confirm; starts as the list the caller passed in, if
     * there is one.
     */
    private ArrayList<BuildingListBean> selectedBuildings = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_building;
    }

    protected void setupTitle() {
        mToolbarTitle.setText(getResources().getString(R.string.title_select_building));
    }

    @Override
    protected void initView() {
        setupTitle();
        // If no city was stored, the fixed default id is used.
        cityId = (String) SpUtils.get(this, "select_city_id", "440400");
        // 获取先前添加的楼盘 buildingId为key
        selectedBuildings = getIntent().getParcelableArrayListExtra("key_building_list_bean_array_list");
        // The extra is null when the caller passed no list, so the counter falls back to the zero
        // string and the list is replaced by an empty one below.
        mSelectedCount.setText(selectedBuildings != null ? String.valueOf(selectedBuildings.size()) : getResources().getString(R.string.zero));
        if (selectedBuildings != null) {
            // Rebuilds the id list from the incoming buildings so ids and buildings start aligned
            // index by index.
            for (int i = 0; i < selectedBuildings.size(); i++) {
                selectedIds.add(selectedBuildings.get(i).getId());
            }
        } else {
            selectedBuildings = new ArrayList<>();
        }

        adapter = new SelectBuildingRecyclerAdapter(this, buildingList);
        // Tapping the row body rather than the checkbox flips the box by hand, so its checked
        // state here is the state before the tap.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item点击事件
                BuildingListBean buildingListBean = ((BuildingListBean) adapter.getData().get(position));
                CheckBox checkBox = view.findViewById(R.id.cb_checkbox);

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);

                    // 去除选中项
                    if (selectedIds.contains(buildingListBean.getId())) {
                        // The index must be found before the id is removed. With ids [a, b, c],
                        // removing b takes index 1 out of selectedBuildings and then b out of
                        // selectedIds, which keeps the two lists aligned; the String argument
                        // selects removal by value.
                        selectedBuildings.remove(selectedIds.indexOf(buildingListBean.getId()));
                        selectedIds.remove(buildingListBean.getId());
                    }
                } else {
                    // With five already chosen, the tap is refused and the box stays clear.
                    if (selectedIds.size() == 5) {
                        checkBox.setChecked(false);
                        Toast.makeText(view.getContext(), getResources().getString(R.string.max_building_count), Toast.LENGTH_SHORT).show();
                    } else {
                        checkBox.setChecked(true);
                        // Guards against adding the same id twice if the row's box was out of step
                        // with the selection.
                        if (!selectedIds.contains(buildingListBean.getId()) && selectedIds.size() < 5) {
                            selectedIds.add(buildingListBean.getId());
                            selectedBuildings.add(buildingListBean);
                        }
                    }
                }
                mSelectedCount.setText(String.valueOf(selectedIds.size()));
            }
        });

        // Tapping the checkbox itself: the box has already toggled, so a checked state means the
        // user is adding this building.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // item child 点击事件
                BuildingListBean buildingListBean = ((BuildingListBean) adapter.getData().get(position));
                String id = buildingListBean.getId();
                switch (view.getId()) {
                    case R.id.cb_checkbox:
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            // A sixth pick is undone by clearing the box again, so the selection
                            // never exceeds five.
                            if (selectedIds.size() >= 5) {
                                checkBox.setChecked(false);
                                Toast.makeText(view.getContext(), getResources().getString(R.string.max_building_count), Toast.LENGTH_SHORT).show();
                            } else {
                                if (!selectedIds.contains(id)) {
                                    selectedIds.add(id);
                                    selectedBuildings.add(buildingListBean);
                                }
                            }

                        } else {
                            // 去除选中项
                            if (selectedIds.contains(id)) {
                                // Same order as the row tap: look up the index from the id before
                                // removing the id, so both lists stay aligned.
                                selectedBuildings.remove(selectedIds.indexOf(id));
                                selectedIds.remove(id);
                            }
                        }
                        mSelectedCount.setText(String.valueOf(selectedIds.size()));
                        break;
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 20dp converted to pixels and used as the divider height between rows.
        int dividerHeight = SizeUtils.dp2px(20.0F);
        InsetDividerItemDecoration itemDecorationOrder = new InsetDividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerHeight);
        mRvAddBuilding.addItemDecoration(itemDecorationOrder);
        mRvAddBuilding.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Swipe-to-refresh is switched off here, so the layout's gesture does not start onRefresh.
        mSwipeRefreshLayout.setEnabled(false);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, until
        // load-more is disabled.
        adapter.setOnLoadMoreListener(this, mRvAddBuilding);
        mRvAddBuilding.setAdapter(adapter);
        fetchBuildings();
    }

    /**
     * Always asks for page 1 and replaces the adapter data, so it serves both the first load and a
     * refresh; every parameter is sent as a string, with 20 rows per page.
     */
    protected void fetchBuildings() {
        pageNo = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");
        params.put("city", cityId);
        params.put("userId", AccountUtils.getUserId(this));

        addDisposable(ApiClient.getService().findBuildingList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<PageBean<BuildingListBean>>() {
                    @Override
                    public void onSuccess(PageBean<BuildingListBean> bean) {
                        // After page 1 succeeds, pageNo becomes 2, which is the page
                        // onLoadMoreRequested asks for next.
                        pageNo++;
                        lastPage = bean.isLastPage();
                        adapter.setNewData(bean.getList());
                        // Load-more stays on only while more pages exist.
                        adapter.setEnableLoadMore(!lastPage);
                        // The tip panel is shown only when the first page is empty. Its image and
                        // text are set to the no-building tip on every success, and visibility
                        // decides whether they appear.
                        mRlTips.setVisibility(bean.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        // No suitable building
                        mIvTips.setImageResource(R.drawable.ic_no_building);
                        mTvTip.setText(getString(R.string.tips_no_fit_buidlding));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The no-network tip is shown only when buildingList is empty; otherwise
                        // the error just stops the refresh spinner.
                        if (SelectBuildingActivity.this.buildingList.size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
        );
    }

    @OnClick({R.id.selected_count, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Only the confirm button has a case, so a tap on the counter does nothing.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The launching intent is reused, so the result carries the list under the same
                // key the caller used to pass the earlier selection in.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("key_building_list_bean_array_list", selectedBuildings);
                // The caller receives result code 9 along with the list.
                setResult(9, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh drops the whole selection and resets the counter before reloading page 1.
        selectedIds.clear();
        selectedBuildings.clear();
        mSelectedCount.setText(selectedBuildings != null ?
                String.valueOf(selectedBuildings.size()) :
                getResources().getString(R.string.zero));
        fetchBuildings();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page held in pageNo without resetting it. On success it appends the rows
        // and advances pageNo, for example from 2 to 3.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");
        params.put("city", cityId);
        params.put("userId", AccountUtils.getUserId(this));

        addDisposable(ApiClient.getService().findBuildingList(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<PageBean<BuildingListBean>>() {
                    @Override
                    public void onSuccess(PageBean<BuildingListBean> bean) {
                        pageNo++;
                        lastPage = bean.isLastPage();
                        adapter.addData(bean.getList());
                        // loadMoreEnd tells the adapter there is nothing further, while
                        // loadMoreComplete lets it ask again on the next scroll to the end.
                        if (lastPage) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //  load more failed
                        adapter.loadMoreFail();
                    }
                })
        );
    }

    /**
     * Row adapter for the building list; as an inner class it reads selectedIds when binding.
     */
    public class SelectBuildingRecyclerAdapter extends BaseQuickAdapter<BuildingListBean, BaseViewHolder> {

        private Context context;

        SelectBuildingRecyclerAdapter(Context context, List<BuildingListBean> buildingList) {
            super(R.layout.item_select_building, buildingList);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BuildingListBean item) {
            bindBuilding(helper, item);
        }

        /**
         * Binding runs again for each reused row, so the checkbox is set from selectedIds rather
         * than keeping the state of the row it showed before.
         */
        protected void bindBuilding(BaseViewHolder helper, BuildingListBean building) {
            CheckBox checkBox = helper.getView(R.id.cb_checkbox);

            String appText = building.getAppText();
            // The commission text is appText followed by the commission string resource.
            String commission = appText + context.getString(R.string.commission);
            SpannableString ss = new SpannableString(commission);
            // A size of 12 with dip set to true gives 12dp, and the span covers only the last
            // character of the combined text.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            ss.setSpan(ass, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            checkBox.setChecked(selectedIds.contains(building.getId()));
            // Registering the checkbox as a child click target sends taps on it to
            // onItemChildClick instead of onItemClick.
            helper.setText(R.id.tv_building_name, building.getBuildingName())
                    .setText(R.id.tv_building_price, building.getAvgPrice())
                    .setText(R.id.tv_building_zone, building.getZoneName())
                    .setText(R.id.tv_commission, ss)
                    .addOnClickListener(R.id.cb_checkbox);
        }
    }

}
