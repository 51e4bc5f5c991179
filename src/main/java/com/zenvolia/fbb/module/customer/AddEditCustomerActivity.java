/*
 * Shows a form for adding a new customer or editing an existing one, with pickers for country code
 * and the buying-preference fields, and submits the result to the server and to local storage.
 * initListeners reads the edit flag. initViews loads the option lists and phone rules, and in add
 * mode preselects a default country. initData fills the form from the passed customer only in edit
 * mode. On submit the input is checked for empty fields and for a duplicate local phone number,
 * then validated by checkPhoneNum. After that refreshUserInfo sends createCustomer, and
 * saveCustomerBean stores the bean locally and finishes with a result.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.view.picker.OptionsPicker;
import com.zenvolia.fbb.view.picker.OptionsPicker.OptionsPickerBuilder;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.CreateCustomer;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.SegmentView;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTouchListener only so the multi-line remark field can scroll its own text inside
 * the scrolling page.
 */
public class AddEditCustomerActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_customer_name)
    EditText mEtCustomerName;
    @BindView(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;
    @BindView(R.id.sv_sex)
    SegmentView mSvSex;
    @BindView(R.id.tv_country_number)
    VectorCompatTextView mTvCountryNumber;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.et_customer_phone)
    EditText mEtCustomerPhone;
    @BindView(R.id.rl_add_from_contract)
    RelativeLayout mRlAddFromContract;
    @BindView(R.id.customer_info)
    LinearLayout mCustomerInfo;

    @BindView(R.id.tv_intention_grade)
    VectorCompatTextView mTvIntentionGrade;
    @BindView(R.id.tv_buy_house_purpose)
    VectorCompatTextView mTvBuyHousePurpose;
    @BindView(R.id.tv_area_range)
    VectorCompatTextView mTvAreaRange;
    @BindView(R.id.tv_price_range)
    VectorCompatTextView mTvPriceRange;
    @BindView(R.id.tv_property_requirements)
    VectorCompatTextView mTvPropertyRequirements;
    @BindView(R.id.tv_building_type_requirements)
    VectorCompatTextView mTvBuildingTypeRequirements;
    @BindView(R.id.tv_location_requirements)
    VectorCompatTextView mTvLocationRequirements;

    @BindView(R.id.et_remark)
    EditText mEtRemark;

    @BindView(R.id.scrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_buy_intention_grade)
    RelativeLayout mRlBuyIntentionGrade;
    @BindView(R.id.rl_location_requirements)
    RelativeLayout mRlLocationRequirements;
    @BindView(R.id.rl_property_requirements)
    RelativeLayout mRlPropertyRequirements;
    @BindView(R.id.rl_price_range)
    RelativeLayout mRlPriceRange;
    @BindView(R.id.rl_area_range)
    RelativeLayout mRlAreaRange;
    @BindView(R.id.rl_building_type_requirements)
    RelativeLayout mRlBuildingTypeRequirements;
    @BindView(R.id.rl_buy_house_purpose)
    RelativeLayout mRlBuyHousePurpose;
    @BindView(R.id.rl_layout_remark)
    RelativeLayout mRlLayoutRemark;

    // 客户姓名
    private String customerName = "";
    // 性别 0 男 1 女
    private String gender = "0";
    // 国际区号
    private String countryCode;
    // 电话号码
    private String phone = "";
    // 备注
    private String remark = "";
    // 客户意向等级
    private String intentionLevel = "";
    // 买房目的
    private String homePurpose = "";
    // 物业要求
    private String propertyDemand = "";
    // 地段要求
    private String lotDemand = "";
    // 楼盘类型要求
    private String houseDemand = "";
    // 面积要求
    private String minArea = "";
    /**
     * Upper bound of the area range, taken from the second comma-separated part of the chosen
     * option value; it is empty when the value has only one part.
     */
    private String maxArea = "";
    // 价格要求
    private String minPrice = "";
    /**
     * Upper bound of the price range, split out of the option value the same way as maxArea.
     */
    private String maxPrice = "";


    /**
     * Position in telRules of the chosen country; it preselects the wheel whenever the country
     * picker is reopened.
     */
    private int countryIndex;
    /**
     * Each of these indices pairs with one option list below and preselects that picker's wheel.
     * Each starts at 0, is updated on every confirm, and is recomputed from saved values in
     * readCustomerExtras.
     */
    private int intentionIndex = 0;
    private int homePurposeIndex = 0;
    private int propertyIndex = 0;
    private int lotIndex = 0;
    private int houseIndex = 0;
    private int areaIndex = 0;
    private int priceIndex = 0;

    /**
     * Rule for the chosen country, set by selectCountry, the country picker or readCustomerExtras;
     * submit reads its phone type and the duplicate check receives it, so one must be chosen
     * before submit.
     */
    private TelRuleListBean selectedTelRule;
    /**
     * Filled once in initViews from local data; both the country picker and the lookup in
     * readCustomerExtras index into it.
     */
    private List<TelRuleListBean> telRules = new ArrayList<>();
    /**
     * Holds the server's verdict from checkPhoneNum; only a true value lets the create request
     * run.
     */
    private boolean phoneValid = false;
    /**
     * Read from the "key_is_edit_customer" extra in initListeners; it decides the title, the
     * default country, whether the form is prefilled, whether clientId is sent, and the result
     * code.
     */
    private boolean editMode = false;
    private boolean phoneExists = false;
    /**
     * Customer passed in under "key_customer_bean". In edit mode its id is sent as clientId and
     * its fields are overwritten with the form values on save.
     */
    private CustomerListBean customerBean;

    /**
     * Option lists filled once in initViews from the matching local data keys; picker callbacks
     * read the chosen entry back by position.
     */
    private List<Option> intentionOptions = new ArrayList<>();
    private List<Option> homePurposeOptions = new ArrayList<>();
    private List<Option> lotOptions = new ArrayList<>();
    private List<Option> propertyOptions = new ArrayList<>();
    private List<Option> buildingTypeOptions = new ArrayList<>();
    private List<Option> areaOptions = new ArrayList<>();
    private List<Option> priceOptions = new ArrayList<>();


    /**
     * Asks the parent chain, which includes the page's scroll view, not to intercept the touch
     * while the remark text can scroll, so a drag scrolls the text instead of the page. ACTION_UP
     * releases that request again. Returning false lets the EditText still handle the event for
     * cursor placement and selection.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_remark && isTextScrollable(mEtRemark)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        v.performClick();
        return false;
    }

    /**
     * Every picker row follows the same pattern: build an OptionsPicker preselected at the stored
     * index, and on confirm store the new index, the option value sent to the server and the label
     * shown in the row. The submit button runs the validation chain.
     */
    @OnClick({R.id.btn_submit, R.id.rl_buy_intention_grade, R.id.tv_country_number, R.id.rl_location_requirements,
            R.id.rl_buy_house_purpose, R.id.rl_building_type_requirements, R.id.rl_property_requirements,
            R.id.rl_area_range, R.id.rl_price_range})
    public void onViewClicked(View view) {
        OptionsPickerBuilder builder;
        OptionsPicker picker;

        switch (view.getId()) {
            case R.id.tv_country_number:
                // Choosing a country also caps the phone field at that rule's total length and
                // shows the code with a plus sign; a phone type of "852" is shown as "+852".
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        countryIndex = options1;
                        selectedTelRule = telRules.get(options1);
                        countryCode = selectedTelRule.getPhoneType();
                        mEtCustomerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(selectedTelRule.getTotalLength())});
                        String countryNumber = "+" + telRules.get(options1).getPhoneType();
                        mTvCountryNumber.setText(countryNumber);
                    }
                });
                // The preselection must be set on the builder before build, so the wheel opens on
                // the current choice rather than on the first entry.
                builder.setSelectOptions(countryIndex);
                picker = builder.build();
                picker.setPicker(telRules);
                picker.show();
                break;

            case R.id.rl_buy_intention_grade:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        intentionIndex = options1;
                        intentionLevel = intentionOptions.get(options1).getOptionValue();
                        mTvIntentionGrade.setText(intentionOptions.get(options1).getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.intent_grade));
                builder.setSelectOptions(intentionIndex);
                picker = builder.build();
                picker.setPicker(intentionOptions);
                picker.show();
                break;

            case R.id.rl_location_requirements:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        lotIndex = options1;
                        lotDemand = lotOptions.get(options1).getOptionValue();
                        mTvLocationRequirements.setText(lotOptions.get(options1).getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.location_requirements));
                builder.setSelectOptions(lotIndex);
                picker = builder.build();
                picker.setPicker(lotOptions);
                picker.show();
                break;

            case R.id.rl_buy_house_purpose:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        homePurposeIndex = options1;
                        homePurpose = homePurposeOptions.get(options1).getOptionValue();
                        mTvBuyHousePurpose.setText(homePurposeOptions.get(options1).getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.buy_house_purpose));
                builder.setSelectOptions(homePurposeIndex);
                picker = builder.build();
                picker.setPicker(homePurposeOptions);
                picker.show();
                break;

            case R.id.rl_building_type_requirements:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        houseIndex = options1;
                        houseDemand = buildingTypeOptions.get(options1).getOptionValue();
                        mTvBuildingTypeRequirements.setText(buildingTypeOptions.get(options1).getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.building_type_requirements));
                builder.setSelectOptions(houseIndex);
                picker = builder.build();
                picker.setPicker(buildingTypeOptions);
                picker.show();
                break;

            case R.id.rl_property_requirements:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        propertyIndex = options1;
                        propertyDemand = propertyOptions.get(options1).getOptionValue();
                        mTvPropertyRequirements.setText(propertyOptions.get(options1).getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.property_requirements));
                builder.setSelectOptions(propertyIndex);
                picker = builder.build();
                picker.setPicker(propertyOptions);
                picker.show();
                break;

            case R.id.rl_area_range:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        areaIndex = options1;
                        Option option = areaOptions.get(options1);
                        // The option value carries "min,max"; "50,100" gives min "50" and max
                        // "100", "200" gives min "200" and an empty max, and ",100" gives an empty
                        // min and max "100".
                        String[] strings = option.getOptionValue().split(",");
                        if (strings.length > 0) {
                            minArea = strings[0];
                            if (strings.length > 1) {
                                maxArea = strings[1];
                            } else {
                                maxArea = "";
                            }
                        } else {
                            minArea = "";
                            maxArea = "";
                        }
                        mTvAreaRange.setText(option.getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.area_range));
                builder.setSelectOptions(areaIndex);
                picker = builder.build();
                picker.setPicker(areaOptions);
                picker.show();
                break;

            case R.id.rl_price_range:
                builder = new OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        priceIndex = options1;
                        Option option = priceOptions.get(options1);
                        // Price options use the same "min,max" value layout as area, so an
                        // open-ended value such as "500" leaves maxPrice empty.
                        String[] strings = option.getOptionValue().split(",");
                        if (strings.length > 0) {
                            minPrice = strings[0];
                            if (strings.length > 1) {
                                maxPrice = strings[1];
                            } else {
                                maxPrice = "";
                            }
                        } else {
                            minPrice = "";
                            maxPrice = "";
                        }

                        mTvPriceRange.setText(option.getPickerViewText());
                    }
                });
                builder.setTitleText(getString(R.string.price_range));
                builder.setSelectOptions(priceIndex);
                picker = builder.build();
                picker.setPicker(priceOptions);
                picker.show();
                break;

            case R.id.btn_submit:
                // Text fields are read only at submit time, while picker values were already
                // stored when each picker was confirmed. Segment index 0 maps to gender "0" and
                // any other index maps to "1".
                customerName = mEtCustomerName.getText().toString();
                phone = mEtCustomerPhone.getText().toString();
                gender = mSvSex.getSelect() == 0 ? "0" : "1";
                remark = mEtRemark.getText().toString();

                // Name and phone are the only required fields; an empty one shows a message and
                // stops before any request is made.
                if (TextUtils.isEmpty(customerName)) {
                    ToastUtils.showLongRes(R.string.customer_name_can_not_be_null);
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLongRes(R.string.customer_phone_can_not_be_null);
                    return;
                }

                // edit mode, check edit phone number is self's phone number
                boolean editSelf = false;
                // Compares the chosen phone type and typed number with the stored customer's
                // values. When both match, the local duplicate check is skipped, so an unchanged
                // number does not collide with the customer's own saved record.
                if (editMode) {
                    String previousPhone = customerBean.getClientTel();
                    String previousTelType = customerBean.getClientTelType();
                    if (selectedTelRule.getPhoneType().equals(previousTelType) && previousPhone.equals(phone)) {
                        // self, don't check again
                        editSelf = true;
                    }
                }

                if (editSelf) {
                    phoneExists = false;
                } else {
                    // Any non-empty result from the local lookup for this number and rule counts
                    // as a duplicate and stops submission with a short message.
                    phoneExists = ContactUtils.filterCustomersByTel(this, phone, selectedTelRule, true).size() > 0;
                }
                if (phoneExists) {
                    ToastUtils.showShortRes(R.string.phone_number_exist);
                    return;
                }
                // The dialog shown here is dismissed on an invalid number. On a valid number it
                // stays open and is handed to the create request in refreshUserInfo, which is
                // given the same dialog.
                loadingDialog.show();
                Map<String, Object> map = new HashMap<>();
                // Country code and bare number go to the server separately for validation;
                // countryCode is the phone type of the selected rule, without the plus sign.
                map.put("countryNum", countryCode);
                map.put("phoneNum", phone);
                Flowable observable = ApiClient.getService()
                        .checkPhoneNum(map)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle());
                HttpResultObserver<CheckPhoneNum> observer = new HttpResultObserver<CheckPhoneNum>() {
                    @Override
                    public void onSuccess(CheckPhoneNum response) {
                        // Only when the server reports a valid phone does the flow continue to the
                        // create or update request; otherwise the user gets a message and can
                        // correct the number.
                        phoneValid = response.isIsPhone();
                        if (!phoneValid) {
                            loadingDialog.dismiss();
                            ToastUtils.showLongRes(R.string.input_valid_phone_number);
                        } else {
                            refreshUserInfo();
                        }
                    }
                };
                observable.subscribe(observer);
                addDisposable(observer);
                break;
            default:
                break;
        }
    }

    /**
     * Sends both new and edited customers through createCustomer, and adds clientId only in edit
     * mode, which is what separates an update from a create. Every key is always present, because
     * null or empty values are sent as "".
     */
    private void refreshUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(this));
        if (editMode) {
            map.put("clientId", String.valueOf(customerBean.getId()));
        }
        // TextUtils.isEmpty is true for null as well, so a null remark read from an edited
        // customer is sent as "" instead of being omitted.
        map.put("clientName", TextUtils.isEmpty(customerName) ? "" : customerName);
        map.put("clientGender", TextUtils.isEmpty(gender) ? "" : gender);
        map.put("clientTelType", TextUtils.isEmpty(countryCode) ? "" : countryCode);
        map.put("clientTel", TextUtils.isEmpty(phone) ? "" : phone);
        map.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
        map.put("intentionLevel", TextUtils.isEmpty(intentionLevel) ? "" : intentionLevel);
        map.put("homePurpose", TextUtils.isEmpty(homePurpose) ? "" : homePurpose);
        map.put("propertyDemand", TextUtils.isEmpty(propertyDemand) ? "" : propertyDemand);
        map.put("lotDemand", TextUtils.isEmpty(lotDemand) ? "" : lotDemand);
        map.put("houseDemand", TextUtils.isEmpty(houseDemand) ? "" : houseDemand);
        map.put("minArea", TextUtils.isEmpty(minArea) ? "" : minArea);
        map.put("maxArea", TextUtils.isEmpty(maxArea) ? "" : maxArea);
        map.put("minPrice", TextUtils.isEmpty(minPrice) ? "" : minPrice);
        map.put("maxPrice", TextUtils.isEmpty(maxPrice) ? "" : maxPrice);
        Flowable observable = ApiClient.getService()
                .createCustomer(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<CreateCustomer> subscriber = new DialogSubscriber<CreateCustomer>(loadingDialog) {
            @Override
            public void onSuccess(CreateCustomer response) {
                // In edit mode the passed-in bean is updated in place. In add mode a new bean gets
                // the id from the response's customerId, which Long.parseLong turns into a number
                // and which throws if the text is not numeric.
                if (editMode) {
                    ToastUtils.showLongRes(R.string.edit_customer_success);
                    saveCustomerBean(customerBean);
                } else {
                    ToastUtils.showLongRes(R.string.add_customer_success);
                    CustomerListBean customer = new CustomerListBean();
                    customer.setId(Long.parseLong(response.getCustomerId()));
                    saveCustomerBean(customer);
                }
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Copies every field of the passed customer into the form state and views, then finds the
     * country rule and each picker index from the saved values. If no customer bean was passed,
     * the index search below still runs on the default field values.
     */
    private void readCustomerExtras() {
        customerBean = getIntent().getParcelableExtra("key_customer_bean");
        if (customerBean != null) {
            customerName = customerBean.getClientName();
            countryCode = customerBean.getClientTelType();
            phone = customerBean.getClientTel();
            gender = customerBean.getClientGender();
            remark = customerBean.getRemark();
            intentionLevel = customerBean.getIntentionLevel();
            homePurpose = customerBean.getHomePurpose();
            propertyDemand = customerBean.getPropertyDemand();
            lotDemand = customerBean.getLotDemand();
            houseDemand = customerBean.getHouseDemand();
            minArea = customerBean.getMinArea();
            maxArea = customerBean.getMaxArea();
            minPrice = customerBean.getMinPrice();
            maxPrice = customerBean.getMaxPrice();

            mEtCustomerName.setText(customerName);
            // Puts the cursor at the end of the prefilled name so typing appends to it.
            mEtCustomerName.setSelection(customerName.length());

            // The loop does not break, so if several rules share a phone type the last one wins.
            // With no match, countryIndex and selectedTelRule keep their earlier values while the
            // label still shows the saved code.
            for (int i = 0; i < telRules.size(); i++) {
                TelRuleListBean telRule = telRules.get(i);
                if (telRule.getPhoneType().equals(countryCode)) {
                    countryIndex = i;
                    selectedTelRule = telRule;
                    mEtCustomerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(telRule.getTotalLength())});
                }
            }
            String countryNumber = "+" + countryCode;
            mTvCountryNumber.setText(countryNumber);
            mEtCustomerPhone.setText(phone);
            // Gender "0" selects the first segment and keeps the default avatar; any other value
            // selects the second segment and shows the woman avatar.
            mSvSex.setSelect(gender.equals("0") ? 0 : 1);
            if (!gender.equals("0")) {
                mIvCustomerAvatar.setImageResource(R.drawable.ic_my_defaulticon_woman);
            }
            mEtRemark.setText(remark);

            // Labels are looked up from the stored values with the same data keys used to load the
            // option lists in initViews. Area and price labels are set after their index search
            // below.
            mTvIntentionGrade.setText(LocalDataUtils.getOptionText(this, "intentionLevel", intentionLevel));
            mTvBuyHousePurpose.setText(LocalDataUtils.getOptionText(this, "homePurpose", homePurpose));
            mTvLocationRequirements.setText(LocalDataUtils.getOptionText(this, "lotDemand", lotDemand));
            mTvPropertyRequirements.setText(LocalDataUtils.getOptionText(this, "propertyType", propertyDemand));
            mTvBuildingTypeRequirements.setText(LocalDataUtils.getOptionText(this, "roomDemand", houseDemand));
        }

        // init option index
        for (int i = 0; i < intentionOptions.size(); i++) {
            // Without a break the last matching option wins; with no match the index keeps its
            // earlier value, which is 0 on the first run.
            if (intentionOptions.get(i).getOptionValue().equals(intentionLevel)) {
                intentionIndex = i;
            }
        }
        for (int i = 0; i < homePurposeOptions.size(); i++) {
            if (homePurposeOptions.get(i).getOptionValue().equals(homePurpose)) {
                homePurposeIndex = i;
            }
        }
        for (int i = 0; i < lotOptions.size(); i++) {
            if (lotOptions.get(i).getOptionValue().equals(lotDemand)) {
                lotIndex = i;
            }
        }
        for (int i = 0; i < buildingTypeOptions.size(); i++) {
            if (buildingTypeOptions.get(i).getOptionValue().equals(houseDemand)) {
                houseIndex = i;
            }
        }
        for (int i = 0; i < propertyOptions.size(); i++) {
            if (propertyOptions.get(i).getOptionValue().equals(propertyDemand)) {
                propertyIndex = i;
            }
        }
        // The returned index is used directly with get, so it must lie within areaOptions; the row
        // label then shows that option's text.
        areaIndex = FormatUtils.findOptionIndex(areaOptions, minArea, maxArea);
        mTvAreaRange.setText(areaOptions.get(areaIndex).getPickerViewText());
        // Price follows the same lookup by min and max as area, and the list must hold the
        // returned index.
        priceIndex = FormatUtils.findOptionIndex(priceOptions, minPrice, maxPrice);
        mTvPriceRange.setText(priceOptions.get(priceIndex).getPickerViewText());
    }

    @Override
    protected void initListeners() {
        // Must run before initViews and initData, since both branch on editMode.
        editMode = getIntent().getBooleanExtra("key_is_edit_customer", false);
        mToolbarTitle.setText(getResources().getString(editMode ? R.string.edit_customer : R.string.add_customer));
    }

    @Override
    protected void initViews() {
        // Loads every option list and phone rule, then sets up the default country and the gender
        // control. Language type 2 switches both the area and price lists to the hk_ keys and
        // changes the default country code.
        showLoading();
        mNestedScrollView.setNestedScrollingEnabled(false);
        mEtRemark.setOnTouchListener(this);

        // 2: Hong Kong
        int language = LanguageUtils.getLanguageType(this);

        intentionOptions.addAll(LocalDataUtils.getOptions(this, "intentionLevel"));
        homePurposeOptions.addAll(LocalDataUtils.getOptions(this, "homePurpose"));
        lotOptions.addAll(LocalDataUtils.getOptions(this, "lotDemand"));
        propertyOptions.addAll(LocalDataUtils.getOptions(this, "propertyType"));
        buildingTypeOptions.addAll(LocalDataUtils.getOptions(this, "roomDemand"));
        // For language 2 the area key is "hk_conditionArea", otherwise "conditionArea"; price
        // follows the same rule with "hk_conditionPrice" and "conditionPrice".
        areaOptions.addAll(LocalDataUtils.getOptions(this, language == 2 ? "hk_conditionArea" : "conditionArea"));
        priceOptions.addAll(LocalDataUtils.getOptions(this, language == 2 ? "hk_conditionPrice" : "conditionPrice"));
        telRules.addAll(LocalDataUtils.getTelRuleList(this));

        // In edit mode the add-from-contacts row is hidden and the country comes from the saved
        // customer in readCustomerExtras. In add mode a default country is chosen here.
        if (editMode) {
            mRlAddFromContract.setVisibility(View.GONE);
        } else {
            // Selects "852" for language 2 and "86" otherwise. If no rule has that code, no
            // country is selected and countryCode stays null until the user picks one.
            for (int i = 0; i < telRules.size(); i++) {
                if (language == 2) {
                    if ("852".equals(telRules.get(i).getPhoneType())) {
                        selectCountry(i);
                    }
                } else {
                    if ("86".equals(telRules.get(i).getPhoneType())) {
                        selectCountry(i);
                    }
                }
            }
        }
        // Tapping a segment updates the selection, the gender code and the avatar at once; submit
        // still reads the segment again before sending.
        mSvSex.setOnSegmentViewClickListener(new SegmentView.OnSegmentClickListener() {
            @Override
            public void onSegmentClick(View view, int index) {
                mSvSex.setSelect(index);
                gender = index == 0 ? "0" : "1";
                mIvCustomerAvatar.setImageResource(gender.equals("0") ?
                        R.drawable.ic_my_defaulticon_man : R.drawable.ic_my_defaulticon_woman);
            }
        });
    }

    @Override
    protected void initData() {
        // Only edit mode prefills the form from the intent, so add mode keeps the defaults and the
        // index fields stay at 0.
        if (editMode) {
            readCustomerExtras();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_customer;
    }

    /**
     * Does the same work as the country picker callback for a given position. setFilters replaces
     * the phone field's whole filter array with the single length filter.
     */
    private void selectCountry(int position) {
        selectedTelRule = telRules.get(position);
        countryIndex = position;
        countryCode = selectedTelRule.getPhoneType();
        String countryNumber = "+" + countryCode;
        mTvCountryNumber.setText(countryNumber);
        mEtCustomerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(selectedTelRule.getTotalLength())});
    }

    /**
     * Copies the form values onto the bean, stores it locally with update in edit mode or insert
     * in add mode, and returns it to the caller through the launching intent.
     */
    private void saveCustomerBean(CustomerListBean customerBean) {
        customerBean.setClientName(customerName);
        customerBean.setClientGender(gender);
        customerBean.setClientTelType(countryCode);
        customerBean.setClientTel(phone);
        customerBean.setIntentionLevel(intentionLevel);
        customerBean.setHomePurpose(homePurpose);
        customerBean.setPropertyDemand(propertyDemand);
        customerBean.setLotDemand(lotDemand);
        customerBean.setHouseDemand(houseDemand);
        customerBean.setMinArea(minArea);
        customerBean.setMaxArea(maxArea);
        customerBean.setMinPrice(minPrice);
        customerBean.setMaxPrice(maxPrice);
        customerBean.setRemark(remark);

        // Both branches store the bean locally, put it back into the launching intent and finish.
        // Result code 6 marks an edit and 5 marks an add, so the caller can tell them apart.
        if (editMode) {
            CustomerListStore.update(customerBean);
            Intent intent = getIntent();
            intent.putExtra("key_customer_bean", customerBean);
            setResult(6, intent);
            finish();
        } else {
            CustomerListStore.insert(customerBean);
            Intent intent = getIntent();
            intent.putExtra("key_customer_bean", customerBean);
            setResult(5, intent);
            finish();
        }
    }

    /**
     * scrollRange is the text layout height minus the visible height, which is the view height
     * less the compound top and bottom padding. With a 600px layout, a 300px view and 20px padding
     * on each side, the visible height is 260 and the range is 340. A range of 0 means the text
     * fills the box exactly and cannot scroll.
     */
    private boolean isTextScrollable(EditText mEtRemark) {
        boolean isScrollable = false;
        int scrollY = mEtRemark.getScrollY();//滚动距离
        int scrollRange = mEtRemark.getLayout().getHeight() - (mEtRemark.getHeight() - mEtRemark.getCompoundPaddingTop() - mEtRemark.getCompoundPaddingBottom());
        if (scrollRange == 0) {//未超出边框，内容可见，不可滚动
            return false;
        }
        // True once the text has scrolled down at all, or while it has not reached the bottom yet.
        // A 100px layout in a 260px box gives a range of -160, and scrollY 0 fails both tests, so
        // short text reports false.
        if (scrollY > 0 || scrollY < scrollRange - 1) {
            isScrollable = true;
        }
        return isScrollable;
    }

}
