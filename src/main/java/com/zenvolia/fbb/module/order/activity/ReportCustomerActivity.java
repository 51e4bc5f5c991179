/*
 * Collects a report that ties one or more customers to one or more buildings, submits it, and then
 * opens the report result screen. The key_class_name and isReportCard extras decide which sections
 * show. They also decide whether buildings and customers arrive preset from extras, come from
 * picker screens, or are created in an inline drop-down form, where each phone number is checked
 * and stored through chained requests. Every building added starts a phone-rule request. The
 * returned rule group and the building's need-full-phone flag go into the parallel lists and
 * needFulls. refreshPhoneRules merges these into ruleList and currentRule, which drive the phone
 * masking done by this activity's own TextWatcher and the phone text shown in customer rows. Visit
 * times and arrival counts live in the row views until they are copied back into the beans before
 * a rebind, and the submitted payload is read from those rows when it is sent.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.DisplayConstants;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.RefreshWebEvent;
import com.zenvolia.fbb.entity.event.TaskErrorMessage;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.CreateCustomer;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.ReportClientOrder;
import com.zenvolia.fbb.entity.remote.ReportCustomerRequestBean;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;
import com.zenvolia.fbb.entity.remote.TelRuleListBeanNew;
import com.zenvolia.fbb.entity.remote.TelRuleObjBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.module.customer.NewCustomerDetailActivity;
import com.zenvolia.fbb.module.customer.SelectMultiCustomerActivity;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.StrictDecimalRangeInputFilter;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.view.picker.OptionsPicker;
import com.zenvolia.fbb.view.picker.TimePickerDialog;
import com.zenvolia.fbb.widget.customview.SegmentView;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the TextWatcher of the phone field in the create-customer form, which it re-masks on
 * every edit. Acts as the touch listener of the remark box, so that box can scroll inside the
 * outer scroll views.
 */
