/*
 * Login screen that offers WeChat authorization or a separate verification-code screen, with
 * WeChat login gated by an agreement checkbox whose text holds two tappable policy links. WeChat
 * login runs as a chain: the tap sends an auth request, and a WechatLoginSuccessEvent delivers the
 * outcome. The stored code is then exchanged for an account. After that, either a phone-binding
 * screen opens, or the account is saved and device binding and customer loading follow. The
 * success paths end in onLoginFinished, which posts the status extras captured in initViews,
 * returns RESULT_OK and closes the screen. wxApi and checkStatusExtras are set in initViews and
 * must exist before any click or login result arrives.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.span.NoUnderlineSpan;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.WechatLoginSuccessEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindCustomerByUserId;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.tv_wechat_login)
    TextView mTvWechatLogin;
    @BindView(R.id.tv_verification_code_login)
    TextView mTvVerificationCodeLogin;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.layout_agree)
    LinearLayout layoutAgree;
    /**
     * Options last read for the second agreement link; replaced on each tap of that link.
     */
    private List<Option> agreementOptions = new ArrayList<>();
    /**
     * Cached URL for the second agreement link; it is kept across taps, so once set it is reused
     * even when the option list is later empty.
     */
    private String agreementUrl;
    /**
     * Holds the status code passed in by the caller (-1 when absent), forwarded with the sign-in
     * event when login finishes.
     */
    private Bundle checkStatusExtras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initViews() {
        // LinkMovementMethod is what lets taps inside the agreement text reach the clickable
        // spans.
        tvAgree.setText(buildAgreementText());
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        showLoading();
        refreshUserInfo();
        // Created here because onLoginFinished reads it on every success path.
        checkStatusExtras = new Bundle();
        checkStatusExtras.putInt("key_check_user_status_code", getIntent().getIntExtra("key_check_user_status_code", -1));
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.sign_in);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("type");
            extras.getString("key_order_id");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * WeChat API handle used by the login button; null until refreshUserInfo runs from initViews.
     */
    public IWXAPI wxApi;

    /**
     * Creates and registers the WeChat API handle with the app id; sendReq in onViewClicked relies
     * on this having run first.
     */
    public void refreshUserInfo() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers through NewLoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count; a cancelled verification-code or phone-binding screen
        // leaves this login screen open.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Request 1 is the verification-code screen and 2 the phone-binding screen opened
                // after WeChat login; both report whether an account was auto-registered.
                case 1:
                case 2:
                    boolean isAutoRegister = false;
                    if (data != null) {
                        isAutoRegister = data.getBooleanExtra("key_is_auto_register", false);
                    }
                    onLoginFinished(isAutoRegister);
                    break;
                default:
            }
        }

    }

    /**
     * 绑定用户设备信息
     */
    private void bindDevice() {
        // Sends device and push details for the saved user. Success and error both continue to
        // loadCustomerList, since login already succeeded.
        Map<String, String> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(this));
        params.put("isLogin", "true");
        params.put("phoneType", "1");
        params.put("appFrom", "1");
        params.put("channelId", JPushInterface.getRegistrationID(this));
        params.put("imei", DeviceUtils.getImei());
        params.put("appVersion", AppUtils.getCurrentVersionName(this));
        params.put("phoneModel", DeviceUtils.getPhoneModel());
        params.put("systemVersion", DeviceUtils.getSystemVersion());
        // Falls back to the default city id when none has been selected.
        String cityId = (String) SpUtils.get(this, "select_city_id", "440400");
        params.put("lbs.city", cityId);

        HttpResultObserver<EmptyBean> bindObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data) {
                loadCustomerList();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loadCustomerList();
            }
        };
        ApiClient.getService().bindUserEquipment(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(bindObserver);
        addDisposable(bindObserver);
    }

    /**
     * 调用接口查询用户中介公司是否销户
     */
    private void fetchCancellationStatus() {
        // The result goes only to the "storeStatus" preference; nothing in this class waits for
        // it, so it runs alongside the device and customer requests.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AccountUtils.getUserId(this));
        HttpResultObserver<CancellationBean> cancelObserver = new HttpResultObserver<CancellationBean>() {
            @Override
            public void onSuccess(CancellationBean data) {
                SpUtils.put(NewLoginActivity.this, "storeStatus", data.isCancellation());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failed check stores true, so an unknown state is recorded the same as a
                // cancelled one.
                SpUtils.put(NewLoginActivity.this, "storeStatus", true);
            }
        };
        ApiClient.getService().checkAgentCompanyCancellation(paramsMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(cancelObserver);
        addDisposable(cancelObserver);
    }

    @OnClick({R.id.tv_verification_code_login, R.id.tv_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat_login:
                // WeChat login is refused until the agreement box is ticked; the verification-code
                // branch below has no such check.
                if (!checkbox.isChecked()) {
                    ToastUtils.showLongRes(R.string.please_read_agreement);
                    return;
                }
                // Checks for the WeChat package first, so the user gets a message instead of a
                // request with no app to handle it.
                if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    ToastUtils.showLongRes(R.string.not_install_wechat);
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // State is the current time in milliseconds with "app" appended, for example
                // 1234567890123app.
                req.state = System.currentTimeMillis() + "app";
                // The reply arrives asynchronously as a WechatLoginSuccessEvent, not as a return
                // value.
                wxApi.sendReq(req);
                break;
            case R.id.tv_verification_code_login:
                // Request code 1 is matched in onActivityResult.
                openActivityForResult(VerificationCodeLoginActivity.class, null, 1);
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler shows the loading dialog and may start
     * activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginSuccessEvent(WechatLoginSuccessEvent event) {
        // Any nonzero errCode clears the stored WeChat code and stops; only 0 continues to the
        // code exchange.
        if (event.getResp().errCode != 0) {
            SpUtils.putValue(this, "fbb_share_data", "key_wechat_code", "");
            return;
        }
        loginWithWechatCode();
    }

    private SpannableString buildAgreementText() {
        // The span offsets below assume the link texts sit at characters 7–12 and 14–19 of
        // R.string.read_agree; a string shorter than 20 characters makes setSpan throw
        // IndexOutOfBoundsException, and a translation with other positions links the wrong words.
        SpannableString spanStr = new SpannableString(getString(R.string.read_agree));
        spanStr.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View widget) {
                List<Option> isAgreement = LocalDataUtils.getOptions(context, "clientUserAgreementUrlNew");
                String urlA;
                // Uses the first configured option value, otherwise a built-in fallback page.
                if (isAgreement.size() > 0) {
                    urlA = isAgreement.get(0).getOptionValue();
                } else {
                    urlA = "https://files.example/newUserAgreement.html";
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("key_webview_url", urlA);
                intent.putExtra("key_webview_title", getString(R.string.title_user_agreement));
                startActivity(intent);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View widget) {
                agreementOptions = LocalDataUtils.getOptions(context, "clientUserAgreementUrl");
                if (agreementOptions.size() > 0) {
                    agreementUrl = agreementOptions.get(0).getOptionValue();
                }
                // Fallback when no option value was ever found: share URL type 2 with the language
                // as a query, e.g. language type 1 gives base + "?languageType=1".
                if (TextUtils.isEmpty(agreementUrl)) {
                    int languageType = LanguageUtils.getLanguageType(context);
                    agreementUrl = FormatUtils.getShareUrl(2) + "?" + "languageType" + "=" + languageType;
                }
                Bundle intent = new Bundle();
                intent.putString("key_webview_url", agreementUrl);
                intent.putString("key_webview_title", getString(R.string.user_at_agreement));
                openActivity(WebViewActivity.class, intent);
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Colour ranges match the click ranges so exactly the linked words stand out.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    /**
     * 请求客户信息
     */
    private void loadCustomerList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AccountUtils.getUserId(this));
        paramsMap.put("isEncryptTel", false);
        DialogSubscriber<FindCustomerByUserId> customerObserver = new DialogSubscriber<FindCustomerByUserId>(loadingDialog) {
            @Override
            public void onSuccess(FindCustomerByUserId data) {
                // Clears the local store before inserting, so it holds only this response's list;
                // a null list leaves it empty.
                CustomerListStore.deleteAll();
                if (data.getCustomerList() != null) {
                    CustomerListStore.insertAll(data.getCustomerList());
                }
                onLoginFinished(false);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Errors also finish login, so a failed customer fetch does not block sign-in.
                onLoginFinished(false);
            }
        };
        ApiClient.getService().findCustomerByUserId(paramsMap)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(customerObserver);
        addDisposable(customerObserver);
    }

    /**
     * 使用微信授权码登录
     */
    private void loginWithWechatCode() {
        // Shown here and dismissed on error or before the phone-binding screen; on the success
        // branch it is left for the later requests, which are built around the same loadingDialog.
        loadingDialog.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", AccountUtils.getWechatCode(this));
        paramsMap.put("phoneType", "1");
        HttpResultObserver<AccountBean> loginObserver = new HttpResultObserver<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                // A negative relateId leads to the phone-binding screen instead of saving the
                // account; that screen's RESULT_OK comes back as request 2.
                if (data.getRelateId() < 0) {
                    loadingDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("relatedUserId", data.getRelatedUserId());
                    openActivityForResult(BindPhoneNumberActivity.class, bundle, 2);
                } else {
                    handleLoginSuccess(data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService().getUserInfoByCode(paramsMap)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(loginObserver);
        addDisposable(loginObserver);
    }

    private void onLoginFinished(boolean isAutoRegister) {
        Log.e("tag---->", getIntent().getIntExtra("key_check_user_status_code", -1) + "");
        // Passes checkStatusExtras to postSignOrBindEvent before the result is set and the screen
        // closes.
        postSignOrBindEvent(checkStatusExtras);
        setResult(RESULT_OK);
        // Auto-registered accounts go on to BindCompanyActivity, started before finish so it
        // replaces this screen.
        if (isAutoRegister) {
            openActivity(BindCompanyActivity.class, null);
        }
        finish();
    }

    /**
     * 处理登录成功逻辑
     *
     * @param data AccountBean
     */
    private void handleLoginSuccess(AccountBean data) {
        // Saved first because the following calls read the user id back through AccountUtils.
        AccountUtils.saveAccount(this, data);
        CrashReport.setUserId(AccountUtils.getUserId(this));
        fetchCancellationStatus();
        // Device binding needs a push registration id; without one it skips straight to loading
        // customers, and both routes end in loadCustomerList.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            bindDevice();
        } else {
            loadCustomerList();
        }
    }

}
