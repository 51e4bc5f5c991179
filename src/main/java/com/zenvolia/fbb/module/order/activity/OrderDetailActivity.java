/*
 * Shows one order's details: a customer header, the building, deal progress, a three-tab pager, an
 * optional phone completion button and a QR code drop-down. initListeners reads the order id, the
 * notification type and the company flags from the intent. initData selects a tab from the
 * notification type, loads the order through findOrderDetail, caches it in orderDetail and
 * orderDetailBean and calls bindOrderDetail; onNewIntent and matching push events run it again.
 * The QR code and phone completion flows read orderDetailBean, so they depend on a load having
 * succeeded.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.event.OrderDetailEvent;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.entity.remote.GetQRCode;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.PhoneCompletion;
import com.zenvolia.fbb.module.order.fragment.CustomerDynamicFragment;
import com.zenvolia.fbb.module.order.fragment.OrderInfoFragment;
import com.zenvolia.fbb.module.order.fragment.OrderPictureFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LayoutUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.DealProcessView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 客户详情
 */

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.drop_down_layout)
    DropDownLayout mDropDownLayout;
    @BindView(R.id.iv_customer_avatar)
    ImageView mIvCustomerAvatar;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.tv_customer_phone)
    TextView mTvCustomerPhone;
    @BindView(R.id.iv_stamp)
    ImageView mIvStamp;
    @BindView(R.id.rl_customer_layout)
    RelativeLayout mRlCustomerLayout;
    @BindView(R.id.tv_building_name)
    TextView mTvBuildingName;
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;
    @BindView(R.id.rl_building_layout)
    RelativeLayout mRlBuildingLayout;
    @BindView(R.id.deal_process_view)
    DealProcessView<Option> mDealProcessView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_order_detail)
    ViewPager mVpOrderDetail;
    @BindView(R.id.tv_negative)
    TextView mTvNegative;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;
    @BindView(R.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R.id.rl_order_header_layout)
    RelativeLayout mRlOrderHeaderLayout;

    /**
     * Views inside the QR code drop-down. They are looked up in initQrCodeView and stay
     * null until initViews has run.
     */
    private ImageView ivClose;
    private TextView tvCustomerName;
    private TextView tvCustomerPhone;
    private TextView tvBuildingName;
    private TextView tvExpireDate;
    private ImageView ivQrCode;
    private TextView tvErrorTip;

    /**
     * Kept so that the phone completion success callback can close the input dialog.
     */
    private MaterialDialog phoneDialog;

    /**
     * 请求到的订单详情
     */
    public FindOrderDetailNew orderDetail;
    /**
     * The inner detail of the last loaded response; it is null until the first successful load. If
     * a response holds no inner detail, bindOrderDetail skips all view updates.
     */
    private FindOrderDetailNew.OrderDetailBean orderDetailBean;
    /**
     * intent传递过来的参数
     */
    private String notificationType = "";
    private String orderId = "";
    /**
     * If either company flag is set, bindOrderDetail hides the call icon.
     */
    private boolean fromCompanyOrder = false;
    private boolean fromCompanyCustomer = false;

    /**
     * Filled in initViews and handed by reference to the pager adapter, which reads these same
     * lists.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();


    /**
     * Builds the QR code content once and caches its child views in fields, so that showQrCode and
     * onJPushOrderEvent can update them. It then installs the content into mDropDownLayout; the
     * close icon only hides the mask.
     */
    private void initQrCodeView() {
        // 二维码下拉视图
        View contentView = PopupHelper.createQrCodeView(this);
        ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownLayout.hideMask();
            }
        });
        tvCustomerName = contentView.findViewById(R.id.tv_customer_name);
        tvCustomerPhone = contentView.findViewById(R.id.tv_customer_phone);
        tvBuildingName = contentView.findViewById(R.id.tv_building_name);
        tvExpireDate = contentView.findViewById(R.id.tv_expire_date);
        ivQrCode = contentView.findViewById(R.id.qr_code_image);
        tvErrorTip = contentView.findViewById(R.id.tv_error_tip);

        mDropDownLayout.setCanceledOnTouchOutside(false);
        mDropDownLayout.setDropDownMenu(contentView);
    }

    /*
        绑定详情
     */
    private void bindOrderDetail() {
        // A response without inner detail leaves the header unchanged but still posts the event at
        // the end.
        if (orderDetailBean != null) {
            // 头部
            mTvCustomerName.setText(orderDetailBean.getClientName());
            // The call icon shows only when both company flags are false; if either is true it is
            // GONE.
            mIvCall.setVisibility(!fromCompanyCustomer && !fromCompanyOrder ? View.VISIBLE : View.GONE);
            mTvCustomerPhone.setText(FormatUtils.formatPhoneNumber(orderDetailBean.getClientTelType(), orderDetailBean.getClientTel()));
            mIvCustomerAvatar.setImageResource(FormatUtils.getGenderIcon(orderDetailBean.getClientGender()));

            mTvBuildingName.setText(orderDetailBean.getBuildingName());

            mIvStamp.setImageResource(FormatUtils.getFormStatusIcon(this, orderDetailBean.getOrderStatus()));
            // The stamp image is set in every case but shown only for statuses that
            // isTerminalStatus accepts.
            mIvStamp.setVisibility(FormatUtils.isTerminalStatus(orderDetailBean.getOrderStatus()) ? View.VISIBLE : View.GONE);

            // Deal progress is shown only for current record type 3. It is built from the locally
            // stored "paymentType" options together with the order's pay type and current
            // operation.
            if (3 == orderDetailBean.getCurrentRecordType()) {
                mDealProcessView.setVisibility(View.VISIBLE);
                List<Option> paymentTypeLists = LocalDataUtils.getOptions(this, "paymentType");
                FormatUtils.setupDealProgress(mDealProcessView, paymentTypeLists, orderDetailBean.getPayType(), orderDetailBean.getCurrentRecordOperation());
            } else {
                mDealProcessView.setVisibility(View.GONE);
            }

            // 补全手机号规则
            if (FormatUtils.isSpecialOrderOpen(this)
                    && 2 == orderDetailBean.getIsThirdBuildingOrder()
                    && 1 == orderDetailBean.getIsHidePhone()
                    && 2 == orderDetailBean.getCurrentRecordType()) {
                // Reached only when special orders are enabled, isThirdBuildingOrder is 2,
                // isHidePhone is 1 and the current record type is 2; in any other case the whole
                // button bar is hidden.
                mTvPositive.setText(getString(R.string.complete_customer_phone));
                LayoutUtils.setViewWidth(mTvPositive, 270);
                mLlBtn.setVisibility(View.VISIBLE);
                mTvPositive.setVisibility(View.VISIBLE);
            } else {
                mLlBtn.setVisibility(View.GONE);
            }

        }
        // Posted on every call, including when orderDetailBean is null.
        OrderDetailEvent event = new OrderDetailEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        showLoading();
        initQrCodeView();

        // 初始化选项卡
        Collections.addAll(tabTitles, getResources().getStringArray(R.array.tab_order_detail));

        // 初始化fragment
        OrderInfoFragment orderInfoFragment = new OrderInfoFragment();
        OrderPictureFragment orderPictureFragment = new OrderPictureFragment();
        CustomerDynamicFragment customerDynamicFragment = new CustomerDynamicFragment();

        // The fragment order fixes the tab indexes: 0 OrderInfoFragment, 1 OrderPictureFragment, 2
        // CustomerDynamicFragment, and initData's switch relies on them. The tab_order_detail
        // array needs a title for each position, or getPageTitle would read past its end.
        tabFragments.clear();
        tabFragments.add(orderInfoFragment);
        tabFragments.add(orderPictureFragment);
        tabFragments.add(customerDynamicFragment);

        // 设置Adapter与TabLayout
        OrderDetailPagerAdapter adapter = new OrderDetailPagerAdapter(
                getSupportFragmentManager(),
                tabTitles,
                tabFragments);
        // A limit of 2 with three pages keeps every fragment alive, whichever tab is selected.
        mVpOrderDetail.setOffscreenPageLimit(2);
        mVpOrderDetail.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mVpOrderDetail);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty also covers a missing extra (null), so an intent without a
        // notification type keeps the current tab.
        if (!TextUtils.isEmpty(this.notificationType)) {
            // "order_detail_type_info" selects tab 0 and "order_detail_type_customer_dynamic"
            // selects tab 2; any other value leaves the pager where it is.
            switch (this.notificationType) {
                case "order_detail_type_info":
                    // 客户信息
                    mVpOrderDetail.setCurrentItem(0);
                    break;
                case "order_detail_type_customer_dynamic":
                    // 客户动态
                    mVpOrderDetail.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
        // orderId is read from the intent in initListeners or onNewIntent, so one of them must
        // have run before this request.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        Flowable observable = ApiClient.getService().findOrderDetail(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<FindOrderDetailNew> subscribe = new DialogSubscriber<FindOrderDetailNew>(loadingDialog) {
            @Override
            public void onSuccess(FindOrderDetailNew response) {
                orderDetail = response;
                // A null response sets orderDetail to null, but orderDetailBean keeps its previous
                // value and nothing is bound or posted.
                if (orderDetail != null) {
                    orderDetailBean = orderDetail.getOrderDetail();

                    // 绑定订单
                    bindOrderDetail();
                }
            }
        };
        observable.subscribe(subscribe);
        addDisposable(subscribe);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.order_detail);

        Intent intent = getIntent();
        notificationType = intent.getStringExtra("key_notification_type");
        orderId = intent.getStringExtra("key_order_id");
        // 判断是否是集团消息传递过来的id
        fromCompanyOrder = intent.getBooleanExtra("key_from_company_order", false);
        fromCompanyCustomer = intent.getBooleanExtra("key_from_company_customer", false);
    }

    /**
     * 获取二维码并展示
     */
    public void refreshUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // Reads orderDetailBean, so this must only run after a detail load has succeeded.
        params.put("orderId", orderDetailBean.getOrderId());
        Flowable observable = ApiClient.getService().getQRCode(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog));
        DialogSubscriber<GetQRCode> subscribe = new DialogSubscriber<GetQRCode>(loadingDialog) {
            @Override
            public void onSuccess(GetQRCode response) {
                // The drop-down is shown first, and the arrival request follows only on success,
                // using the order id from the loaded detail.
                showQrCode(response);
                // 告诉后台自身已到场
                requestArrive(orderDetailBean.getOrderId());
            }
        };
        observable.subscribe(subscribe);
        addDisposable(subscribe);
    }

    /**
     * Any ApplyEvent delivered here closes the screen, including the one that
     * requestPhoneCompletion posts after a successful completion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushOrderEvent(JPushOrderEvent event) {
        // Events for other orders are ignored. The tip and the mask below are touched only while
        // the QR drop-down is open.
        if (orderId.equals(event.getOrderId())) {
            // 当前有二维码界面
            if (mDropDownLayout.isMaskVisible()) {
                // A success with record type 2 closes the drop-down; any other success leaves it
                // open.
                if (event.isSuccess() && 2 == event.getRecordType()) {
                    ToastUtils.showLongRes(R.string.visit_success);
                    tvErrorTip.setVisibility(View.GONE);
                    mDropDownLayout.hideMask();
                }
                // A failure with record type 1 shows the event's reason in the tip and keeps the
                // drop-down open.
                if (!event.isSuccess() && 1 == event.getRecordType()) {
                    tvErrorTip.setVisibility(View.VISIBLE);
                    tvErrorTip.setText(event.getFailReason());
                }
            }
            // Any matching event reloads the order, and this value makes initData jump to tab 0.
            notificationType = "order_detail_type_info";
            initData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The company flags are read from the new intent, so after the reload the call button
        // follows them.
        notificationType = intent.getStringExtra("key_notification_type");
        // If the new intent names another order, the reload below shows that order in this same
        // screen.
        orderId = intent.getStringExtra("key_order_id");
        fromCompanyOrder = intent.getBooleanExtra("key_from_company_order", false);
        fromCompanyCustomer = intent.getBooleanExtra("key_from_company_customer", false);
        // 重新进行数据加载
        initData();
    }

    @OnClick({R.id.iv_call, R.id.tv_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // Dials the number as displayed, that is, the header text produced by
                // FormatUtils.formatPhoneNumber.
                ContactUtils.dial(this,  mTvCustomerPhone.getText().toString());
                break;
            case R.id.tv_positive:
                // The number as loaded; its asterisks mark the characters the user must supply.
                String clientTel = orderDetailBean.getClientTel();
                phoneDialog = PopupHelper.showPhoneInputDialog(OrderDetailActivity.this,
                        getString(R.string.please_complete_customer_phone),
                        clientTel,
                        getString(R.string.post),
                        new PopupHelper.InputConfirmListener() {
                            @Override
                            public void onConfirm(View view, String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToast(getString(R.string.please_complete_customer_phone));
                                } else {
                                    // If the loaded number has no asterisk, confirming does
                                    // nothing: no request is sent and no toast appears.
                                    if (clientTel.contains("*")) {
                                        // The input must be as long as the span from the first to
                                        // the last asterisk. For "12***89", firstIndex is 2 and
                                        // lastIndex is 4, so 3 characters are needed, and the
                                        // input "345" rebuilds "1234589". Any characters between
                                        // the outer asterisks are replaced as well.
                                        int firstIndex = clientTel.indexOf("*");
                                        int lastIndex = clientTel.lastIndexOf("*");

                                        // 需要补充的号码与真实号码长度对比
                                        if (content.length() == (lastIndex - firstIndex + 1)) {
                                            String completedTel = clientTel.substring(0, firstIndex)
                                                    + content
                                                    + clientTel.substring(lastIndex + 1);
                                            requestPhoneCompletion(completedTel);
                                        } else {
                                            ToastUtils.showToast(getString(R.string.please_complete_customer_phone));
                                        }
                                    }
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 补全手机号
     *
     * @param phone 完整的手机号
     */
    private void requestPhoneCompletion(String phone) {
        // Sends the intent's orderId, not the id inside orderDetailBean, together with the rebuilt
        // number.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("phone", phone);

        Flowable observable = ApiClient.getService().phoneCompletion(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<PhoneCompletion> subscribe = new DialogSubscriber<PhoneCompletion>(loadingDialog) {
            @Override
            public void onSuccess(PhoneCompletion response) {
                // phoneDialog is dismissed only on success; a failed completion shows a toast and
                // leaves the dialog alone.
                if (response.isSuccess()) {
                    ToastUtils.showLongRes(R.string.complete_customer_phone_success);
                    ApplyEvent applyEvent = new ApplyEvent();
                    EventBus.getDefault().post(applyEvent);
                    phoneDialog.dismiss();
                } else {
                    ToastUtils.showLongRes(R.string.complete_customer_phone_fail);
                }
            }
        };
        observable.subscribe(subscribe);
        addDisposable(subscribe);
    }

    /**
     * Fills the drop-down from the loaded detail and the response, then opens it. The phone is
     * shown raw as type plus number, unlike the header's formatted form. The expiry is formatted
     * with the pattern "MM-dd HH:mm" into the expire_date_plus string.
     */
    private void showQrCode(GetQRCode result) {
        tvCustomerName.setText(orderDetailBean.getClientName());
        tvCustomerPhone.setText(orderDetailBean.getClientTelType() + " " + orderDetailBean.getClientTel());
        tvBuildingName.setText(orderDetailBean.getBuildingName());
        tvExpireDate.setText(String.format(getString(R.string.expire_date_plus), DateUtils.formatDate(result.getDate(), "MM-dd HH:mm")));
        PopupHelper.showBase64Image(result.getQrCode(), ivQrCode);
        // Clearing the tip removes any failure reason left over from an earlier showing.
        tvErrorTip.setText("");
        tvErrorTip.setVisibility(View.GONE);

        mDropDownLayout.showMask();
    }

    /**
     * Runs without the loading dialog, composing applySchedulers instead, and its success callback
     * does nothing.
     */
    private void requestArrive(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Flowable observable = ApiClient.getService().arrive(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> subscribe = new HttpResultObserver<EmptyBean>(false) {
            @Override
            public void onSuccess(EmptyBean response) {

            }
        };
        observable.subscribe(subscribe);
        addDisposable(subscribe);
    }

    /**
     * Serves fragments and titles from the lists passed in, which are held by reference. The page
     * count comes from the fragment list, and getPageTitle reads the title at the same position.
     */
    class OrderDetailPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<String> titles;
        private ArrayList<Fragment> fragments;

        OrderDetailPagerAdapter(FragmentManager fragmentManager, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fragmentManager);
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
            return titles.get(position);
        }
    }

}