public class ReportCustomerActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.rl_add_building)
    RelativeLayout mRlAddBuilding;
    @BindView(R.id.rv_report_building)
    RecyclerView mRvReportBuilding;
    @BindView(R.id.tv_add_multi_from_exist_customer)
    VectorCompatTextView mTvAddMultiFromExistCustomer;
    @BindView(R.id.rv_multi_customer)
    RecyclerView mRvMultiCustomer;
    @BindView(R.id.layout_build)
    LinearLayout layoutBuild;
    @BindView(R.id.layout_next)
    RelativeLayout layoutNext;
    @BindView(R.id.btn_previous)
    Button btnPrevious;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.drop_down_layout)
    DropDownLayout mDropDownLayout;
    @BindView(R.id.ll_add_multi_customer)
    LinearLayout mLlAddMultiCustomer;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_layout_remark)
    RelativeLayout mRlLayoutRemark;
    @BindView(R.id.ll_remark)
    LinearLayout mLlLayoutRemark;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Unmasked digits the user has typed, kept apart from the masked text in phoneEdit.
     * onTextChanged edits this string by position, and the length check, duplicate check and
     * server check all read it instead of the field text.
     */
    private String phoneDigits = "";
    /**
     * Last masked text produced from phoneDigits by ContactUtils.maskPhone; it is written back
     * into phoneEdit after each edit.
     */
    private String formattedPhone = "";
    /**
     * Cursor position to restore after the masked text is written back: the start of a deletion,
     * or the end of an insertion.
     */
    private int cursorPos;

    /**
     * Name taken from the form when confirm is tapped. It is kept in a field because the
     * asynchronous phone check later reads it to name the new or updated customer.
     */
    private String customerName = "";
    /**
     * Gender flag taken from the sex segment when confirm is tapped and sent with the customer; it
     * starts as "0".
     */
    private String genderCode = "0";
    private String buildingId = "";
    /**
     * Building limit for multi-building mode. initData replaces it with the stored
     * fbbReportBuildingNum option and keeps 5 when that option is empty.
     */
    private int maxBuildings = 5;
    /**
     * Customer limit. Add actions are refused and the add controls are hidden once the customer
     * adapter holds this many.
     */
    private int maxCustomers = 5;
    /**
     * Entry-mode flags taken from key_class_name. initData tests them in an if/else-if chain, so
     * at most one of the three is set.
     */
    private boolean fromCustomerDetail = false;
    private boolean fromBuildingDetail = false;
    private boolean reportCardMode = false;
    private boolean fromHomeOrWeb = false;
    /**
     * Optional task id from the intent. It is sent with the report, and when non-empty a
     * successful report also posts the task error and web refresh events.
     */
    private String energyTaskId;
    /**
     * Customer passed in from the customer detail screen. It is placed in the list up front, and
     * its row has no remove button.
     */
    private CustomerListBean clickedCustomer;
    /**
     * Rule chosen as the default by initDefaultPhoneRule or selectRuleByType. The current phone
     * input is driven by currentRule instead.
     */
    private TelRuleListBean defaultRule;
    /**
     * Rule that sets the phone field's length filter, the mask, the required digit count and the
     * hint. It is reset from ruleList whenever refreshPhoneRules runs.
     */
    private TelRuleListBean currentRule;
    /**
     * Last picked visit time. It seeds the next time picker, so a new pick opens at the previous
     * choice, or at the time the screen opened if nothing was picked yet.
     */
    private Calendar calendar;
    /**
     * Backing lists of the two adapters. customerList is swapped for a new list when the customer
     * picker returns, and the adapter is pointed at it again.
     */
    private ArrayList<BuildingListBean> buildingList = new ArrayList<>();
    private ArrayList<CustomerListBean> customerList = new ArrayList<>();
    private BuildingAdapter buildingAdapter;
    private CustomerAdapter customerAdapter;
    @BindView(R.id.switch_report_multi_build)
    Switch switchReportMultiBuild;
    @BindView(R.id.rl_report_multi_build)
    RelativeLayout rlReportMultiBuild;
    /**
     * Phone rules offered by the country code picker and used to format customer phones. It starts
     * from locally stored rules and is replaced whenever building rules load or merge.
     */
    private List<TelRuleListBean> ruleList = new ArrayList<>();
    /**
     * Scratch output of refreshPhoneRules: the merged rule set that is copied into ruleList when
     * it is not empty.
     */
    private List<TelRuleListBean> list = new ArrayList<>();
    /**
     * One rule group per building rules response, appended in arrival order by addRuleGroup.
     * Entries are removed by position together with buildings and needFulls.
     */
    private List<List<TelRuleListBeanNew>> lists = new ArrayList<>();
    /**
     * Scratch flags rebuilt on every refreshPhoneRules call; they record whether a rule whose
     * phone type contains maxCountText has been seen.
     */
    private List<Boolean> booleans = new ArrayList<>();
    /**
     * Need-full-phone flag of each building, kept in the same order as the building adapter so
     * that removing by position keeps the two aligned.
     */
    private List<Boolean> needFulls = new ArrayList<>();
    /**
     * Every picked visit time in milliseconds, appended by the time picker and cleared when the
     * multi-building switch is toggled.
     */
    private List<Long> timeList = new ArrayList<>();
    /**
     * True when any building needs the full phone number. It changes how numbers are masked and
     * how duplicates are matched.
     */
    private boolean needFullPhone;
    private EditText nameEdit;
    private SegmentView sexSegment;
    private TextView countryCodeView;
    /**
     * Position of currentRule within ruleList. The country code picker opens at this position, and
     * only a different pick changes the rule.
     */
    private int ruleIndex;
    private EditText phoneEdit;
    private TextView ruleHintView;
    @BindView(R.id.tv_create_customer)
    VectorCompatTextView tvCreateCustomer;
    @BindView(R.id.tv_max_customer_num)
    TextView tvMaxCustomerNum;
    @BindView(R.id.tv_max_build_num)
    TextView tvMaxBuildNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_customer;
    }

    /**
     * Left empty: data for this screen is loaded in initData and in the request callbacks it
     * starts.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // Each limit reads its stored option twice; an empty value falls back to 5, and any other
        // value must parse as an int, so a stored "3" caps that list at three.
        showLoading();
        maxCustomers = TextUtils.isEmpty(LocalDataUtils.getOptionText(context, "fbbReportCustomerNum", "customerNum"))
                ? 5 : Integer.parseInt(LocalDataUtils.getOptionText(context, "fbbReportCustomerNum", "customerNum"));
        maxBuildings = TextUtils.isEmpty(LocalDataUtils.getOptionText(context, "fbbReportBuildingNum", "buildingNum"))
                ? 5 : Integer.parseInt(LocalDataUtils.getOptionText(context, "fbbReportBuildingNum", "buildingNum"));
        // Turns off nested scrolling on the outer NestedScrollView, while the customer
        // RecyclerView keeps its own nested scrolling enabled in setupRecyclerViews.
        mNestedScrollView.setNestedScrollingEnabled(false);

        mEtRemark.setHint(getString(R.string.notes_can_be_written_here));
        // Routes touches on the remark box through onTouch, which lets a long remark scroll inside
        // the box instead of moving the page.
        mEtRemark.setOnTouchListener(this);

        // The simple name of the calling screen picks the entry mode. A name that matches none of
        // the three cases leaves every mode flag false.
        String className = getIntent().getStringExtra("key_class_name");
        energyTaskId = getIntent().getStringExtra("energyTaskId");
        reportCardMode = getIntent().getBooleanExtra("isReportCard", false);
        if (NewCustomerDetailActivity.class.getSimpleName().equals(className)) {
            fromCustomerDetail = true;
        } else if (BuildingDetailActivity.class.getSimpleName().equals(className)) {
            fromBuildingDetail = true;
        } else if (NewFbbFragment.class.getSimpleName().equals(className)
                || WebViewActivity.class.getSimpleName().equals(className)) {
            fromHomeOrWeb = true;
        }

        // Seeds the picker with locally stored rules so a rule exists before any building rules
        // arrive; initDefaultPhoneRule picks from this list.
        ruleList.addAll(LocalDataUtils.getTelRuleList(this));
        tvMaxCustomerNum.setText(getString(R.string.max_customer, "" + maxCustomers));
        tvMaxBuildNum.setText(getString(R.string.max_customer, "" + maxBuildings));

        // Must run before initDefaultPhoneRule, because that method writes into countryCodeView
        // and phoneEdit, which are created here.
        setupCreateCustomerForm();

        //同时报备多个楼盘开关
        switchReportMultiBuild.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Toggling the mode drops the per-building state and empties the building list,
            // because needFulls, lists and timeList must stay aligned with the adapter. The remark
            // box is only offered in single-building mode.
            needFulls.clear();
            lists.clear();
            timeList.clear();
            mLlLayoutRemark.setVisibility(checked ? View.GONE : View.VISIBLE);
            tvMaxBuildNum.setVisibility(checked ? View.VISIBLE : View.GONE);
            if (checked) {
                buildingAdapter.getData().clear();
                buildingAdapter.notifyDataSetChanged();
                mRlAddBuilding.setVisibility(View.VISIBLE);
            } else {
                buildingAdapter.getData().clear();
                buildingAdapter.notifyDataSetChanged();
                mRlAddBuilding.setVisibility(View.VISIBLE);
            }
        });
        // The first picker opens at the moment the screen was set up.
        calendar = Calendar.getInstance();
        // Must run before initDefaultPhoneRule, because updateRuleHint reads the building adapter
        // created here.
        setupRecyclerViews();
        initDefaultPhoneRule();

        // Report-card mode forces the multi-building switch on and locks it. It hides the
        // add-building row, and the buildings then come from the buildingIds extra through
        // loadBuildingsByIds and its chained rules request.
        if (reportCardMode) {
            // If the switch was off, this fires the change listener, which clears the building
            // state before the asynchronous load fills it.
            switchReportMultiBuild.setChecked(true);
            switchReportMultiBuild.setTrackResource(R.drawable.switch_enable);
            switchReportMultiBuild.setThumbResource(R.drawable.switch_circle_enable);
            switchReportMultiBuild.setEnabled(false);
            mRlAddBuilding.setVisibility(View.GONE);
            tvMaxBuildNum.setVisibility(View.GONE);
            List<String> buildingIds = getIntent().getStringArrayListExtra("buildingIds");
            if (buildingIds != null && buildingIds.size() > 0) {
                loadBuildingsByIds(buildingIds);
                mLlAddMultiCustomer.setVisibility(View.VISIBLE);
            }
        }
        // Entry from a building detail screen reports to that one building only. The switch is off
        // and hidden, and the building cannot be removed because its row hides iv_remove.
        if (fromBuildingDetail) {
            switchReportMultiBuild.setChecked(false);
            switchReportMultiBuild.setEnabled(false);
            mRlAddBuilding.setVisibility(View.GONE);
            rlReportMultiBuild.setVisibility(View.GONE);
            tvMaxBuildNum.setVisibility(View.GONE);
            BuildingDetail.BuildingDetailBean buildingDetailBean = getIntent().getParcelableExtra(
                    "key_building_detail_bean");
            // Without the parcelled building nothing is preset. Returning here also skips the
            // remark visibility update at the end of this method.
            if (buildingDetailBean == null) {
                return;
            }
            BuildingListBean buildingListBean = new BuildingListBean();
            buildingListBean.setId(buildingDetailBean.getId());
            buildingListBean.setBuildingName(buildingDetailBean.getBuildingName());
            buildingListBean.setHasCommission(buildingDetailBean.isHasCommission());
            buildingListBean.setHasCashPrize(buildingDetailBean.isHasCashPrize());
            buildingListBean.setAppText(buildingDetailBean.getAppText());
            buildingListBean.setCashText(buildingDetailBean.getCashText());
            buildingListBean.setNeedFullPhone(buildingDetailBean.isNeedFullPhone());
            // createTime holds the visit-time text of the row. It starts as the select_time
            // placeholder, which the validation loops treat as "not chosen".
            buildingListBean.setCreateTime(getString(R.string.select_time));
            buildingAdapter.addData(buildingListBean);
            // Added together with the adapter entry so needFulls keeps the same index as the
            // building.
            needFulls.add(buildingDetailBean.isNeedFullPhone());
            mLlAddMultiCustomer.setVisibility(View.VISIBLE);
            // false: the customer list does not need re-binding because no customers exist yet in
            // this mode.
            loadTelDisplayRule(buildingDetailBean.getId(), false);

        } else if (fromCustomerDetail) {
            // Entry from a customer detail screen preloads that customer. Removing it is blocked
            // by the customer row, and the add-customer controls are hidden, so buildings are the
            // only thing added here.
            switchReportMultiBuild.setChecked(false);
            mRlAddBuilding.setVisibility(View.VISIBLE);
            mLlAddMultiCustomer.setVisibility(View.VISIBLE);
            mTvAddMultiFromExistCustomer.setVisibility(View.GONE);
            tvMaxCustomerNum.setVisibility(View.GONE);
            tvCreateCustomer.setVisibility(View.GONE);
            clickedCustomer = getIntent().getParcelableExtra("key_customer_bean");
            customerList.add(clickedCustomer);
            customerAdapter.setNewData(customerList);
            // Only defaultRule is set from the customer's phone type; currentRule and the country
            // code view stay as initDefaultPhoneRule left them.
            selectRuleByType(clickedCustomer.getClientTelType());
        } else if (fromHomeOrWeb) {
            // Home or web entry runs in two steps: buildings first with the Next button, and
            // customers only after btn_next validates the buildings and reveals the customer
            // section.
            switchReportMultiBuild.setChecked(false);
            mRlAddBuilding.setVisibility(View.VISIBLE);
            mTvToolbarMenu.setVisibility(View.GONE);
            layoutBuild.setVisibility(View.VISIBLE);
            mLlAddMultiCustomer.setVisibility(View.GONE);
            layoutNext.setVisibility(View.VISIBLE);
        }

        // Keeps the remark box in line with the final switch state, since earlier branches may
        // have changed it without going through the listener.
        mLlLayoutRemark.setVisibility(switchReportMultiBuild.isChecked() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initToolbar() {
        // The menu text is the submit action. Home or web entry hides it until the customer step
        // is reached.
        mToolbarTitle.setText(R.string.report_customer);
        mTvToolbarMenu.setText(R.string.post);
        mTvToolbarMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        mIvCommonBack.setOnClickListener(v -> onBackPressed());
    }

    @OnClick({R.id.rl_add_building, R.id.tv_add_multi_from_exist_customer, R.id.tv_toolbar_menu, R.id.tv_create_customer,
            R.id.btn_next, R.id.btn_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Before leaving for the picker, each visible row's visit-time text is copied into its
            // bean. convert reads createTime when rows rebind after a building is added. A row is
            // copied only when its name matches the bean at the same index.
            case R.id.rl_add_building: {
                ArrayList<String> buildingIds = new ArrayList<>();
                if (buildingAdapter.getData().size() > 0) {
                    for (int i = 0; i < mRvReportBuilding.getChildCount(); i++) {
                        TextView tvVisitTime = mRvReportBuilding.getChildAt(i).findViewById(R.id.tv_visit_time);
                        TextView tvBuildingName = mRvReportBuilding.getChildAt(i).findViewById(R.id.tv_building_name);
                        String time = tvVisitTime.getText().toString();
                        if (tvBuildingName.getText().toString().equals(buildingAdapter.getData().get(i).getBuildingName())) {
                            buildingAdapter.getData().get(i).setCreateTime(time);
                        }
                    }
                }
                // Ids already chosen go to the picker, which returns one building through request
                // code 20.
                for (int i = 0; i < buildingAdapter.getData().size(); i++) {
                    buildingIds.add(buildingAdapter.getData().get(i).getId());
                }
                Bundle extras = new Bundle();
                extras.putString("key_class_name", ReportCustomerActivity.class.getSimpleName());
                extras.putBoolean("key_select_single_building", true);
                extras.putStringArrayList("buildingIds", buildingIds);
                openActivityForResult(ScreenBuildingActivity.class, extras, 20);
            }
            break;
            // Counts typed so far are saved before leaving, because the returned list replaces the
            // adapter data and rebinds every row from the beans.
            case R.id.tv_add_multi_from_exist_customer:
                if (customerAdapter.getData().size() >= maxCustomers) {
                    ToastUtils.showToast(getString(R.string.tip_report_customer_max_count, maxCustomers));
                    return;
                }
                saveCustomerArrivalCounts();
                ArrayList<CustomerListBean> list = new ArrayList<>(customerAdapter.getData());
                Intent intent = new Intent(this, SelectMultiCustomerActivity.class);
                intent.putParcelableArrayListExtra("key_customer_bean_list", list);
                startActivityForResult(intent, 2);
                MyApplication.getInstance().addUserLog("添加", "从客户列表中选择（报备多个客户）", "", "", "");
                break;
            // Opens the drop-down create form, unless the customer limit is already reached.
            case R.id.tv_create_customer:
                MyApplication.getInstance().addUserLog("添加", "新建客户（报备多个客户）", "", "", "");
                if (customerAdapter.getData().size() >= maxCustomers) {
                    ToastUtils.showToast(getString(R.string.tip_report_customer_max_count, maxCustomers));
                    return;
                }
                mDropDownLayout.showMask();
                break;
            // Submission checks run in this order: at least one building, at least one customer, a
            // visit time for every visible building row, an arrival count for every visible
            // customer row. Only then is the confirm dialog shown.
            case R.id.tv_toolbar_menu:
                //检验报备楼盘是否有选择到访时间
                if (buildingAdapter.getData().size() == 0) {
                    ToastUtils.showLongRes(R.string.please_add_building);
                    return;
                }
                if (customerList.size() == 0) {
                    ToastUtils.showToast(getString(R.string.at_lease_select_one_customer));
                    return;
                }
                // The second loop finds the first row still showing the placeholder so its
                // building can be named. With rows A (time set) and B (placeholder), the toast
                // names B.
                if (hasUnselectedVisitTime()) {
                    for (int i = 0; i < mRvReportBuilding.getChildCount(); i++) {
                        TextView tvVisitTime = mRvReportBuilding.getChildAt(i).findViewById(R.id.tv_visit_time);
                        String time = tvVisitTime.getText().toString();
                        if (TextUtils.equals(time, getString(R.string.select_time))) {
                            ToastUtils.showToast(String.format(getString(R.string.please_select_in_time), buildingAdapter
                                    .getData().get(i).getBuildingName()));
                            return;
                        }
                    }
                    return;
                }
                //约定到访数量必须填写
                if (hasEmptyArrivalCount()) {
                    // Same pattern for counts: the toast names the first visible customer row
                    // whose count field is empty.
                    for (int i = 0; i < mRvMultiCustomer.getChildCount(); i++) {
                        EditText etArrivalCount = mRvMultiCustomer.getChildAt(i).findViewById(R.id.et_book_visit_people_count);
                        TextView tvCustomerName = mRvMultiCustomer.getChildAt(i).findViewById(R.id.tv_customer_name);
                        String arrivalCount = etArrivalCount.getText().toString();
                        String customerName = tvCustomerName.getText().toString();
                        if (arrivalCount.isEmpty()) {
                            ToastUtils.showToast(String.format(getString(R.string.please_fill_in_number), customerName));
                            return;
                        }
                    }
                    return;
                }

                //若上述验证通过则弹出报备确认框
                showConfirmDialog();
                break;
            // Moves from the building step to the customer step. It needs at least one building
            // and a time on every visible row, then swaps the sections and shows the submit menu.
            case R.id.btn_next:
                if (buildingAdapter.getData().size() == 0) {
                    ToastUtils.showLongRes(R.string.please_add_building);
                    return;
                }
                if (hasUnselectedVisitTime()) {
                    for (int i = 0; i < mRvReportBuilding.getChildCount(); i++) {
                        TextView tvVisitTime = mRvReportBuilding.getChildAt(i).findViewById(R.id.tv_visit_time);
                        String time = tvVisitTime.getText().toString();
                        if (TextUtils.equals(time, getString(R.string.select_time))) {
                            ToastUtils.showToast(String.format(getString(R.string.please_select_in_time), buildingAdapter
                                    .getData().get(i).getBuildingName()));
                            return;
                        }
                    }
                    return;
                }
                layoutBuild.setVisibility(View.GONE);
                mLlAddMultiCustomer.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                btnPrevious.setVisibility(View.VISIBLE);
                mTvToolbarMenu.setVisibility(View.VISIBLE);
                break;
            // Going back clears the chosen customers, so it asks first.
            case R.id.btn_previous:
                showBackConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Scans the attached customer rows and returns true at the first empty count field; with no
     * rows it returns false.
     */
    private boolean hasEmptyArrivalCount() {
        for (int i = 0; i < mRvMultiCustomer.getChildCount(); i++) {
            EditText etArrivalCount = mRvMultiCustomer.getChildAt(i).findViewById(R.id.et_book_visit_people_count);
            String arrivalCount = etArrivalCount.getText().toString();
            if (arrivalCount.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The building picker returns a single building, which addBuilding appends and
                // then loads phone rules for.
                case 20:
                    BuildingListBean buildingListBean = data.getParcelableExtra(
                            "key_building_list_bean");
                    if (buildingListBean != null) {
                        addBuilding(buildingListBean);
                    }
                    break;
                // The customer picker returns the whole selection, which replaces customerList.
                // Later additions from the create form go into this new list.
                case 2:
                    customerList = data.getParcelableArrayListExtra("key_customer_bean_list");
                    customerAdapter.setNewData(customerList);
                    if (customerAdapter.getData().size() >= maxCustomers) {
                        mTvAddMultiFromExistCustomer.setVisibility(View.GONE);
                        tvCreateCustomer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the JSON body from what the rows show now. Each visible building row gives the id of
     * the adapter item at the same index and its visit text, converted with the "yyyy-MM-dd HH:mm"
     * pattern.
     */
    private String buildReportJson() {
        ReportCustomerRequestBean reportCustomerRequestBean = new ReportCustomerRequestBean();
        //楼盘信息
        List<ReportCustomerRequestBean.BuildingFormsBean> buildingFormsBeans = new ArrayList<>();
        // Iterates attached child views, so the building forms come from the rows the RecyclerView
        // currently holds, paired with adapter items by index.
        for (int j = 0; j < mRvReportBuilding.getChildCount(); j++) {
            ReportCustomerRequestBean.BuildingFormsBean buildingFormsBean = new ReportCustomerRequestBean.BuildingFormsBean();
            TextView tvVisitTime = mRvReportBuilding.getChildAt(j).findViewById(R.id.tv_visit_time);
            String time = tvVisitTime.getText().toString();
            //楼盘ID
            buildingFormsBean.setBuildingId(buildingAdapter.getData().get(j).getId());
            //预计到访时间
            buildingFormsBean.setPlanArriveTime(DateUtils.convertDateFormat(time, "yyyy-MM-dd HH:mm"));
            buildingFormsBeans.add(buildingFormsBean);
        }
        reportCustomerRequestBean.setBuildingForms(buildingFormsBeans);

        //客户信息
        List<ReportCustomerRequestBean.ClientFormsBean> clientFormsBeans = new ArrayList<>();
        // Typed counts are first written into the adapter beans by matching names. With rows A "3"
        // and B "1", bean A gets "3" and bean B gets "1". Every bean sharing a name gets the same
        // count.
        for (int i = 0; i < mRvMultiCustomer.getChildCount(); i++) {
            EditText etArrivalCount = mRvMultiCustomer.getChildAt(i).findViewById(R.id.et_book_visit_people_count);
            TextView tvCustomerName = mRvMultiCustomer.getChildAt(i).findViewById(R.id.tv_customer_name);
            String arrivalCount = etArrivalCount.getText().toString();
            String customerName = tvCustomerName.getText().toString();
            for (int k = 0; k < customerAdapter.getData().size(); k++) {
                if (customerName.equals(customerAdapter.getData().get(k).getClientName())) {
                    customerAdapter.getData().get(k).setArrivalNumber(arrivalCount);
                }
            }
        }
        // One client form is made for each adapter item, in adapter order, using the counts just
        // copied in.
        for (int i = 0; i < customerAdapter.getData().size(); i++) {
            ReportCustomerRequestBean.ClientFormsBean clientFormsBean = new ReportCustomerRequestBean.ClientFormsBean();
            //客户预计到访人数
            clientFormsBean.setArrivalNumber(customerAdapter.getData().get(i).getArrivalNumber());
            //客户性别
            clientFormsBean.setClientGender(customerAdapter.getData().get(i).getClientGender());
            //客户ID
            clientFormsBean.setClientId(customerAdapter.getData().get(i).getId() + "");
            //客户号码
            clientFormsBean.setClientTel(customerAdapter.getData().get(i).getClientTel());
            //客户号码类型
            clientFormsBean.setClientTelType(customerAdapter.getData().get(i).getClientTelType());
            //客户名称
            clientFormsBean.setClientName(customerAdapter.getData().get(i).getClientName());

            clientFormsBeans.add(clientFormsBean);
        }
        reportCustomerRequestBean.setClientForms(clientFormsBeans);

        //备注
        if (!switchReportMultiBuild.isChecked()) {
            // The remark is sent only in single-building mode, where the remark box is visible.
            reportCustomerRequestBean.setRemark(mEtRemark.getText().toString());
        }
        // Sent as is, including null when the intent had no task id.
        reportCustomerRequestBean.setEnergyTaskId(energyTaskId);
        return AppUtils.toJson(reportCustomerRequestBean);
    }

    /**
     * 设置楼盘和客户RecyclerView。
     */
    private void setupRecyclerViews() {
        //楼盘RecyclerView设置
        buildingAdapter = new BuildingAdapter(buildingList);
        // Buildings are listed vertically with 20dp inset dividers. Taps on each row's time text
        // and remove icon come back through the child-click listener below.
        mRvReportBuilding.setLayoutManager(new LinearLayoutManager(this));
        mRvReportBuilding.addItemDecoration(new InsetDividerItemDecoration(
                this, RecyclerView.VERTICAL, SizeUtils.dpToPx(20.0F)));
        mRvReportBuilding.setAdapter(buildingAdapter);
        buildingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
                switch (view.getId()) {
                    // The picker writes straight into the tapped row's text view; the bean's
                    // createTime is only updated when rows are saved.
                    case R.id.tv_visit_time:
                        TextView textView = view.findViewById(R.id.tv_visit_time);
                        showVisitTimePicker(textView, timeList);
                        break;
                    // Times are saved before removal because removing rebinds rows from
                    // createTime. needFulls and lists drop the same position to stay aligned, the
                    // phone rules are merged again without this building, and the add row returns
                    // when below the limit.
                    case R.id.iv_remove:
                        saveBuildingVisitTimes();
                        adapter.remove(position);
                        needFulls.remove(position);
                        lists.remove(position);
                        refreshPhoneRules();
                        mRlAddBuilding.setVisibility(buildingAdapter.getData().size() < maxBuildings ? View.VISIBLE : View.GONE);
                        buildingAdapter.notifyDataSetChanged();

                    default:
                        break;
                }
            }
        });

        //客户RecyclerView设置
        customerAdapter = new CustomerAdapter(customerList);
        // Counts are saved before a customer is removed so the remaining rows rebind with what was
        // typed. The add controls come back once the list drops below the limit.
        customerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_remove:
                        saveCustomerArrivalCounts();
                        adapter.remove(position);
                        if (customerAdapter.getData().size() < maxCustomers) {
                            mTvAddMultiFromExistCustomer.setVisibility(View.VISIBLE);
                            tvCreateCustomer.setVisibility(View.VISIBLE);
                        }
                    default:
                        break;
                }
            }
        });
        // The customer list scrolls vertically with 14dp gaps and keeps nested scrolling, unlike
        // the outer scroll view.
        mRvMultiCustomer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvMultiCustomer.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, SizeUtils.dpToPx(14.0F)));
        mRvMultiCustomer.setAdapter(customerAdapter);
        mRvMultiCustomer.setNestedScrollingEnabled(true);
    }

    /**
     * 设置新建客户表单。
     */
    private void setupCreateCustomerForm() {
        // The form cannot be dismissed by outside taps or by the view's own cancel handling. It
        // closes through the cancel button, onBackPressed, or resetCustomerForm after a customer
        // is added.
        mDropDownLayout.setCancelable(false);
        mDropDownLayout.setCanceledOnTouchOutside(false);
        // Reset here; initDefaultPhoneRule moves it to the default rule's position afterwards.
        ruleIndex = 0;
        // The form is inflated with no parent and centered with 20dp side margins, then handed to
        // the drop-down layout at the end of this method.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_create_customer, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMarginStart(SizeUtils.dpToPx(20.0F));
        layoutParams.setMarginEnd(SizeUtils.dpToPx(20.0F));
        popView.setLayoutParams(layoutParams);

        ImageView avatar = popView.findViewById(R.id.iv_customer_avatar);
        nameEdit = popView.findViewById(R.id.et_customer_name);
        sexSegment = popView.findViewById(R.id.sv_sex);
        countryCodeView = popView.findViewById(R.id.tv_country_number);
        phoneEdit = popView.findViewById(R.id.et_customer_phone);
        ruleHintView = popView.findViewById(R.id.tv_number_rule);
        TextView cancelView = popView.findViewById(R.id.tv_cancel);
        TextView confirmView = popView.findViewById(R.id.tv_confirm);

        // Every edit of the phone field passes through this activity's onTextChanged, which
        // rebuilds phoneDigits and writes the masked text back.
        phoneEdit.addTextChangedListener(this);
        // The segment index picks the avatar icon now; at confirm the same index is turned into
        // genderCode by FormatUtils.toFlagString.
        sexSegment.setOnSegmentViewClickListener(new SegmentView.OnSegmentClickListener() {
            @Override
            public void onSegmentClick(View view, int index) {
                sexSegment.setSelect(index);
                avatar.setImageResource(FormatUtils.getGenderIcon(String.valueOf(index)));
            }
        });
        // Lets the user switch country code among ruleList entries. Picking the same position does
        // nothing.
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPicker.OptionsPickerBuilder optionsPickerBuilder = new OptionsPicker.OptionsPickerBuilder(
                        ReportCustomerActivity.this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // A new rule changes the allowed length, so the typed digits are dropped.
                        // setText("") passes through onTextChanged with the old digits, and
                        // resetting phoneDigits afterwards leaves it empty in every case.
                        if (ruleIndex != options1) {
                            ruleIndex = options1;
                            currentRule = ruleList.get(options1);
                            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(currentRule.getTotalLength())});
                            phoneEdit.setMaxEms(currentRule.getTotalLength());
                            String code = "+" + ruleList.get(options1).getPhoneType();
                            countryCodeView.setText(code);

                            phoneEdit.setText("");
                            phoneDigits = "";

                            // Merging again sets currentRule from ruleList by the new phone type
                            // and updates the hint; ruleIndex follows that type's position.
                            refreshPhoneRules();
                        }
                    }
                });
                // The picker opens on the rule currently in use.
                optionsPickerBuilder.setSelectOptions(ruleIndex);
                OptionsPicker optionsPicker = optionsPickerBuilder.build();
                optionsPicker.setPicker(ruleList);
                optionsPicker.show();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownLayout.hideMask();
            }
        });
        // Confirm checks, in order: a name, some digits, and a digit count equal to the rule's
        // total length (a rule of 11 with 10 digits typed is refused). It then refuses a number
        // that matches an existing entry of the same phone type. Only then does the server check
        // run.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建客户前保存输入框已填的值
                if (mRvMultiCustomer.getChildCount() != 0) {
                    // Counts are saved first because adding a customer ends in setNewData, which
                    // rebinds every row from the beans.
                    saveCustomerArrivalCounts();
                }
                customerName = nameEdit.getText().toString();
                genderCode = FormatUtils.toFlagString(sexSegment.getSelect());

                if (TextUtils.isEmpty(customerName)) {
                    ToastUtils.showLongRes(R.string.customer_name_can_not_be_null);
                } else if (TextUtils.isEmpty(phoneDigits)) {
                    ToastUtils.showLongRes(R.string.customer_phone_can_not_be_null);
                } else if (currentRule.getTotalLength() != phoneDigits.length()) {
                    ToastUtils.showToast(getString(R.string.please_input_enter_phone));
                } else {
                    // A duplicate is a listed customer with the same phone type whose number
                    // ContactUtils.matchesTel matches under the current rule and the need-full
                    // flag.
                    boolean sameRule = false;
                    for (CustomerListBean item : customerList) {
                        if (currentRule.getPhoneType().equals(item.getClientTelType())
                                && ContactUtils.matchesTel(item, phoneDigits, currentRule, needFullPhone)) {
                            sameRule = true;
                            ToastUtils.showLongRes(R.string.do_not_add_same_phone_by_rule);
                            break;
                        }
                    }
                    if (!sameRule) {
                        checkPhoneAndAdd(currentRule.getPhoneType(), phoneDigits, currentRule);
                    }
                }

            }
        });
        mDropDownLayout.setDropDownMenu(popView);
    }

    /**
     * Picks the starting rule: phone type "852" when the language type is 2, otherwise "86". The
     * loop does not stop, so the last matching entry wins, and the first rule is used when none
     * matches.
     */
    private void initDefaultPhoneRule() {
        //获取电话类型（区号）
        for (int i = 0; i < ruleList.size(); i++) {
            if (LanguageUtils.getLanguageType(this) == 2) {
                if ("852".equals(ruleList.get(i).getPhoneType())) {
                    defaultRule = ruleList.get(i);
                    currentRule = ruleList.get(i);
                    ruleIndex = i;
                }
            } else {
                if ("86".equals(ruleList.get(i).getPhoneType())) {
                    defaultRule = ruleList.get(i);
                    currentRule = ruleList.get(i);
                    ruleIndex = i;
                }
            }
        }
        //若无选择默认第一条
        if (ruleList.size() > 0) {
            if (defaultRule == null) {
                defaultRule = ruleList.get(0);
            }
            if (currentRule == null) {
                currentRule = ruleList.get(0);
                ruleIndex = 0;
            }
        }
        String code = "+" + defaultRule.getPhoneType();
        String defaultCode = "+" + currentRule.getPhoneType();
        // The country code and the length limit both follow currentRule.
        countryCodeView.setText(defaultCode);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(currentRule.getTotalLength())});
        updateRuleHint();
    }

    /**
     * True when any attached building row still shows the select_time placeholder; false when
     * there are no rows.
     */
    private boolean hasUnselectedVisitTime() {
        for (int i = 0; i < mRvReportBuilding.getChildCount(); i++) {
            TextView tvVisitTime = mRvReportBuilding.getChildAt(i).findViewById(R.id.tv_visit_time);
            String time = tvVisitTime.getText().toString();
            if (TextUtils.equals(time, getString(R.string.select_time))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 重置客户表单。
     */
    private void resetCustomerForm() {
        // Called after a customer has been appended to customerList. It rebinds the list, closes
        // the form and clears the inputs; clearing phoneEdit also empties phoneDigits through
        // onTextChanged. The add controls hide once the limit is reached.
        customerAdapter.setNewData(customerList);
        mDropDownLayout.hideMask();
        nameEdit.setText("");
        phoneEdit.setText("");
        //选择客户上限
        if (customerAdapter.getData().size() >= maxCustomers) {
            mTvAddMultiFromExistCustomer.setVisibility(View.GONE);
            tvCreateCustomer.setVisibility(View.GONE);
        }
    }

    /**
     * 报备多楼盘接口。
     */
    private void submitReport() {
        // The body is the JSON built from the rows. The token and language go as separate
        // parameters, and the loading dialog is tied to the request through the transformer.
        String requestBodyJson = buildReportJson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), requestBodyJson);

        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("tokenId", AccountUtils.getTokenId(this));
        paramsMap.put("languageType", LanguageUtils.getLanguageType(this));

        Flowable observable = ApiClient.getService().reportClientOrderMulti(paramsMap, requestBody)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog)).compose(bindToLifecycle());
        DialogSubscriber<ReportClientOrder> subscriber = new DialogSubscriber<ReportClientOrder>(loadingDialog) {
            @Override
            public void onSuccess(ReportClientOrder result) {
                // A null result leaves the screen open. Otherwise, task events are posted when a
                // task id was given: an error message only if the task status is false and the
                // tips are non-empty, then a web refresh. ApplyEvent is always posted.
                if (result != null) {
                    if (!TextUtils.isEmpty(energyTaskId)) {
                        if (!result.isEnergyTaskStatus()) {
                            String tips = result.getEnergyTaskTips();
                            if (!TextUtils.isEmpty(tips)) {
                                TaskErrorMessage errorMessage = new TaskErrorMessage();
                                errorMessage.setErrorMsg(tips);
                                EventBus.getDefault().post(errorMessage);
                            }
                        }
                        RefreshWebEvent baseMessage = new RefreshWebEvent();
                        EventBus.getDefault().post(baseMessage);
                    }

                    ApplyEvent applyEvent = new ApplyEvent();
                    EventBus.getDefault().post(applyEvent);


                    // The result screen gets the report result, the joined building names and the
                    // first building's id. The submit checks ensure there is at least one
                    // building.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_report_result_bean", result);
                    bundle.putString("key_building_name", FormatUtils.joinItemNames(buildingAdapter.getData()));
                    buildingId = buildingAdapter.getData().get(0).getId();
                    bundle.putString("buildingId", buildingId);
                    openActivity(ReportResultActivity.class, bundle);
                    finish();
                }
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Merges the per-building rule groups in lists into ruleList, then re-selects currentRule and
     * sets the hint. With two or more groups, the first group's rules are the base and each other
     * group can only raise their front and last lengths.
     */
    private void refreshPhoneRules() {
        booleans.clear();
        if (lists.size() > 1) {
            list.clear();
            // The base is a set of fresh copies of the first group's rules, so the merge never
            // edits the stored groups.
            for (int i = 0; i < lists.get(0).size(); i++) {
                TelRuleListBean bean = new TelRuleListBean();
                bean.setId(lists.get(0).get(i).getId());
                bean.setPhoneType(lists.get(0).get(i).getPhoneType());
                bean.setPhoneTypeName(lists.get(0).get(i).getPhoneTypeName());
                bean.setFrontLength(lists.get(0).get(i).getFrontLength());
                bean.setLastLength(lists.get(0).get(i).getLastLength());
                bean.setMiddleLength(lists.get(0).get(i).getMiddleLength());
                bean.setTotalLength(lists.get(0).get(i).getTotalLength());
                list.add(bean);
            }

            for (int i = 0; i < lists.size(); i++) {
                for (int j = 0; j < lists.get(i).size(); j++) {
                    // Once any rule whose phone type contains maxCountText has been seen, a rule
                    // whose type equals maxCountText can be appended, but only while the merged
                    // list is shorter than that group.
                    if (lists.get(i).get(j).getPhoneType().contains(DisplayConstants.maxCountText)) {
                        booleans.add(true);
                    }
                    if (booleans.contains(true)) {
                        if (list.size() < lists.get(i).size() && lists.get(i).get(j).getPhoneType().equals(DisplayConstants.maxCountText)) {
                            TelRuleListBean bean = new TelRuleListBean();
                            bean.setId(lists.get(i).get(j).getId());
                            bean.setPhoneType(lists.get(i).get(j).getPhoneType());
                            bean.setPhoneTypeName(lists.get(i).get(j).getPhoneTypeName());
                            bean.setFrontLength(lists.get(i).get(j).getFrontLength());
                            bean.setLastLength(lists.get(i).get(j).getLastLength());
                            bean.setMiddleLength(lists.get(i).get(j).getMiddleLength());
                            bean.setTotalLength(lists.get(i).get(j).getTotalLength());
                            list.add(bean);
                        }
                    } else {
                        if (list.size() > lists.get(i).size() && lists.get(i).get(j).getPhoneType().equals(DisplayConstants.maxCountText)) {
                            TelRuleListBean bean = new TelRuleListBean();
                            bean.setId(lists.get(i).get(j).getId());
                            bean.setPhoneType(lists.get(i).get(j).getPhoneType());
                            bean.setPhoneTypeName(lists.get(i).get(j).getPhoneTypeName());
                            bean.setFrontLength(lists.get(i).get(j).getFrontLength());
                            bean.setLastLength(lists.get(i).get(j).getLastLength());
                            bean.setMiddleLength(lists.get(i).get(j).getMiddleLength());
                            bean.setTotalLength(lists.get(i).get(j).getTotalLength());
                            list.remove(bean);
                        }
                    }

                    // For a matching phone type, front and last lengths take the larger of the
                    // two, and the middle becomes total minus both, floored at 0. Total 11, front
                    // 3 and last 4 give middle 4. Front 5 and last 7 give -1, stored as 0, which
                    // later shows the full-number hint.
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getPhoneType().equals(lists.get(i).get(j).getPhoneType())) {
                            if (list.get(k).getFrontLength() < lists.get(i).get(j).getFrontLength()) {
                                list.get(k).setFrontLength(lists.get(i).get(j).getFrontLength());
                            }
                            if (list.get(k).getLastLength() < lists.get(i).get(j).getLastLength()) {
                                list.get(k).setLastLength(lists.get(i).get(j).getLastLength());
                            }
                            int temp = list.get(k).getTotalLength() - list.get(k).getFrontLength() - list.get(k).getLastLength();
                            if (temp > 0) {
                                list.get(k).setMiddleLength(temp);
                            } else {
                                list.get(k).setMiddleLength(0);
                            }
                        }
                    }

                }

            }
        } else {
            // With zero or one group there is nothing to merge, so list is a flat copy; zero
            // groups leave list empty.
            list.clear();
            for (int i = 0; i < lists.size(); i++) {
                for (int j = 0; j < lists.get(i).size(); j++) {
                    TelRuleListBean bean = new TelRuleListBean();
                    bean.setId(lists.get(i).get(j).getId());
                    bean.setPhoneType(lists.get(i).get(j).getPhoneType());
                    bean.setPhoneTypeName(lists.get(i).get(j).getPhoneTypeName());
                    bean.setFrontLength(lists.get(i).get(j).getFrontLength());
                    bean.setLastLength(lists.get(i).get(j).getLastLength());
                    bean.setMiddleLength(lists.get(i).get(j).getMiddleLength());
                    bean.setTotalLength(lists.get(i).get(j).getTotalLength());
                    list.add(bean);
                }
            }
        }
        // An empty merge leaves ruleList as it was, for example the locally stored rules.
        if (list.size() > 0) {
            ruleList.clear();
            ruleList.addAll(list);
        }
        // Any building needing the full number turns full mode on for masking and duplicate
        // checks.
        needFullPhone = needFulls.contains(true);
        // ruleIndex moves to the current phone type in the replaced ruleList, or to the first rule
        // when that type is gone.
        boolean found = false;
        for (int i = 0; i < ruleList.size(); i++) {
            if (currentRule != null && ruleList.get(i).getPhoneType().equals(currentRule.getPhoneType())) {
                ruleIndex = i;
                found = true;
                break;
            }
        }
        if (!found) {
            ruleIndex = 0;
        }
        // When the phone type was found, the country code shown is already right; otherwise the
        // code and length filter are moved to the first rule.
        currentRule = ruleList.get(ruleIndex);
        if (!found) {
            countryCodeView.setText("+" + currentRule.getPhoneType());
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(currentRule.getTotalLength())});
        }
        // The full-number hint appears when any building needs it or the merged middle length is
        // 0; otherwise the hint states the visible front and last lengths.
        if (needFulls.contains(true) || currentRule.getMiddleLength() == 0) {
            ruleHintView.setText(getString(R.string.report_complete_phone));
        } else {
            ruleHintView.setText(String.format(getString(R.string.tel_rule_plus),
                    currentRule.getFrontLength(), currentRule.getLastLength()));
        }
    }

    /**
     * 保存多客户约定到访人数状态
     */
    private void saveCustomerArrivalCounts() {
        // Copies each attached row's count into every customerList bean with the row's name, so
        // getArrivalNumberText can return it when rows rebind.
        for (int i = 0; i < mRvMultiCustomer.getChildCount(); i++) {
            EditText etArrivalCount = mRvMultiCustomer.getChildAt(i).findViewById(R.id.et_book_visit_people_count);
            TextView tvCustomerName = mRvMultiCustomer.getChildAt(i).findViewById(R.id.tv_customer_name);
            String arrivalCount = etArrivalCount.getText().toString();
            String customerName = tvCustomerName.getText().toString();
            for (int k = 0; k < customerList.size(); k++) {
                if (customerName.equals(customerList.get(k).getClientName())) {
                    customerList.get(k).setArrivalNumber(arrivalCount);
                }
            }
        }
    }

    /**
     * 保存添加楼盘到访时间状态
     */
    private void saveBuildingVisitTimes() {
        // Copies each attached row's time into the bean at the same index, but only when the row's
        // name matches that bean.
        for (int j = 0; j < mRvReportBuilding.getChildCount(); j++) {
            TextView tvSelectTime = mRvReportBuilding.getChildAt(j).findViewById(R.id.tv_visit_time);
            TextView tvBuildingName = mRvReportBuilding.getChildAt(j).findViewById(R.id.tv_building_name);
            String time = tvSelectTime.getText().toString();
            if (tvBuildingName.getText().toString().equals(buildingAdapter.getData().get(j).getBuildingName())) {
                buildingAdapter.getData().get(j).setCreateTime(time);
            }
        }
    }

    /**
     * The hint follows only the first building. With no buildings the hint text is left as it was.
     */
    private void updateRuleHint() {
        if (buildingAdapter.getData().size() > 0) {
            BuildingListBean bean = buildingAdapter.getData().get(0);
            String hintText;
            if (bean.isNeedFullPhone()) {
                hintText = getString(R.string.report_complete_phone);
            } else {
                hintText = String.format(getString(R.string.tel_rule_plus),
                        currentRule.getFrontLength(), currentRule.getLastLength());
            }
            ruleHintView.setText(hintText);
        }
    }

    /**
     * Shows building and customer counts with their names joined by "、". Confirm dismisses and
     * then submits; cancel leaves every entry as it is.
     */
    private void showConfirmDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.special_report_confirm_view, false);
        final MaterialDialog materialDialog = builder.show();

        View customView = materialDialog.getCustomView();
        // Without the custom view the dialog still shows but has no working buttons.
        if (customView != null) {
            TextView tvBuildingTitle = customView.findViewById(R.id.tv_building_title);
            TextView tvBuildingName = customView.findViewById(R.id.tv_building_name);
            TextView tvCustomerTitle = customView.findViewById(R.id.tv_customer_title);
            TextView tvCustomerName = customView.findViewById(R.id.tv_customer_name);
            TextView tvCancel = customView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = customView.findViewById(R.id.tv_confirm);
            String title = String.format(getString(R.string.confirm_building_information), buildingAdapter
                    .getData().size());
            tvBuildingTitle.setText(title);
            title = String.format(getString(R.string.confirm_customer_information), customerAdapter
                    .getData().size());
            tvCustomerTitle.setText(title);
            String buildingName = joinBuildingNames(buildingAdapter.getData());
            tvBuildingName.setText(buildingName);
            String customerName = joinCustomerNames(customerAdapter.getData());
            tvCustomerName.setText(customerName);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                    submitReport();
                }
            });
        }
    }

    /**
     * Puts "、" only between names: A, B, C gives "A、B、C", one name gives just that name, and an
     * empty list gives "".
     */
    private String joinCustomerNames(List<CustomerListBean> customerBeans) {
        StringBuilder customerName = new StringBuilder();
        for (int i = 0; i < customerBeans.size(); i++) {
            if (i + 1 == customerBeans.size()) {
                customerName.append(customerBeans.get(i).getClientName());
            } else {
                customerName.append(customerBeans.get(i).getClientName());
                customerName.append("、");
            }
        }
        return customerName.toString();
    }

    /**
     * Back closes the open create form first. In the customer step (previous button visible) it
     * asks before going back to buildings, and otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDropDownLayout.isMaskVisible()) {
            mDropDownLayout.hideMask();
        }else if (View.VISIBLE == btnPrevious.getVisibility()){
            showBackConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 返回按钮点击弹窗提示(清空返回上一步和返回键的时候时)
     */
    private void showBackConfirmDialog() {
        // The positive choice returns to the building step, clears the chosen customers and shows
        // the add controls again. The negative choice only closes the dialog.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.back_clear);
        builder.positiveText(R.string.remain_back);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                layoutBuild.setVisibility(View.VISIBLE);
                mLlAddMultiCustomer.setVisibility(View.GONE);
                btnPrevious.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                mTvToolbarMenu.setVisibility(View.GONE);
                customerList.clear();
                customerAdapter.notifyDataSetChanged();
                //选择客户上限
                mTvAddMultiFromExistCustomer.setVisibility(View.VISIBLE);
                tvCreateCustomer.setVisibility(View.VISIBLE);
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The picker cannot go earlier than now and has no upper bound. It opens at the last pick.
     * Seconds and milliseconds are zeroed, so a pick at 14:30:45.123 shows "…14:30" and adds the
     * millis for 14:30:00.000 to timeList.
     */
    private void showVisitTimePicker(final TextView textView, final List<Long> timeList) {
        TimePickerDialog.TimePickerBuilder timePickerBuilder = new TimePickerDialog.TimePickerBuilder(this,
                new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        textView.setText(DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
                        timeList.add(calendar.getTimeInMillis());
                    }
                });
        timePickerBuilder.setTitleText(getString(R.string.book_visit));
        timePickerBuilder.setRangeDate(Calendar.getInstance(), null);
        timePickerBuilder.setDate(calendar);
        timePickerBuilder.build().show();
    }

    /**
     * Multi mode appends and keeps earlier flags and rule groups. The add row hides once the count
     * reaches maxBuildings: with a limit of 5, the fifth add hides it.
     */
    private void addBuilding(BuildingListBean buildingListBean) {
        if (switchReportMultiBuild.isChecked()) {
            needFulls.add(buildingListBean.isNeedFullPhone());
            needFullPhone = buildingListBean.isNeedFullPhone();
            buildingListBean.setCreateTime(getString(R.string.select_time));
            // The request starts before the building is appended, but its callbacks run later. On
            // failure they remove the last building, which is this one, since it is appended right
            // after.
            loadTelDisplayRule(buildingListBean.getId(), true);
            buildingAdapter.getData().add(buildingListBean);
            buildingAdapter.notifyDataSetChanged();
            mRlAddBuilding.setVisibility(buildingAdapter.getData().size() < maxBuildings ? View.VISIBLE : View.GONE);
        } else {
            // Single mode drops earlier flags and rule groups, so only this building's rules are
            // merged. The add row hides once one building is present.
            needFulls.clear();
            lists.clear();
            needFullPhone = buildingListBean.isNeedFullPhone();
            buildingListBean.setCreateTime(getString(R.string.select_time));
            needFulls.add(buildingListBean.isNeedFullPhone());
            loadTelDisplayRule(buildingListBean.getId(), true);
            buildingAdapter.getData().add(buildingListBean);
            buildingAdapter.notifyDataSetChanged();
            mRlAddBuilding.setVisibility(buildingAdapter.getData().size() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same "、" joining as joinCustomerNames, applied to building names.
     */
    private String joinBuildingNames(List<BuildingListBean> buildingBeans) {
        StringBuilder buildingName = new StringBuilder();
        for (int i = 0; i < buildingBeans.size(); i++) {
            if (i + 1 == buildingBeans.size()) {
                buildingName.append(buildingBeans.get(i).getBuildingName());
            } else {
                buildingName.append(buildingBeans.get(i).getBuildingName());
                buildingName.append("、");
            }
        }
        return buildingName.toString();
    }

    /**
     * Returns the stored visit text of the first adapter item with the same name, or the
     * placeholder when no item matches.
     */
    private String getBuildingVisitTime(BuildingListBean buildingBean) {
        for (int i = 0; i < buildingAdapter.getData().size(); i++) {
            if (buildingBean.getBuildingName().equals(buildingAdapter.getData().get(i).getBuildingName())) {
                return buildingAdapter.getData().get(i).getCreateTime();
            }
        }
        return getString(R.string.select_time);
    }

    /**
     * Sets defaultRule to the rule whose phone type matches, else the first rule. Nothing changes
     * when ruleList is empty.
     */
    private void selectRuleByType(String phoneType) {
        String code = "+" + phoneType;
        boolean isContain = false;
        // 判断区号是否存在
        for (int i = 0; i < ruleList.size(); i++) {
            TelRuleListBean bean = ruleList.get(i);
            if (bean.getPhoneType().equals(phoneType)) {
                defaultRule = bean;
                isContain = true;
                break;
            }
        }
        if (ruleList.size() > 0) {
            if (!isContain) {
                defaultRule = ruleList.get(0);
            }
        }
    }

    /**
     * Fetches one building's rules. On a non-empty result the group is appended to lists, ruleList
     * is replaced and all groups are merged. refresh rebinds the customer rows so their phones are
     * masked by the new rules.
     */
    private void loadTelDisplayRule(String buildingId, boolean refresh) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("buildingId", buildingId);

        Flowable observable = ApiClient.getService().getTelDisplayRule(paramsMap)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<List<TelRuleListBean>> subscriber = new DialogSubscriber<List<TelRuleListBean>>(loadingDialog) {
            @Override
            public void onSuccess(List<TelRuleListBean> result) {
                if (result != null && result.size() > 0) {
                    addRuleGroup(result);
                    ruleList.clear();
                    ruleList.addAll(result);
                    refreshPhoneRules();
                    if (refresh) {
                        customerAdapter.setNewData(customerList);
                    }
                } else {
                    // An empty result, like an error, removes the last building and its flag and
                    // recomputes full mode. lists is untouched because no group was added.
                    ToastUtils.showLongRes(R.string.get_rule_faile);
                    if (buildingAdapter.getData().size() > 0) {
                        int pos = buildingAdapter.getData().size() - 1;
                        buildingAdapter.remove(pos);
                        if (needFulls.size() > 0) {
                            needFulls.remove(needFulls.size() - 1);
                        }
                        needFullPhone = needFulls.contains(true);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (buildingAdapter.getData().size() > 0) {
                    int pos = buildingAdapter.getData().size() - 1;
                    buildingAdapter.remove(pos);
                    if (needFulls.size() > 0) {
                        needFulls.remove(needFulls.size() - 1);
                    }
                    needFullPhone = needFulls.contains(true);
                }
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Report-card loading: sends the ids as a JSON array, marks each returned building as having
     * no time yet, then requests their rules. The buildings appear only once the rules arrive.
     */
    private void loadBuildingsByIds(List<String> buildingIds) {
        String reqJsonStr = AppUtils.toJson(buildingIds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqJsonStr);
        showLoading();
        loadingDialog.show();
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("tokenId", AccountUtils.getTokenId(this));
        paramsMap.put("languageType", LanguageUtils.getLanguageType(this));

        Flowable observable = ApiClient.getService().findBuildingListByIds(paramsMap, body)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<List<BuildingListBean>> subscriber = new HttpResultObserver<List<BuildingListBean>>() {
            @Override
            public void onSuccess(List<BuildingListBean> result) {
                loadingDialog.dismiss();
                // A null result does nothing; an empty list only shows a toast.
                if (result != null) {
                    if (result.size() > 0) {
                        List<String> ids = new ArrayList<>();
                        for (int j = 0; j < result.size(); j++) {
                            result.get(j).setCreateTime(getString(R.string.select_time));
                            ids.add(result.get(j).getId());
                        }
                        loadTelRulesByIds(ids, result);
                    } else {
                        ToastUtils.showLongRes(R.string.querry_building_failure);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);

    }

    /**
     * On a non-empty result, one flag per building is added in order, then each item with a rule
     * list adds a group and merges again. The last merge therefore sees every group before the
     * buildings are shown.
     */
    private void loadTelRulesByIds(List<String> buildingIds, final List<BuildingListBean> buildingBeans) {
        String reqJsonStr = AppUtils.toJson(buildingIds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqJsonStr);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tokenId", AccountUtils.getTokenId(this));
        paramsMap.put("languageType", LanguageUtils.getLanguageType(this));

        Flowable observable = ApiClient.getService().getTelDisplayRuleByIds(paramsMap, body)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<List<TelRuleObjBean>> subscriber = new HttpResultObserver<List<TelRuleObjBean>>() {
            @Override
            public void onSuccess(List<TelRuleObjBean> result) {
                if (result != null && result.size() > 0) {
                    for (BuildingListBean buildingBean : buildingBeans) {
                        needFulls.add(buildingBean.isNeedFullPhone());
                    }
                    for (int i = 0; i < result.size(); i++) {
                        TelRuleObjBean item = result.get(i);
                        // Items without a rule list add no group, so lists can end up with fewer
                        // entries than buildings.
                        if (item.getList() != null) {
                            addRuleGroup(item.getList());
                            ruleList.clear();
                            ruleList.addAll(item.getList());
                            refreshPhoneRules();
                        }
                    }

                    buildingAdapter.setNewData(buildingBeans);
                } else {
                    ToastUtils.showLongRes(R.string.get_rule_faile);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Copies each rule into a TelRuleListBeanNew and appends them as one group. refreshPhoneRules
     * edits only its own copies, so stored groups keep their received lengths.
     */
    private void addRuleGroup(List<TelRuleListBean> list) {
        List<TelRuleListBeanNew> listNew = new ArrayList<>();
        for (TelRuleListBean telRuleListBean : list) {
            TelRuleListBeanNew telRuleListBeanNew = new TelRuleListBeanNew();
            telRuleListBeanNew.setId(telRuleListBean.getId());
            telRuleListBeanNew.setPhoneType(telRuleListBean.getPhoneType());
            telRuleListBeanNew.setPhoneTypeName(telRuleListBean.getPhoneTypeName());
            telRuleListBeanNew.setFrontLength(telRuleListBean.getFrontLength());
            telRuleListBeanNew.setLastLength(telRuleListBean.getLastLength());
            telRuleListBeanNew.setMiddleLength(telRuleListBean.getMiddleLength());
            telRuleListBeanNew.setTotalLength(telRuleListBean.getTotalLength());
            listNew.add(telRuleListBeanNew);
        }
        lists.add(listNew);
    }

    /**
     * Used when the phone matches a stored customer. It sends that customer's whole profile under
     * its existing id, with nulls sent as "". On success the store is updated, the customer is
     * appended and the form resets.
     */
    private void createCustomer(final CustomerListBean customer) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AccountUtils.getUserId(this));
        paramsMap.put("clientId", String.valueOf(customer.getId()));
        paramsMap.put("clientName", customer.getClientName());
        paramsMap.put("clientGender", customer.getClientGender() == null ? "" : customer.getClientGender());
        paramsMap.put("clientTelType", customer.getClientTelType() == null ? "" : customer.getClientTelType());
        paramsMap.put("clientTel", customer.getClientTel() == null ? "" : customer.getClientTel());
        paramsMap.put("remark", customer.getRemark() == null ? "" : customer.getRemark());
        paramsMap.put("intentionLevel", customer.getIntentionLevel() == null ? "" : customer.getIntentionLevel());
        paramsMap.put("homePurpose", customer.getHomePurpose() == null ? "" : customer.getHomePurpose());
        paramsMap.put("propertyDemand", customer.getPropertyDemand() == null ? "" : customer.getPropertyDemand());
        paramsMap.put("lotDemand", customer.getLotDemand() == null ? "" : customer.getLotDemand());
        paramsMap.put("houseDemand", customer.getHouseDemand() == null ? "" : customer.getHouseDemand());
        paramsMap.put("minArea", customer.getMinArea() == null ? "" : customer.getMinArea());
        paramsMap.put("maxArea", customer.getMaxArea() == null ? "" : customer.getMaxArea());
        paramsMap.put("minPrice", customer.getMinPrice() == null ? "" : customer.getMinPrice());
        paramsMap.put("maxPrice", customer.getMaxPrice() == null ? "" : customer.getMaxPrice());
        Flowable observable = ApiClient.getService().createCustomer(paramsMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver subscriber = new HttpResultObserver<CreateCustomer>() {
            @Override
            public void onSuccess(CreateCustomer result) {
                CustomerListStore.update(customer);
                customerList.add(customer);
                resetCustomerForm();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Asks the server whether the number is valid. For a valid number, stored customers are
     * searched by phone using the first building's full-number flag. A match is updated with the
     * form's name and gender; otherwise a new customer is created.
     */
    private void checkPhoneAndAdd(String phoneType, String phoneNum, TelRuleListBean currentRule) {
        loadingDialog.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("countryNum", phoneType);
        paramsMap.put("phoneNum", phoneNum);

        Flowable observable = ApiClient.getService().checkPhoneNum(paramsMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<CheckPhoneNum> subscriber = new HttpResultObserver<CheckPhoneNum>() {
            @Override
            public void onSuccess(CheckPhoneNum result) {
                // The loading dialog opened above stays up on the valid path until the update or
                // create request closes it.
                if (!result.isIsPhone()) {
                    loadingDialog.dismiss();
                    ToastUtils.showLongRes(R.string.input_valid_phone_number);
                } else {
                    ArrayList<CustomerListBean> customerBeans = ContactUtils.filterCustomersByTel(ReportCustomerActivity.this
                            , phoneNum, currentRule, buildingAdapter.getData().get(0).isNeedFullPhone());
                    if (customerBeans.size() > 0) {
                        // Only the first stored match is used.
                        CustomerListBean oldCustomer = customerBeans.get(0);
                        oldCustomer.setClientGender(genderCode);
                        oldCustomer.setClientName(customerName);
                        createCustomer(oldCustomer);
                    } else {
                        // The parameter of the same name shadows the field; this reads the field,
                        // which the caller passed in as that parameter.
                        TelRuleListBean rule = ReportCustomerActivity.this.currentRule;
                        addCustomerQuick(customerName, genderCode, rule == null ? "" : rule.getPhoneType(), phoneDigits);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Creates a new customer with only name, gender and phone; all other profile fields are sent
     * as "".
     */
    private void addCustomerQuick(String clientName, String clientGender, String clientTelType, String clientTel) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AccountUtils.getUserId(this));
        paramsMap.put("clientName", clientName);
        paramsMap.put("clientGender", clientGender);
        paramsMap.put("clientTelType", clientTelType);
        paramsMap.put("clientTel", clientTel);
        paramsMap.put("remark", "");
        paramsMap.put("intentionLevel", "");
        paramsMap.put("homePurpose", "");
        paramsMap.put("propertyDemand", "");
        paramsMap.put("lotDemand", "");
        paramsMap.put("houseDemand", "");
        paramsMap.put("minArea", "");
        paramsMap.put("maxArea", "");
        paramsMap.put("minPrice", "");
        paramsMap.put("maxPrice", "");
        Flowable observable = ApiClient.getService().createCustomer(paramsMap)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<CreateCustomer> subscriber = new DialogSubscriber<CreateCustomer>(loadingDialog) {
            @Override
            public void onSuccess(CreateCustomer result) {
                ToastUtils.showLongRes(R.string.add_customer_success);
                CustomerListBean newCustomer = new CustomerListBean();
                // The id returned by the server becomes the local id and later the clientId in the
                // report; it must parse as a long.
                newCustomer.setId(Long.parseLong(result.getCustomerId()));
                newCustomer.setClientGender(clientGender);
                newCustomer.setClientName(clientName);
                newCustomer.setClientTelType(clientTelType);
                newCustomer.setClientTel(clientTel);
                CustomerListStore.insert(newCustomer);
                customerList.add(newCustomer);
                resetCustomerForm();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }


    /**
     * For the remark box with scrollable text, the parent is told not to intercept while a gesture
     * runs, so dragging scrolls the text, and interception is allowed again on ACTION_UP.
     * Returning false lets the EditText still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.et_remark) {
            if (isPhoneEditScrollable(mEtRemark)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

        }
        v.performClick();
        return false;
    }


    /**
     * Height of the laid-out text minus the visible text area gives the maximum scroll. With 300px
     * of text in 200px, the maximum is 100, and at scrollY 0 the check 0 < 99 returns true.
     */
    private boolean isPhoneEditScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        Layout layout = editText.getLayout();
        int scrollExtent = layout.getHeight();
        int scrollRange = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int maxScrollY = scrollExtent - scrollRange;
        // Text that fits exactly gives 0 and returns false. Shorter text gives a negative maximum,
        // such as -50, where both checks fail at scrollY 0.
        if (maxScrollY == 0) return false;
        return (scrollY > 0) || (scrollY < maxScrollY - 1);
    }

    /**
     * Only logs; all work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.d((Object) ("CharSequence:" + s + "start:" + start + "count:" + count + "after:" + after));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.d((Object) ("CharSequence:" + s + "start:" + start + "before:" + before + "count:" + count));
        // Edits are replayed on phoneDigits at the same positions. Deleting one character at start
        // 3 turns "1381234" into "138234"; typing "5" at start 7 turns "1381234" into "13812345"
        // and moves the cursor to 8.
        if (before > 0) {
            cursorPos = start;
            String beforeText = phoneDigits.substring(0, start);
            String afterText = phoneDigits.substring(start + before);
            phoneDigits = beforeText + afterText;
        }
        if (count > 0) {
            String addedText = s.subSequence(start, start + count).toString();
            cursorPos = start + count;
            StringBuilder builder = new StringBuilder(phoneDigits);
            builder.insert(start, addedText);
            phoneDigits = builder.toString();
        }
        // The listener is removed while the masked text is written back, so this write does not
        // call onTextChanged again.
        formattedPhone = ContactUtils.maskPhone(phoneDigits, currentRule, needFullPhone);
        phoneEdit.removeTextChangedListener(this);
        phoneEdit.setText(formattedPhone);
        phoneEdit.addTextChangedListener(this);
        // The cursor is restored only when the text is non-empty and the position is within the
        // rule's total length.
        if (!TextUtils.isEmpty(formattedPhone) && currentRule != null && cursorPos <= currentRule.getTotalLength()) {
            phoneEdit.setSelection(cursorPos);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.d((Object) ("Editable:" + s));
    }

    // 根据规则格式化电话号码
    private String formatPhoneByRule(String phoneType, String phone) {
        // Masks a stored phone with the ruleList entry of the same type, using the first
        // building's full-number flag, or false when there are no buildings. If the type has no
        // rule, the raw number is returned.
        boolean isNeedFull = false;
        for (int i = 0; i < ruleList.size(); i++) {
            TelRuleListBean bean = ruleList.get(i);
            if (bean.getPhoneType().equals(phoneType)) {
                if (buildingAdapter.getData().size() > 0) {
                    isNeedFull = buildingAdapter.getData().get(0).isNeedFullPhone();
                }
                return ContactUtils.maskPhone(phone, bean, isNeedFull);
            }
        }
        return phone;
    }

    /**
     * An empty count shows the string resource one. Otherwise the count comes from the first
     * customerList entry with the same name, which is normally the item itself.
     */
    private String getArrivalNumberText(CustomerListBean customerListBean) {
        if (TextUtils.isEmpty(customerListBean.getArrivalNumber())) {
            return getString(R.string.one);
        }
        for (int i = 0; i < customerList.size(); i++) {
            if (customerListBean.getClientName().equals(customerList.get(i).getClientName())) {
                return customerList.get(i).getArrivalNumber();
            }
        }
        return getString(R.string.one);
    }

    /**
     * Binds one building row: name, stored visit text, full-number badge, and a remove icon except
     * in building-detail and report-card modes.
     */
    class BuildingAdapter extends BaseQuickAdapter<BuildingListBean, BaseViewHolder> {

        BuildingAdapter(ArrayList<BuildingListBean> list) {
            super(R.layout.item_report_building, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BuildingListBean item) {
            helper.setText(R.id.tv_building_name, item.getBuildingName())
                    .setText(R.id.tv_visit_time, getBuildingVisitTime(item))
                    .setGone(R.id.tv_full_number, item.isNeedFullPhone())
                    .setGone(R.id.iv_remove, !fromBuildingDetail && !reportCardMode)
                    .addOnClickListener(R.id.tv_visit_time)
                    .addOnClickListener(R.id.iv_remove);

            // Both rewards use the two-part block; one reward uses the single text, in the theme
            // colour for commission and orange for cash; with neither, both views are hidden.
            if (item.isHasCommission() && item.isHasCashPrize()) {
                helper.setText(R.id.tv_commission, item.getAppText())
                        .setText(R.id.tv_cash_reward, item.getCashText())
                        .setGone(R.id.tv_single_reward, false)
                        .setGone(R.id.ll_double_reward, true);
            } else if (item.isHasCommission()) {
                helper.setText(R.id.tv_single_reward, mContext.getString(R.string.commission)
                                + " " + item.getAppText())
                        .setTextColor(R.id.tv_single_reward, ContextCompat
                                .getColor(mContext, R.color.global_theme_color))
                        .setGone(R.id.tv_single_reward, true)
                        .setGone(R.id.ll_double_reward, false);
            } else if (item.isHasCashPrize()) {
                helper.setText(R.id.tv_single_reward, mContext.getString(R.string.cash_reward)
                                + " " + item.getCashText())
                        .setTextColor(R.id.tv_single_reward, ContextCompat
                                .getColor(mContext, R.color.global_orange_color))
                        .setGone(R.id.tv_single_reward, true)
                        .setGone(R.id.ll_double_reward, false);
            } else {
                helper.setGone(R.id.tv_single_reward, false)
                        .setGone(R.id.ll_double_reward, false);
            }
        }

    }

    /**
     * Binds one customer row: name, arrival count, "+type" with the masked phone, and a remove
     * icon except in customer-detail mode.
     */
    class CustomerAdapter extends BaseQuickAdapter<CustomerListBean, BaseViewHolder> {

        CustomerAdapter(ArrayList<CustomerListBean> list) {
            super(R.layout.item_report_customer, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, CustomerListBean item) {
            String phoneNumberText = "+" + item.getClientTelType() + " "
                    + formatPhoneByRule(item.getClientTelType(), item.getClientTel());
            holder.setText(R.id.tv_customer_name, item.getClientName())
                    .setText(R.id.et_book_visit_people_count, getArrivalNumberText(item))
                    .setText(R.id.tv_customer_phone, phoneNumberText)
                    .setGone(R.id.iv_remove, !fromCustomerDetail)
                    .addOnClickListener(R.id.iv_remove);
            EditText editText = holder.getView(R.id.et_book_visit_people_count);
            // Counts typed into the row go through StrictDecimalRangeInputFilter with 1.0 and
            // 999.0 as its range; the filter is set again on every bind.
            editText.setFilters(new InputFilter[]{new StrictDecimalRangeInputFilter(1.0, 999.0, 0)});
        }
    }
}
