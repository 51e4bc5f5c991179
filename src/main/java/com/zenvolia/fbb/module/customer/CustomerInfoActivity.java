/*
 * Displays one customer's details read-only, taken from a CustomerListBean passed in the intent.
 * initViews disables typing in the text fields and loads the area and price option lists for the
 * current language. initData then fills each field from the bean, so it depends on those lists
 * already being loaded. Coded preferences such as intention level and purpose become text through
 * LocalDataUtils option lookups, and the area and price ranges are matched against the loaded
 * options. If no bean is passed, the fields keep their layout defaults.
 */
package com.zenvolia.fbb.module.customer;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.widget.customview.SegmentView;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoActivity extends BaseActivity {

    @BindView(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_customer_name)
    EditText mEtCustomerName;
    @BindView(R.id.tv_country_number)
    VectorCompatTextView mTvCountryNumber;
    @BindView(R.id.et_customer_phone)
    EditText mEtCustomerPhone;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.sv_sex)
    SegmentView mSvSex;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_intention_grade)
    TextView mTvIntentionGrade;
    @BindView(R.id.rl_buy_intention_grade)
    RelativeLayout mRlBuyIntentionGrade;
    @BindView(R.id.tv_buy_house_purpose)
    TextView mTvBuyHousePurpose;
    @BindView(R.id.rl_buy_house_purpose)
    RelativeLayout mRlBuyHousePurpose;
    @BindView(R.id.tv_location_requirements)
    TextView mTvLocationRequirements;
    @BindView(R.id.rl_location_requirements)
    RelativeLayout mRlLocationRequirements;
    @BindView(R.id.tv_property_requirements)
    TextView mTvPropertyRequirements;
    @BindView(R.id.rl_property_requirements)
    RelativeLayout mRlPropertyRequirements;
    @BindView(R.id.tv_building_type_requirements)
    TextView mTvBuildingTypeRequirements;
    @BindView(R.id.rl_building_type_requirements)
    RelativeLayout mRlBuildingTypeRequirements;
    @BindView(R.id.rl_area_range)
    RelativeLayout mRlAreaRange;
    @BindView(R.id.tv_area_range)
    TextView mTvAreaRange;
    @BindView(R.id.tv_price_range)
    TextView mTvPriceRange;
    @BindView(R.id.rl_price_range)
    RelativeLayout mRlPriceRange;
    @BindView(R.id.rl_layout_remark)
    RelativeLayout mRlLayoutRemark;
    @BindView(R.id.customer_info)
    LinearLayout mCustomerInfo;

    /**
     * Starts as "0" and is replaced by the bean's gender; any value other than "0" switches to the
     * woman avatar.
     */
    private String gender = "0";
    private CustomerListBean customer;

    /**
     * Option sets whose picker text labels a min–max range. The index looked up in initData must
     * fall inside the list, otherwise get throws.
     */
    private List<Option> areaOptions = new ArrayList<>();
    private List<Option> priceOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initViews() {
        int language = LanguageUtils.getLanguageType(this);
        getIntent().getBooleanExtra("key_from_company_customer", false);
        // A null key listener blocks keyboard input, which keeps name, phone and remark
        // display-only.
        mEtCustomerName.setKeyListener(null);
        mEtCustomerPhone.setKeyListener(null);
        mSvSex.setValid(false);
        mEtRemark.setKeyListener(null);

        // language 2 uses the Hong Kong option sets
        areaOptions.addAll(LocalDataUtils.getOptions(
                this, language == 2 ? "hk_conditionArea" : "conditionArea"));

        priceOptions.addAll(LocalDataUtils.getOptions(
                this, language == 2 ? "hk_conditionPrice" : "conditionPrice"));
    }

    @Override
    protected void initData() {
        customer = getIntent().getParcelableExtra("key_customer_bean");
        // Logs the whole bean as JSON, before the null check below.
        Logger.d((Object) new Gson().toJson(customer, CustomerListBean.class));
        if (customer != null) {
            gender = customer.getClientGender();
            // With no name, the phone number stands in as the label.
            mEtCustomerName.setText(TextUtils.isEmpty(customer.getClientName()) ?
                    customer.getClientTel() : customer.getClientName());
            // The dialling code gets a leading plus, e.g. a type of 86 shows as +86.
            String telType = "+"+ customer.getClientTelType();
            mTvCountryNumber.setText(telType);
            mEtCustomerPhone.setText(customer.getClientTel());
            // Segment 0 for gender "0" and segment 1 for any other value, the same split the
            // avatar rule uses.
            mSvSex.setSelect(customer.getClientGender().equals("0") ? 0 : 1);
            if (!gender.equals("0")) {
                mIvCustomerAvatar.setImageResource(R.drawable.ic_my_defaulticon_woman);
            }
            // An empty remark shows a placeholder string instead of a blank field.
            mEtRemark.setText(TextUtils.isEmpty(customer.getRemark()) ?
                    getResources().getString(R.string.remark_empty) : customer.getRemark());
            mTvIntentionGrade.setText(LocalDataUtils.getOptionText(this,
                    "intentionLevel", customer.getIntentionLevel()));
            mTvBuyHousePurpose.setText(LocalDataUtils.getOptionText(this,
                    "homePurpose", customer.getHomePurpose()));
            mTvLocationRequirements.setText(LocalDataUtils.getOptionText(this,
                    "lotDemand", customer.getLotDemand()));
            // The option-set keys do not mirror the bean getters: property demand is looked up in
            // propertyType and house demand in roomDemand.
            mTvPropertyRequirements.setText(LocalDataUtils.getOptionText(this,
                    "propertyType", customer.getPropertyDemand()));
            mTvBuildingTypeRequirements.setText(LocalDataUtils.getOptionText(this,
                    "roomDemand", customer.getHouseDemand()));
            String minArea = customer.getMinArea();
            String maxArea = customer.getMaxArea();
            String minPrice = customer.getMinPrice();
            String maxPrice = customer.getMaxPrice();
            // findOptionIndex maps the min and max strings to a position in the option list, and
            // that option's picker text is shown; the price range goes through the same lookup.
            mTvAreaRange.setText(areaOptions.get(FormatUtils.findOptionIndex(areaOptions, minArea, maxArea)).getPickerViewText());
            mTvPriceRange.setText(priceOptions.get(FormatUtils.findOptionIndex(priceOptions, minPrice, maxPrice)).getPickerViewText());
        }
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getResources().getString(R.string.customer_info));
    }
}
