/*
 * Shows a pageable list of buildings under a drop-down filter bar with four panels (area, price,
 * type, more) and three feature toggle buttons, and turns the chosen filters into a query for the
 * building list service. Taps on filter widgets only write plain string fields such as districtId,
 * minPrice or houseCondition. Each refresh copies all of them into requestParams, resets the page
 * number to 1 and replaces the list. Load-more reuses that same map with only pageNo changed. The
 * launching intent decides what a tapped building does: return it as the result, add it to a shop,
 * or open its detail page.
 */
package com.zenvolia.fbb.module.building.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.decoration.GridSpaceItemDecoration;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.event.MyCollectionEvent;
import com.zenvolia.fbb.entity.local.CityCommon;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.HttpResult;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.module.building.AreaRvAdapter;
import com.zenvolia.fbb.module.building.CommonBuildingAdapter;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;
import com.zenvolia.fbb.widget.dropdownmenu.ListDropDownAdapter;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 楼盘筛选页面
 */
public class ScreenBuildingActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 是否选择单个楼盘
     */
    private boolean selectSingleBuilding;
    /**
     * 是否是报备进来
     */
    private boolean isReport;
    //VR
    private boolean vrSelected = false;
    //视频
    private boolean videoSelected = false;
    //最新
    private boolean latestSelected = false;
    //VR筛选
    private boolean vrFilter = false;
    //视频筛选
    private boolean videoFilter = false;
    //最新筛选
    private boolean latestFilter = false;

    /**
     * Hosts the four filter panels above the list content; tab indexes 0 to 3 are area, price,
     * type and more, matching the order in which initFilterMenus fills popupViews.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    /**
     * 语言/地区类型，2 时使用香港的选项
     */
    private int regionType;

    /**
     * 提交左侧区域胡索引
     */
    private int committedLeftIndex = 0;
    /**
     * 提交右侧区域的索引
     */
    private int committedRightIndex = 0;
    /***
     * 左侧区域选中的索引
     */
    private int leftIndex = 0;
    /**
     * 右侧区域选中的索引
     */
    private int rightIndex = 0;
    /**
     * City id read from preferences in initViews, defaulting to "440400" when none is stored; it
     * selects the sub-areas for the left district list and is sent as the city parameter.
     */
    private String city = "";
    /**
     * 区域id
     */
    private String districtId = "";
    /**
     * 商圈id
     */
    private String zoneId = "";
    /**
     * 当前的纬度
     */
    private String latitude = "";
    /**
     * 当前的经度
     */
    private String longitude = "";
    /**
     * 价格最小值
     */
    private String minPrice = "";
    /**
     * 价格最大值
     */
    private String maxPrice = "";
    /**
     * 楼盘类型
     */
    private String buildingType = "";
    /**
     * 面积最小值
     */
    private String minArea = "";
    /**
     * 面积最大值
     */
    private String maxArea = "";
    /**
     * 交付标准
     */
    private String deliveryStandard = "";
    /**
     * 居住情况
     */
    private String houseCondition = "";
    /**
     * Simple class name of the launching screen, read from the key_class_name extra in
     * initListeners. When it equals CollectionBuildingActivity, list requests go through
     * getImageService and a tapped building is added to a shop. When it equals
     * ReportCustomerActivity, isReport is set.
     */
    private String className = "";
    /**
     * 区域选择是否改变
     */
    private boolean areaChanged = false;
    /**
     * 搜索出来的楼盘集合
     */
    private List<BuildingListBean> buildings = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////////
    // 控件相关
    ///////////////////////////////////////////////////////////////////////////
    private SwipeRefreshLayout refreshLayout;
    /**
     * Built in code rather than taken from the layout; initFilterMenus wraps it in refreshLayout,
     * which becomes part of the drop-down menu's content view.
     */
    private RecyclerView recyclerView;
    /**
     * First drop-down panel, inflated by initAreaViews; it holds the district list on the left and
     * the zone list on the right.
     */
    private LinearLayout areaPopupView;
    /**
     * Shows the results: a refresh replaces its data through setNewData and load-more appends
     * pages through addData.
     */
    private CommonBuildingAdapter buildingAdapter;

    /**
     * Left list shows districts and right list shows zones of the chosen district; each list's row
     * 0 is the entry from LocalDataUtils.createUnlimitedCity.
     */
    private AreaRvAdapter leftAreaAdapter;
    private AreaRvAdapter rightAreaAdapter;
    /**
     * Panels in tab order, passed with screenTitles to setupMenu, so index n here must pair with
     * title n.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Default tab titles; a tab shows title n again whenever the row at position 0 of its list is
     * chosen.
     */
    private String[] screenTitles;

    /**
     * 价格集合
     */
    private List<Option> priceOptions = new ArrayList<>();
    /**
     * 类型集合
     */
    private List<Option> typeOptions = new ArrayList<>();
    /**
     * 面积集合
     */
    private List<Option> areaOptions = new ArrayList<>();
    /**
     * 居住情况集合
     */
    private List<Option> houseOptions = new ArrayList<>();
    /**
     * 交付标准集合
     */
    private List<Option> standardOptions = new ArrayList<>();
    /**
     * 选中的面积
     */
    private List<Option> selectedAreaOptions = new ArrayList<>();
    /**
     * 选中的交付标准
     */
    private List<Option> selectedStandardOptions = new ArrayList<>();
    /**
     * 选中的居住情况
     */
    private List<Option> selectedHouseOptions = new ArrayList<>();

    /**
     * Single-choice adapters for the price and type panels; setSelectedPosition marks the chosen
     * row.
     */
    private ListDropDownAdapter typeAdapter;
    private ListDropDownAdapter priceAdapter;
    /**
     * Multi-button grids in the "more" panel; each keeps its own copy of the selection, pushed in
     * through updateSelection.
     */
    private ScreenOptionAdapter areaOptionAdapter;
    private ScreenOptionAdapter houseOptionAdapter;
    private ScreenOptionAdapter standardOptionAdapter;

    /**
     * District rows for the left list: the unlimited entry at index 0, then the sub-areas of city,
     * filled once in initViews.
     */
    private List<CityCommon> leftCities = new ArrayList<>();
    /**
     * Zone rows for the right list, rebuilt on every district change with the unlimited entry
     * first.
     */
    private List<CityCommon> rightCities = new ArrayList<>();
    /**
     * This map is shared by the list requests.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * Building ids passed in by the caller; used only in report mode to block picking one twice,
     * and forwarded to search. It is null when the extra is absent, which the tap handler checks.
     */
    private List<String> selectedBuildingIds = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayoutId() {
        // Layout that supplies dropDownMenu and ll_search; everything else on this screen is built
        // in code.
        return R.layout.activity_screen_building;
    }

    /**
     * Sets up the screen: the menus are built first, then the stored city and location and the
     * intent extras are read, then a preset building type is applied to the type tab.
     */
    @Override
    protected void initViews() {
        showLoading();
        initFilterMenus();
        // Latitude and longitude default to empty strings; the list requests send lat and lng only
        // when both are non-empty.
        city = (String) SpUtils.get(this, "select_city_id", "440400");
        latitude = (String) SpUtils.get(this, "spk_current_latitude", "");
        longitude = (String) SpUtils.get(this, "spk_current_longitude", "");
        // When true, a tapped building is returned to the caller instead of opening its detail
        // page, and the status parameter narrows to a single value.
        selectSingleBuilding = getIntent().getBooleanExtra("key_select_single_building", false);
        String mBuildingType = getIntent().getStringExtra("building_type");
        selectedBuildingIds = getIntent().getStringArrayListExtra("buildingIds");
        // This has to run after initFilterMenus, because that call fills typeOptions and
        // creates typeAdapter and screenTitles. The first option whose value contains the extra
        // wins. Position 0 keeps the default tab title instead of the option text.
        if (!TextUtils.isEmpty(mBuildingType)) {
            for (int i = 0; i < typeOptions.size(); i++) {
                Option option = typeOptions.get(i);
                if (option.getOptionValue().contains(mBuildingType)) {
                    mDropDownMenu.setTabText(2, i == 0 ? screenTitles[2] : option.getPickerViewText());
                    typeAdapter.setSelectedPosition(i);
                    buildingType = option.getOptionValue();
                    break;
                }
            }
        }

        // Filled only while empty, so the unlimited entry stays at index 0, the index that
        // applyAreaChange and the left tap handler treat as no district.
        if (leftCities.size() == 0) {
            leftCities.add(LocalDataUtils.createUnlimitedCity(this));
            leftCities.addAll(LocalDataUtils.getSubAreasById(this, city));
        }
    }

    /**
     * Reads the caller name that initData, the list tap handler and the search intent depend on;
     * isReport is true only for ReportCustomerActivity.
     */
    @Override
    protected void initListeners() {
        className = getIntent().getStringExtra("key_class_name");
        isReport = ReportCustomerActivity.class.getSimpleName().equals(className);
    }

    /**
     * Chooses the endpoint for page 1: the collection variant for CollectionBuildingActivity, the
     * normal building list otherwise.
     */
    @Override
    protected void initData() {
        if (CollectionBuildingActivity.class.getSimpleName().equals(className)) {
            refreshCollectionBuildings();
        } else {
            refreshBuildings();
        }
    }

    /**
     * Single entry point for reloading: pull-to-refresh, Confirm, price and type picks, area
     * changes and the toggle buttons all call this.
     */
    @Override
    public void onRefresh() {
        initData();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 视图绑定
    ///////////////////////////////////////////////////////////////////////////

    private void initFilterMenus() {
        // Four titles are expected, one for each panel added to popupViews below.
        screenTitles = getResources().getStringArray(R.array.screen_building_title);

        // Initial states for the three toggle buttons come from the intent; they are turned into
        // vrFilter, videoFilter and latestFilter later in this method.
        vrSelected = getIntent().getBooleanExtra("vr", false);
        videoSelected = getIntent().getBooleanExtra("video", false);
        latestSelected = getIntent().getBooleanExtra("isLatestAvailable", false);

        // A value of 2 switches the price and area lists to their hk option sets and makes
        // ScreenOptionAdapter show getHkOptionContent.
        regionType = LanguageUtils.getLanguageType(this);

        initAreaViews();
        final ListView priceListView = new ListView(this);
        priceListView.setDividerHeight(0);
        priceOptions.addAll(LocalDataUtils.getOptions(this, regionType == 2 ? "hk_conditionPrice" : "conditionPrice"));
        priceAdapter = new ListDropDownAdapter<>(this, priceOptions);
        priceListView.setAdapter(priceAdapter);

        final ListView typeListView = new ListView(this);
        typeListView.setDividerHeight(0);
        typeOptions.addAll(LocalDataUtils.getOptions(this, "propertyType"));
        typeAdapter = new ListDropDownAdapter<>(this, typeOptions);
        typeListView.setAdapter(typeAdapter);

        areaOptions.addAll(LocalDataUtils.getOptions(this, regionType == 2 ? "hk_newConditionArea" : "newConditionArea"));
        standardOptions.addAll(LocalDataUtils.getOptions(this, "hk_deliveryStandard"));
        houseOptions.addAll(LocalDataUtils.getOptions(this, "houseCondition"));

        areaOptionAdapter = new ScreenOptionAdapter(areaOptions);
        standardOptionAdapter = new ScreenOptionAdapter(standardOptions);
        houseOptionAdapter = new ScreenOptionAdapter(houseOptions);

        // The "more" panel: a scrolling container with Clear and Confirm buttons, into which three
        // titled grids are inserted below in the order area, standard, house.
        View allContentView = LayoutInflater.from(this).inflate(R.layout.item_rv_screen_building_more, null, false);
        LinearLayout llContent = allContentView.findViewById(R.id.ll_screen_more_item);
        TextView tvClear = allContentView.findViewById(R.id.tv_clear);
        tvClear.setText(getString(R.string.clear));
        TextView tvConfirm = allContentView.findViewById(R.id.tv_confirm);
        tvConfirm.setText(getString(R.string.confirm));

        View areaContentView = LayoutInflater.from(this).inflate(R.layout.include_screen_more_item, null, false);
        TextView tvAreaTitle = areaContentView.findViewById(R.id.tv_item_title);
        tvAreaTitle.setText(getString(R.string.spinner_prompt_area));
        RecyclerView rvAreaContent = areaContentView.findViewById(R.id.rv_item);

        View houseContentView = LayoutInflater.from(this).inflate(R.layout.include_screen_more_item, null, false);
        TextView tvHouseTitle = houseContentView.findViewById(R.id.tv_item_title);
        View houseDividerView = houseContentView.findViewById(R.id.divider_view_item);
        tvHouseTitle.setText(getString(R.string.house));
        // The house section is added last, so its divider is hidden.
        houseDividerView.setVisibility(View.GONE);
        RecyclerView rvHouseContent = houseContentView.findViewById(R.id.rv_item);

        View standardContentView = LayoutInflater.from(this).inflate(R.layout.include_screen_more_item, null, false);
        TextView tvStandardTitle = standardContentView.findViewById(R.id.tv_item_title);
        tvStandardTitle.setText(getString(R.string.standard));
        RecyclerView rvStandardContent = standardContentView.findViewById(R.id.rv_item);

        llContent.addView(areaContentView);
        llContent.addView(standardContentView);
        llContent.addView(houseContentView);

        rvAreaContent.setAdapter(areaOptionAdapter);
        rvAreaContent.setNestedScrollingEnabled(false);
        // Each grid uses three columns with 8dp spacing; nested scrolling is off so the grids
        // scroll with the outer panel.
        rvAreaContent.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvAreaContent.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dpToPx(8.0f), false));

        rvStandardContent.setAdapter(standardOptionAdapter);
        rvStandardContent.setNestedScrollingEnabled(false);
        rvStandardContent.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvStandardContent.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dpToPx(8.0f), false));

        rvHouseContent.setAdapter(houseOptionAdapter);
        rvHouseContent.setNestedScrollingEnabled(false);
        rvHouseContent.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvHouseContent.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dpToPx(8.0f), false));

        // Order must match screenTitles: area, price, type, more.
        popupViews.add(areaPopupView);
        popupViews.add(priceListView);
        popupViews.add(typeListView);
        popupViews.add(allContentView);

        // Area works as a single choice that can be undone: tapping the chosen button clears the
        // range, and tapping another replaces it. For a value "50,100", minArea becomes "50" and
        // maxArea "100"; for "200", minArea is "200" and maxArea "". Nothing is requested here;
        // Confirm triggers the refresh.
        areaOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Option option = (Option) adapter.getData().get(position);
                String[] split = option.getOptionValue().split(",");
                if (selectedAreaOptions.contains(option)) {
                    selectedAreaOptions.remove(option);
                    minArea = "";
                    maxArea = "";
                } else {
                    selectedAreaOptions.clear();
                    selectedAreaOptions.add(option);
                    if (split.length > 0) {
                        minArea = (split[0]);
                        if (split.length > 1) {
                            maxArea = (split[1]);
                        } else {
                            maxArea = ("");
                        }
                    } else {
                        minArea = ("");
                        maxArea = ("");
                    }
                }
                areaOptionAdapter.updateSelection(selectedAreaOptions);
            }
        });

        // Delivery standard allows several choices; each tap toggles one option, and the field is
        // rebuilt from the list in tap order by FormatUtils.joinItemNames.
        standardOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Option option = (Option) adapter.getData().get(position);
                if (selectedStandardOptions.contains(option)) {
                    selectedStandardOptions.remove(option);
                } else {
                    selectedStandardOptions.add(option);
                }
                deliveryStandard = FormatUtils.joinItemNames(selectedStandardOptions);
                standardOptionAdapter.updateSelection(selectedStandardOptions);
            }
        });

        // Same toggle-and-join rule as delivery standard, writing houseCondition.
        houseOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Option option = (Option) adapter.getData().get(position);
                if (selectedHouseOptions.contains(option)) {
                    selectedHouseOptions.remove(option);
                } else {
                    selectedHouseOptions.add(option);
                }
                houseCondition = FormatUtils.joinItemNames(selectedHouseOptions);
                houseOptionAdapter.updateSelection(selectedHouseOptions);
            }
        });

        // Resets the three "more" filters and their highlights but neither closes the menu nor
        // reloads; the list keeps its old filters until Confirm or another refresh.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minArea = "";
                maxArea = "";
                deliveryStandard = "";
                houseCondition = "";
                selectedAreaOptions.clear();
                areaOptionAdapter.updateSelection(selectedAreaOptions);
                selectedStandardOptions.clear();
                standardOptionAdapter.updateSelection(selectedStandardOptions);
                selectedHouseOptions.clear();
                houseOptionAdapter.updateSelection(selectedHouseOptions);
            }
        });

        // Closes the panel before reloading, so the close listener updates tab 3's color at the
        // same time.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });

        // Runs whenever a panel closes. Tab 3 is highlighted while any area, standard or house
        // option is chosen. Then a pending district change is applied, which may refresh.
        mDropDownMenu.setOnMenuCloseListener(new DropDownMenu.OnMenuCloseListener() {
            @Override
            public void onMenuClose(int position) {
                if (selectedAreaOptions.size() <= 0 && selectedStandardOptions.size() <= 0 && selectedHouseOptions.size() <= 0) {
                    mDropDownMenu.setTabTextColor(3, getResources().getColor(R.color.drop_down_unselected));
                } else {
                    mDropDownMenu.setTabTextColor(3, getResources().getColor(R.color.tab_layout_tab_indicator_color));
                }
                applyAreaChange();
            }
        });

        // Price is a single choice that reloads at once. Position 0 restores the default title.
        // The option value is split on a comma into min and max exactly as for area, so "100,200"
        // gives 100 and 200, and "300" gives 300 with an empty max.
        priceListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                priceAdapter.setSelectedPosition(position);
                Option option = priceOptions.get(position);
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[1] : option.getPickerViewText());
                String[] split = option.getOptionValue().split(",");
                if (split.length > 0) {
                    minPrice = (split[0]);
                    if (split.length > 1) {
                        maxPrice = (split[1]);
                    } else {
                        maxPrice = ("");
                    }
                } else {
                    minPrice = ("");
                    maxPrice = ("");
                }
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });

        // Stores the whole option value; initViews matches the building_type extra against these
        // same values with contains.
        typeListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                typeAdapter.setSelectedPosition(position);
                Option option = typeOptions.get(position);
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[2] : option.getPickerViewText());
                buildingType = (option.getOptionValue());
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });

        // The list is built in code and placed under the toggle header inside the menu's content
        // view.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        // The third argument is true only when launched from CollectionBuildingActivity.
        buildingAdapter = new CommonBuildingAdapter(this, buildings, CollectionBuildingActivity.class.getSimpleName().equals(className));
        // A tap has three outcomes: with selectSingleBuilding the building is returned to the
        // caller; from CollectionBuildingActivity it is added to a shop; otherwise its detail page
        // opens.
        buildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuildingListBean building = (BuildingListBean) adapter.getData().get(position);
                if (selectSingleBuilding) {
                    if (isReport) {
                        boolean isTheLastBuilding = false;
                        // In report mode the building is refused when its id equals any id passed
                        // in by the caller; ids are compared as strings.
                        if (selectedBuildingIds != null) {
                            for (int i = 0; i < selectedBuildingIds.size(); i++) {
                                String buildingId = selectedBuildingIds.get(i);
                                if (String.valueOf(buildingId).equals(building.getId())) {
                                    isTheLastBuilding = true;
                                }
                            }
                        }
                        if (isTheLastBuilding) {
                            ToastUtils.showToast(getString(R.string.the_building_has_been_selected_please_do_not_add));
                            return;
                        }
                    }
                    // Hands the whole BuildingListBean back to the caller under
                    // key_building_list_bean and closes this screen.
                    Intent intent = new Intent();
                    intent.putExtra("key_building_list_bean", building);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (CollectionBuildingActivity.class.getSimpleName().equals(className)) {//添加店铺楼盘
                        // Buildings the shop already has arrive as ShopBuildingListBean entries; a
                        // match by building id shows a toast, otherwise the add request is sent.
                        List<ShopBuildingListBean> mShopList = getIntent().getParcelableArrayListExtra("key_building_list_bean");
                        //分店已添加查看房源楼盘标识
                        boolean isAddFromShop = false;
                        if (mShopList != null) {
                            for (int i = 0; i < mShopList.size(); i++) {
                                if (String.valueOf(mShopList.get(i).getBuildingId()).equals(building.getId())) {
                                    isAddFromShop = true;
                                }
                            }
                        }
                        if (isAddFromShop) {
                            ToastUtils.showToast(getString(R.string.building_see_house_is_add));
                        } else {
                            String id = building.getId();
                            addBuildingToShop(id);
                        }
                    } else {
                        // Records a user log entry with the building id before opening
                        // BuildingDetailActivity.
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（楼盘列表）", "", building.getId(), "");//楼盘
                        Intent intent = new Intent(ScreenBuildingActivity.this, BuildingDetailActivity.class);
                        intent.putExtra("key_building_id", building.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        buildingAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Binds paging to the recycler, so scrolling to the end calls onLoadMoreRequested.
        buildingAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dpToPx(0.0f)));
        recyclerView.setAdapter(buildingAdapter);
        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_screen_buliding, null);
        final TextView tvVR = headerView.findViewById(R.id.tv_select_vr);
        final TextView tvVideo = headerView.findViewById(R.id.tv_select_video);
        final TextView tvLatest = headerView.findViewById(R.id.tv_select_new);

        // After this block each *Selected flag holds the opposite of its *Filter flag. For
        // example, the extra vr=true gives vrFilter true, vrSelected false and a green button.
        // Each later tap flips both flags, so only the *Filter flags feed the request.
        if (vrSelected) {
            vrSelected = false;
            vrFilter = true;
            tvVR.setTextColor(getResources().getColor(R.color.house_green));
            tvVR.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_green));
        } else {
            vrSelected = true;
            vrFilter = false;
            tvVR.setTextColor(getResources().getColor(R.color.default_text_999999));
            tvVR.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_gray));
        }
        if (videoSelected) {
            videoSelected = false;
            videoFilter = true;
            tvVideo.setTextColor(getResources().getColor(R.color.house_green));
            tvVideo.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_green));
        } else {
            videoSelected = true;
            videoFilter = false;
            tvVideo.setTextColor(getResources().getColor(R.color.default_text_999999));
            tvVideo.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_gray));
        }
        if (latestSelected) {
            latestSelected = false;
            latestFilter = true;
            tvLatest.setTextColor(getResources().getColor(R.color.house_green));
            tvLatest.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_green));
        } else {
            latestSelected = true;
            latestFilter = false;
            tvLatest.setTextColor(getResources().getColor(R.color.default_text_999999));
            tvLatest.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_gray));
        }
        // Toggles the VR filter and its colors, then reloads at once; the video and latest buttons
        // below follow the same pattern.
        tvVR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vrSelected) {
                    vrSelected = false;
                    vrFilter = true;
                    tvVR.setTextColor(getResources().getColor(R.color.house_green));
                    tvVR.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_green));
                } else {
                    vrSelected = true;
                    vrFilter = false;
                    tvVR.setTextColor(getResources().getColor(R.color.default_text_999999));
                    tvVR.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_gray));
                }
                onRefresh();
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoSelected) {
                    videoSelected = false;
                    videoFilter = true;
                    tvVideo.setTextColor(getResources().getColor(R.color.house_green));
                    tvVideo.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_green));
                } else {
                    videoSelected = true;
                    videoFilter = false;
                    tvVideo.setTextColor(getResources().getColor(R.color.default_text_999999));
                    tvVideo.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_gray));
                }
                onRefresh();
            }
        });
        tvLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (latestSelected) {
                    latestSelected = false;
                    latestFilter = true;
                    tvLatest.setTextColor(getResources().getColor(R.color.house_green));
                    tvLatest.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_green));
                } else {
                    latestSelected = true;
                    latestFilter = false;
                    tvLatest.setTextColor(getResources().getColor(R.color.default_text_999999));
                    tvLatest.setBackground(getResources().getDrawable(R.drawable.shape_screen_building_btn_gray));
                }
                onRefresh();
            }
        });

        // Wraps the list so that pull-to-refresh calls this activity's onRefresh; the refresh
        // methods switch the spinner on and off.
        refreshLayout = new SwipeRefreshLayout(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.addView(recyclerView);
        View dividerView = LayoutInflater.from(this).inflate(R.layout.include_divider, null);
        contentView.addView(headerView);
        contentView.addView(dividerView);
        contentView.addView(refreshLayout);

        // Opened panels take 70% of the menu's height.
        mDropDownMenu.setMenuHeightPercent(0.7f);
        // Titles, panels and content are handed over together; a title and its panel must share an
        // index.
        mDropDownMenu.setupMenu(Arrays.asList(screenTitles), popupViews, contentView);
    }

    /**
     * 初始化左侧区域
     */
    private void initAreaViews() {
        // Builds the two-level area picker: tapping a district loads its zones on the right, and
        // tapping a zone applies the filter.
        areaPopupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_switch_area, null);
        areaPopupView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView leftAreaRecycler = areaPopupView.findViewById(R.id.rv_left);
        RecyclerView rightAreaRecycler = areaPopupView.findViewById(R.id.rv_right);

        leftAreaAdapter = new AreaRvAdapter(1, leftCities);
        rightAreaAdapter = new AreaRvAdapter(2, rightCities);

        leftAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Computed before leftIndex changes: true when the tapped district differs from
                // the one used by the last refresh, or the zone index has moved since then. With
                // committed (2, 3) and rightIndex 3, tapping row 2 gives false and row 4 gives
                // true.
                areaChanged = committedLeftIndex != position || committedRightIndex != rightIndex;
                // A new district clears zoneId, stores the district id and rebuilds the zone list.
                // rightIndex becomes -1, so no zone row is highlighted and applyAreaChange titles
                // the tab from the district.
                if (leftIndex != position) {
                    leftIndex = position;
                    zoneId = "";
                    CityCommon city = (CityCommon) adapter.getData().get(leftIndex);
                    districtId = (city.getAreaId());
                    ((AreaRvAdapter) adapter).setSelectedDistrictPosition(leftIndex);
                    adapter.notifyDataSetChanged();

                    //加载第二级区域数据
                    rightCities.clear();
                    rightCities.add(LocalDataUtils.createUnlimitedCity(ScreenBuildingActivity.this));
                    rightCities.addAll(LocalDataUtils.getSubAreasByIds(ScreenBuildingActivity.this, ScreenBuildingActivity.this.city, districtId));
                    rightIndex = -1;
                    rightAreaAdapter.setSelectedZonePosition(rightIndex);
                    rightAreaAdapter.setNewData(rightCities);

                    // Picking the unlimited district closes the menu at once; the close listener
                    // then runs applyAreaChange, which reloads if areaChanged is set.
                    if (leftIndex == 0) {
                        mDropDownMenu.setTabMenuText(screenTitles[0]);
                        mDropDownMenu.closeMenu();
                    }
                } else {
                    // Tapping the already chosen unlimited district only closes the menu.
                    if (position == 0) {
                        mDropDownMenu.closeMenu();
                    }
                }
            }
        });

        rightAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reloads when the district changed since the last refresh or a different zone is
                // tapped. Zone 0 is the district's unlimited entry, so the tab then shows the
                // district name.
                if (areaChanged || rightIndex != position) {
                    rightIndex = position;
                    CityCommon city = (CityCommon) adapter.getData().get(rightIndex);
                    zoneId = (city.getAreaId());
                    ((AreaRvAdapter) adapter).setSelectedZonePosition(rightIndex);
                    adapter.notifyDataSetChanged();
                    if (rightIndex != 0) {
                        mDropDownMenu.setTabMenuText(city.getPickerViewText());
                    } else {
                        CityCommon leftCity = (CityCommon) leftAreaAdapter.getData().get(leftIndex);
                        mDropDownMenu.setTabMenuText(leftCity.getPickerViewText());
                    }
                    onRefresh();
                }
                // Cleared before closeMenu so the close listener's applyAreaChange does not reload
                // a second time for this tap.
                areaChanged = false;
                mDropDownMenu.closeMenu();
            }
        });

        // Both area lists scroll vertically as plain single-column lists.
        leftAreaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rightAreaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        leftAreaRecycler.setAdapter(leftAreaAdapter);
        rightAreaRecycler.setAdapter(rightAreaAdapter);

    }

    /**
     * 刷新搜索楼盘视图
     */
    private void refreshBuildings() {
        // Records which district and zone indexes the query below uses; the left tap handler
        // compares against these to decide whether the area changed.
        committedLeftIndex = leftIndex;
        committedRightIndex = rightIndex;

        refreshLayout.setRefreshing(true);
        // Page counter: page 1 is requested here, and each successful page moves it on by one for
        // load-more.
        orientation = 1;

        // The map is rebuilt from scratch so it holds exactly the current filters;
        // onLoadMoreRequested later changes only pageNo in it.
        requestParams.clear();
        requestParams.put("pageNo", orientation);
        requestParams.put("pageSize", "10");
        requestParams.put("userId", AccountUtils.getUserId(this));
        requestParams.put("city", city);
        requestParams.put("districtId", districtId);
        requestParams.put("zoneId", zoneId);
        requestParams.put("buildingType", buildingType);
        requestParams.put("minPrice", minPrice);
        requestParams.put("maxPrice", maxPrice);
        requestParams.put("minArea", minArea);
        requestParams.put("maxArea", maxArea);
        requestParams.put("deliveryStandard", deliveryStandard);
        requestParams.put("houseCondition", houseCondition);
        // Comma-joined feature keys from the three toggle buttons, or an empty string when none is
        // on.
        requestParams.put("buildingFeatureSelection", refreshUserInfo());
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            requestParams.put("lat", latitude);
            requestParams.put("lng", longitude);
        }
        // The status parameter depends only on selectSingleBuilding.
        if (selectSingleBuilding) {
            requestParams.put("statusStr", "bssj");
        } else {
            requestParams.put("statusStr", "bssj,bsds");
        }

        Flowable<HttpResult<PageBean<BuildingListBean>>> observable = ApiClient.getService().findBuildingList(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        Disposable disposable = observable.subscribeWith(new HttpResultObserver<PageBean<BuildingListBean>>() {
            @Override
            public void onSuccess(PageBean<BuildingListBean> pageData) {
                // After page 1 succeeds the counter is 2, the page the first load-more asks for.
                orientation++;
                // True means the server has no further pages, so load-more is switched off below.
                isPageVisible = pageData.isLastPage();
                buildingAdapter.setNewData(pageData.getList());
                buildingAdapter.setEnableLoadMore(!isPageVisible);
                // Zero results show the empty layout instead of a blank list.
                if (pageData.getList().size() == 0) {
                    buildingAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                            (ViewGroup) recyclerView.getParent(), false));
                }
                // New results start at the top, even if the old list was scrolled.
                recyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
            }
        });

        addDisposable(disposable);
    }

    /**
     * Sets the area tab's title and refreshes the list when the menu closes after an area change
     * that no right tap consumed. A district change leaves rightIndex at -1.
     */
    private void applyAreaChange() {
        // For example, after picking district 3 and closing without a zone, rightIndex is -1, so
        // tab 0 shows district 3's name and the list reloads. With district 0 it shows
        // screenTitles[0].
        if (areaChanged) {
            areaChanged = false;
            if (rightIndex <= 0) {
                CityCommon leftCity = (CityCommon) leftAreaAdapter.getData().get(leftIndex);
                mDropDownMenu.setTabText(0, leftIndex == 0 ? screenTitles[0] : leftCity.getPickerViewText());
            } else {
                CityCommon city = (CityCommon) rightAreaAdapter.getData().get(rightIndex);
                mDropDownMenu.setTabText(0, city.getPickerViewText());
            }
            onRefresh();
        }
    }

    /**
     * 从收藏页进入时刷新楼盘列表
     */
    private void refreshCollectionBuildings() {
        // Sends the same parameters as refreshBuildings, but through ApiClient.getImageService(),
        // which the load-more path also uses for this caller.
        committedLeftIndex = leftIndex;
        committedRightIndex = rightIndex;

        refreshLayout.setRefreshing(true);
        orientation = 1;

        requestParams.clear();
        requestParams.put("pageNo", orientation);
        requestParams.put("pageSize", "10");
        requestParams.put("userId", AccountUtils.getUserId(this));
        requestParams.put("city", city);
        requestParams.put("districtId", districtId);
        requestParams.put("zoneId", zoneId);
        requestParams.put("buildingType", buildingType);
        requestParams.put("minPrice", minPrice);
        requestParams.put("maxPrice", maxPrice);
        requestParams.put("minArea", minArea);
        requestParams.put("maxArea", maxArea);
        requestParams.put("deliveryStandard", deliveryStandard);
        requestParams.put("houseCondition", houseCondition);
        requestParams.put("buildingFeatureSelection", refreshUserInfo());
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            requestParams.put("lat", latitude);
            requestParams.put("lng", longitude);
        }
        if (selectSingleBuilding) {
            requestParams.put("statusStr", "bssj");
        } else {
            requestParams.put("statusStr", "bssj,bsds");
        }

        Flowable<HttpResult<PageBean<BuildingListBean>>> observable = ApiClient.getImageService().findBuildingList(requestParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        Disposable disposable = observable.subscribeWith(new HttpResultObserver<PageBean<BuildingListBean>>() {
            @Override
            public void onSuccess(PageBean<BuildingListBean> pageData) {
                // Same success handling as refreshBuildings: next page number, last-page flag,
                // replaced data and scroll to top.
                orientation++;
                isPageVisible = pageData.isLastPage();
                buildingAdapter.setNewData(pageData.getList());
                buildingAdapter.setEnableLoadMore(!isPageVisible);
                if (pageData.getList().size() == 0) {
                    buildingAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                            (ViewGroup) recyclerView.getParent(), false));
                }
                recyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
            }
        });

        addDisposable(disposable);
    }


    /**
     * Reuses requestParams from the last refresh with only pageNo changed, so filter taps not yet
     * applied by a refresh are left out. The endpoint follows the same className rule as initData.
     */
    @Override
    public void onLoadMoreRequested() {
        if (CollectionBuildingActivity.class.getSimpleName().equals(className)) {
            requestParams.put("pageNo", orientation);
            Flowable<HttpResult<PageBean<BuildingListBean>>> observable = ApiClient.getImageService().findBuildingList(requestParams)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());
            Disposable disposable = observable.subscribeWith(new HttpResultObserver<PageBean<BuildingListBean>>() {
                @Override
                public void onSuccess(PageBean<BuildingListBean> pageData) {
                    // The counter advances only on success; after a failure, loadMoreFail lets the
                    // user retry the same page number.
                    orientation++;
                    isPageVisible = pageData.isLastPage();
                    buildingAdapter.addData(pageData.getList());
                    // On the last page loadMoreEnd stops further requests; otherwise
                    // loadMoreComplete allows the next one.
                    if (isPageVisible) {
                        buildingAdapter.loadMoreEnd();
                    } else {
                        buildingAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    buildingAdapter.loadMoreFail();
                }
            });

            addDisposable(disposable);
        } else {
            // Same paging as the branch above, against ApiClient.getService().
            requestParams.put("pageNo", orientation);

            Flowable<HttpResult<PageBean<BuildingListBean>>> observable = ApiClient.getService().findBuildingList(requestParams)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());
            Disposable disposable = observable.subscribeWith(new HttpResultObserver<PageBean<BuildingListBean>>() {
                @Override
                public void onSuccess(PageBean<BuildingListBean> pageData) {
                    orientation++;
                    isPageVisible = pageData.isLastPage();
                    buildingAdapter.addData(pageData.getList());
                    if (isPageVisible) {
                        buildingAdapter.loadMoreEnd();
                    } else {
                        buildingAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    buildingAdapter.loadMoreFail();
                }
            });

            addDisposable(disposable);
        }
    }

    //刷新筛选条件
    private String refreshUserInfo() {
        //拼接楼盘特征：VR、视频、最新
        StringBuilder mBuildingFeature = new StringBuilder();
        // Keys are appended in the fixed order VR, video, latest, with commas only between them:
        // VR and latest on gives "vrBuilding,latestUpBuilding", and none on gives "".
        if (vrFilter) {
            if (mBuildingFeature.toString().isEmpty()) {
                mBuildingFeature.append("vrBuilding");
            } else {
                mBuildingFeature.append(",");
                mBuildingFeature.append("vrBuilding");
            }
        }
        if (videoFilter) {
            if (mBuildingFeature.toString().isEmpty()) {
                mBuildingFeature.append("videoBuilding");
            } else {
                mBuildingFeature.append(",");
                mBuildingFeature.append("videoBuilding");
            }
        }
        if (latestFilter) {
            if (mBuildingFeature.toString().isEmpty()) {
                mBuildingFeature.append("latestUpBuilding");
            } else {
                mBuildingFeature.append(",");
                mBuildingFeature.append("latestUpBuilding");
            }
        }
        return mBuildingFeature.toString();

    }

    /**
     * Back closes an open filter panel first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDropDownMenu.isMenuShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens search with the same mode extras this screen received, so search can return a building
     * the same way; the result comes back under request code 20.
     */
    @OnClick({R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search: // 搜索
                Intent intent = new Intent(this, SearchBuildingActivity.class);
                intent.putExtra("key_select_single_building", selectSingleBuilding);
                intent.putExtra("key_class_name", className);
                intent.putStringArrayListExtra("buildingIds", (ArrayList<String>) selectedBuildingIds);
                intent.putExtra("is_report", isReport);
                // Passes on the caller's shop building list unchanged, so search can apply the
                // same already-added check.
                intent.putParcelableArrayListExtra("key_building_list_bean", getIntent().getParcelableArrayListExtra("key_building_list_bean"));
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * 更多筛选Adapter
     */
    private class ScreenOptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

        /**
         * The adapter's own copy of the selection, used by convert to pick highlight colors and
         * background; updateSelection refills it from the activity's list.
         */
        private List<Option> selectedOptions = new ArrayList<>();

        private ScreenOptionAdapter(List<Option> data) {
            super(R.layout.item_rv_screen_building_more_btn, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Option item) {
            // Text uses the hk field when regionType is 2. A button is highlighted when
            // selectedOptions contains its item under Option.equals.
            helper.setText(R.id.tv_content, regionType == 2 ? item.getHkOptionContent() : item.getOptionContent())
                    .setTextColor(R.id.tv_content, selectedOptions.contains(item) ?
                            ContextCompat.getColor(mContext, R.color.tab_layout_tab_indicator_color) : ContextCompat.getColor(mContext, R.color.default_text))
                    .setBackgroundRes(R.id.ll_btn, selectedOptions.contains(item) ?
                            R.drawable.shape_building_select_btn : R.drawable.shape_building_btn);
        }


        //更新选中
        private void updateSelection(List<Option> list) {
            // Copies the list in and redraws all buttons, because any number of highlights can
            // change with one tap.
            selectedOptions.clear();
            selectedOptions.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Sticky and delivered on the main thread. It updates the favourite flag of every row whose id
     * matches the event, redrawing only those rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMyBuildingChangeEvent(MyBuildingChangeEvent event) {
        for (int i = 0; i < buildingAdapter.getData().size(); i++) {
            BuildingListBean buildingListBean = buildingAdapter.getData().get(i);
            if (buildingListBean.getId().equals(event.getBuildingId())) {
                buildingListBean.setIsCollect(event.getIsCollect());
                buildingAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A building picked in search becomes this screen's result, so the caller receives it
        // directly and this screen closes too.
        if (resultCode == RESULT_OK && requestCode == 20) {    //选择楼盘
            setResult(RESULT_OK, data);
            finish();
        }
    }

    //添加店铺楼盘
    private void addBuildingToShop(String buildingId) {
        // Posts the building id to the shop add endpoint with the loading dialog showing. On
        // success it shows a toast, posts MyCollectionEvent and closes the screen. On error the
        // dialog is dismissed and the screen stays open.
        Map<String, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("buildingId", buildingId);
        Flowable<HttpResult<EmptyBean>> observable = ApiClient.getService().shopBuildingAdd(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        Disposable disposable = observable.subscribeWith(new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                loadingDialog.dismiss();
                ToastUtils.showLongRes(R.string.add_sccess);
                MyCollectionEvent myCollectionEvent = new MyCollectionEvent();
                EventBus.getDefault().post(myCollectionEvent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        });

        addDisposable(disposable);
    }
}
