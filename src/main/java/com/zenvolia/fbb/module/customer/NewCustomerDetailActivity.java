/*
 * Shows one customer's detail screen. On start it fetches the customer by the id in the launching
 * intent and fills the header, and only then builds two tabs, memo and orders, whose fragments
 * share one argument bundle. Header taps open the edit, info, reminder and report screens. An edit
 * result replaces the held customer and marks it changed, and both back paths then hand the
 * changed customer and its list position back to the caller. A drop-down panel shows an order's QR
 * code after loadQrCode fetches it, and push events for that same order either close it or show
 * the failure reason.
 */
package com.zenvolia.fbb.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.CustomerListBean;
import com.zenvolia.fbb.entity.remote.CustomerOrderBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.GetQRCode;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.GuideDialog;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：新的客户详情界面
 */
public class NewCustomerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @BindView(R.id.tv_intention)
    TextView mTvIntention;
    @BindView(R.id.tv_intention_level)
    TextView mTvIntentionLevel;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.ll_customer_info)
    LinearLayout mLlCustomerInfo;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_customer_detail)
    ViewPager mVpCustomerDetail;
    @BindView(R.id.tv_add_remind)
    VectorCompatTextView mTvAddRemind;
    @BindView(R.id.btn_recommend_product)
    Button mBtnRecommendProduct;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;
    @BindView(R.id.drop_down_layout)
    DropDownLayout mDropDownLayout;

    /**
     * Null until the fetch in initViews succeeds, then replaced by the edited copy in
     * onActivityResult; the edit, info and report screens receive it as it stands at tap time.
     */
    private CustomerListBean customerBean;
    /**
     * Tab titles, filled in initViews in the same order that refreshUserInfo adds the fragments;
     * the pager adapter indexes both lists by position, so they must keep the same length and
     * order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    // 客户是否有变化，有变化则返回的时候需要告知上个界面
    private boolean customerChanged = false;
    // 是否来自于企业客户
    private boolean fromCompanyCustomer = false;
    /**
     * Set when the new-feature guide is opened here, so that the system back path stores it as
     * seen.
     */
    private boolean guideShown = false;

    /**
     * Both are overwritten in initViews by intent extras, which are null when the caller did not
     * supply them.
     */
    private String customerId = "";
    private String remindId = "";

    // 下面是下拉式菜单
    private ImageView closeButton;
    private TextView dropDownNameText;
    private TextView dropDownPhoneText;
    private TextView dropDownBuildingText;
    private TextView dropDownExpireText;
    private ImageView dropDownQrImage;
    private TextView dropDownErrorText;

    // 当前正在到访预约的订单
    private CustomerOrderBean currentOrderBean;
    // 客户在列表中的位置
    private int customerPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_customer_detail;
    }

    @Override
    protected void initData() {
    }

    /**
     * 刷新数据
     */
    private void refreshUserInfo() {
        // Runs once the customer fetch succeeds; if that result is null, no header values are set
        // and no tabs are built.
        if (customerBean != null) {
            mIvCustomerAvatar.setImageResource(FormatUtils.getGenderIcon(customerBean.getClientGender()));
            mTvCustomerName.setText(customerBean.getClientName());
            mTvCustomerPhone.setText(FormatUtils.formatPhoneNumber(customerBean.getClientTelType(), customerBean.getClientTel()));
            mTvIntentionLevel.setText(LocalDataUtils.getOptionText(this, "intentionLevel", customerBean.getIntentionLevel()));

            // The same Bundle instance is given to both fragments, so they receive identical
            // customer id, remind id and company flag.
            Bundle bundle = new Bundle();
            bundle.putString("key_customer_id", customerId);
            bundle.putString("key_remind_id", remindId);
            bundle.putBoolean("key_from_company_customer", fromCompanyCustomer);

            // 备忘
            Fragment remindFragment = new RemindRecordFragment();
            remindFragment.setArguments(bundle);
            // Added after the two titles from initViews, so memo is page 0 and orders is page 1,
            // matching the title list.
            fragments.add(remindFragment);

            // 订单
            Fragment orderFragment = new CustomerOrderFragment();
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);

            // 配置 adapter
            CustomerPagerAdapter pagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager(), titles, fragments);
            // The adapter holds the activity's own lists rather than copies, so both must already
            // be filled when it is attached here.
            mVpCustomerDetail.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mVpCustomerDetail);
        }
    }

    /**
     * Serves the fragments and titles by index; the page count follows the fragment list only.
     */
    class CustomerPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles;
        private ArrayList<Fragment> fragments;

        CustomerPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if titles is shorter than fragments, because getCount is based on the
            // fragment list.
            return titles.get(position);
        }
    }

    @Override
    protected void initViews() {
        // The loading indicator covers the customer fetch below, whose loading dialog transformer
        // ends it.
        showLoading();

        // The drop-down panel and its views must exist before an order tab can call loadQrCode,
        // which writes into them.
        initQrCodeView();

        titles.add(getString(R.string.customer_memo));
        titles.add(getString(R.string.customer_order));

        customerId = getIntent().getStringExtra("key_customer_id");
        remindId = getIntent().getStringExtra("key_remind_id");
        fromCompanyCustomer = getIntent().getBooleanExtra("key_from_company_customer", false);
        // -1 when the caller gave no position; it is returned unchanged in the result so the
        // caller can locate the row.
        customerPosition = getIntent().getIntExtra("key_customer_list_bean_position", -1);
        // Company customers get a read-only screen: no edit icon and no bottom bar with the remind
        // and recommend buttons.
        if (fromCompanyCustomer) {
            mIvToolbarMenu.setVisibility(View.GONE);
            // 隐藏底部 bar
            mLlBottomBtn.setVisibility(View.GONE);
        }

        // 获取客户信息
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        // Tied to the activity lifecycle so the response is dropped once the screen is gone; the
        // header and tabs appear only from onSuccess.
        io.reactivex.Flowable request = ApiClient.getService()
                .getCustomerTelEncryptById(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<CustomerListBean> customerObserver = new DialogSubscriber<CustomerListBean>(loadingDialog) {
            @Override
            public void onSuccess(CustomerListBean customerListBean) {
                customerBean = customerListBean;
                refreshUserInfo();
            }
        };
        request.subscribe(customerObserver);
        addDisposable(customerObserver);

        // 未看过新功能引导时显示引导
        if (!(boolean) SpUtils.get(this, "spk_new_function_add_customer_remind", false)) {
            GuideDialog dialog = new GuideDialog();
            dialog.show(this, R.layout.new_function_customer_detail, R.id.iv_i_know, "spk_new_function_add_customer_remind");
            // Only the system back path checks this flag; the guide's own preference key is also
            // passed to the dialog.
            guideShown = true;
        }
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.customer_detail);
    }

    @Override
    public void initBackNavigation() {
        // The menu slot becomes the edit icon; the back arrow sends any pending result before
        // finishing, as the system back does.
        mIvToolbarMenu.setVisibility(View.VISIBLE);
        mIvToolbarMenu.setImageResource(R.drawable.ic_follow_nav_edit);
        mIvCommonBack.setOnClickListener(v -> {
            sendResultIfChanged();
            finish();
        });
    }

    /**
     * 配置二维码下拉式菜单
     */
    private void initQrCodeView() {
        View dropDownView = PopupHelper.createQrCodeView(this);
        closeButton = dropDownView.findViewById(R.id.iv_close);
        // Outside touches are disabled below, so the panel closes only through this button, the
        // back key, or a matching successful push event.
        closeButton.setOnClickListener(v -> mDropDownLayout.hideMask());
        dropDownNameText = dropDownView.findViewById(R.id.tv_customer_name);
        dropDownPhoneText = dropDownView.findViewById(R.id.tv_customer_phone);
        dropDownBuildingText = dropDownView.findViewById(R.id.tv_building_name);
        dropDownExpireText = dropDownView.findViewById(R.id.tv_expire_date);
        dropDownQrImage = dropDownView.findViewById(R.id.qr_code_image);
        dropDownErrorText = dropDownView.findViewById(R.id.tv_error_tip);

        mDropDownLayout.setCanceledOnTouchOutside(false);
        mDropDownLayout.setDropDownMenu(dropDownView);
    }

    /**
     * Sets a result only after an edit; otherwise the caller receives the default result with no
     * data.
     */
    private void sendResultIfChanged() {
        // 客户信息被编辑过才返回结果
        if (customerChanged) {
            // Reuses the launching intent, so its original extras such as the customer id travel
            // back along with the added ones.
            Intent data = getIntent();
            data.putExtra("key_is_customer_change", customerChanged);
            data.putExtra("key_customer_bean", customerBean);
            data.putExtra("key_customer_list_bean_position", customerPosition);
            // Result code 7 is what the caller sees for an edited customer.
            setResult(7, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 carries the edited customer. The header views are updated directly because
        // refreshUserInfo would append a second pair of fragments.
        if (resultCode == 6) {
            customerBean = data.getParcelableExtra("key_customer_bean");
            if (customerBean != null) {
                mIvCustomerAvatar.setImageResource(FormatUtils.getGenderIcon(customerBean.getClientGender()));
                mTvCustomerName.setText(customerBean.getClientName());
                mTvCustomerPhone.setText(FormatUtils.formatPhoneNumber(customerBean.getClientTelType(), customerBean.getClientTel()));
                mTvIntentionLevel.setText(LocalDataUtils.getOptionText(this, "intentionLevel", customerBean.getIntentionLevel()));
            }
            // Set even when the returned bean is null, so a later back still sends a result,
            // carrying that null bean.
            customerChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // With the QR panel open, the first back press only closes it; a second one leaves the
        // screen.
        if (mDropDownLayout.isMaskVisible()) {
            mDropDownLayout.hideMask();
        } else {
            sendResultIfChanged();
            super.onBackPressed();
            if (guideShown) {
                SpUtils.put(this, "spk_new_function_add_customer_remind", true);
            }
        }
    }

    /**
     * Acts only when the QR panel is open and the pushed order id equals the order whose code is
     * shown. Other events change nothing on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushOrderEvent(JPushOrderEvent event) {
        // 二维码菜单显示中 && 推送的是当前订单
        if (mDropDownLayout.isMaskVisible() && currentOrderBean != null && currentOrderBean.getOrderId().equals(event.getOrderId())) {
            // A success with record type 2 closes the panel and shows a toast; a failure with
            // record type 1 keeps it open and shows the failure reason; other combinations are
            // ignored.
            if (event.isSuccess() && 2 == event.getRecordType()) {
                // 提示到访成功
                ToastUtils.showLongRes(R.string.visit_success);
                // 不显示错误提示 && 收起菜单
                dropDownErrorText.setVisibility(View.GONE);
                mDropDownLayout.hideMask();
            }
            if (!event.isSuccess() && 1 == event.getRecordType()) {
                // 显示失败原因
                dropDownErrorText.setVisibility(View.VISIBLE);
                dropDownErrorText.setText(event.getFailReason());
            }
        }
        initData();
    }

    @OnClick({R.id.iv_toolbar_menu, R.id.ll_customer_info, R.id.iv_call, R.id.tv_add_remind, R.id.btn_recommend_product})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_toolbar_menu:
                intent = new Intent(this, AddEditCustomerActivity.class);
                intent.putExtra("key_customer_bean", customerBean);
                intent.putExtra("key_is_edit_customer", true);
                // Request code 6; the edited customer comes back through onActivityResult with
                // result code 6.
                startActivityForResult(intent, 6);
                break;
            case R.id.ll_customer_info:
                intent = new Intent(this, CustomerInfoActivity.class);
                intent.putExtra("key_from_company_customer", fromCompanyCustomer);
                intent.putExtra("key_customer_bean", customerBean);
                startActivity(intent);
                break;
            case R.id.iv_call:
                // Dials the formatted text shown in the header, not the raw number from the bean.
                ContactUtils.dial(this, mTvCustomerPhone.getText().toString());
                break;
            case R.id.tv_add_remind:
                // A tap before the customer fetch has finished does nothing, because the id comes
                // from the bean.
                if (customerBean == null) {
                    break;
                }
                intent = new Intent(this, AddEditCustomerRemindActivity.class);
                intent.putExtra("key_customer_id", String.valueOf(customerBean.getId()));
                // onActivityResult only reacts to result code 6, so returning from this screen
                // leaves the header unchanged.
                startActivityForResult(intent, 7);
                break;
            case R.id.btn_recommend_product:
                // 先检查所属公司是否已注销，未注销则记录日志并进入报备
                Map<String, Object> map = new HashMap<>();
                // The user's company cancellation status is checked first, with no loading dialog.
                // A cancelled company only gets a toast and the report screen is not opened.
                map.put("userId", AccountUtils.getUserId(this));
                io.reactivex.Flowable request = ApiClient.getService()
                        .checkAgentCompanyCancellation(map)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle());
                HttpResultObserver<CancellationBean> cancellationObserver = new HttpResultObserver<CancellationBean>() {
                    @Override
                    public void onSuccess(CancellationBean bean) {
                        if (bean.isCancellation()) {
                            ToastUtils.showToast(getString(R.string.the_current_bound_store_has_been_cancelled));
                        } else {
                            // A user action is logged before the report screen opens, and the
                            // screen is told which class launched it.
                            MyApplication.getInstance().addUserLog("添加", "客户详情报备", "", "", "");
                            Intent intent = new Intent(NewCustomerDetailActivity.this, ReportCustomerActivity.class);
                            intent.putExtra("key_class_name", NewCustomerDetailActivity.class.getSimpleName());
                            intent.putExtra("key_customer_bean", customerBean);
                            startActivity(intent);
                        }
                    }
                };
                request.subscribe(cancellationObserver);
                addDisposable(cancellationObserver);
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for showing an order's QR code. The order is stored before the request so that
     * onJPushOrderEvent can match pushed order ids against it.
     */
    public void loadQrCode(CustomerOrderBean bean) {
        currentOrderBean = bean;
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", bean.getOrderId());
        io.reactivex.Flowable request = ApiClient.getService()
                .getQRCode(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<GetQRCode> qrObserver = new DialogSubscriber<GetQRCode>(loadingDialog) {
            @Override
            public void onSuccess(GetQRCode getQRCode) {
                showQrCode(bean, getQRCode);
                // The order is marked as arrived only after its code is fetched and shown; a
                // failed QR request skips both.
                markArrived(bean.getOrderId());
            }
        };
        request.subscribe(qrObserver);
        addDisposable(qrObserver);
    }

    /**
     * Fills the panel from the order and the fetched code, and clears any error from a previous
     * order before opening the panel.
     */
    private void showQrCode(CustomerOrderBean bean, GetQRCode getQRCode) {
        dropDownNameText.setText(bean.getClientName());
        dropDownPhoneText.setText(bean.getClientTelType() + " " + bean.getClientTel());
        dropDownBuildingText.setText(bean.getBuildingName());
        // The expiry is formatted with the pattern month-day hour:minute and inserted into the
        // localized template.
        dropDownExpireText.setText(String.format(getString(R.string.expire_date_plus), DateUtils.formatDate(getQRCode.getDate(), "MM-dd HH:mm")));
        PopupHelper.showBase64Image(getQRCode.getQrCode(), dropDownQrImage);
        dropDownErrorText.setText("");
        dropDownErrorText.setVisibility(View.GONE);
        mDropDownLayout.showMask();
    }

    /**
     * Sends the arrive request for the order in the background with no dialog and ignores the
     * response body; the outcome reaches this screen only through push events.
     */
    private void markArrived(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        io.reactivex.Flowable request = ApiClient.getService()
                .arrive(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> arriveObserver = new HttpResultObserver<EmptyBean>(false) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
            }
        };
        request.subscribe(arriveObserver);
        addDisposable(arriveObserver);
    }
    
}
