/*
 * Runs a phone-number sign-in screen with an SMS-code mode and a password mode. A third use
 * changes the signed-in user's number, and it applies when the key_class_name extra equals
 * UserCenterActivity's simple name. onViewClicked checks the input and starts chains of ApiClient
 * requests. Sending a code goes through checkPhoneNum, then checkUser when changing number, then
 * encryptSmsCode and a verify call that starts the countdown. Signing in runs code login,
 * changeTel, or a status check followed by password login, and a successful login saves the
 * account, refreshes the local customer list and finishes with RESULT_OK. The fields phone,
 * password, verifyCode, areaCode and loginMode carry state between these asynchronous steps.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.entity.event.ReplaceTelEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.CheckUser;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindCustomerByUserId;
import com.zenvolia.fbb.entity.remote.LoginStatus;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.SmsCodeBean;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.view.picker.OptionsPicker;
import com.zenvolia.fbb.view.picker.OptionsPicker.OnOptionsSelectListener;
import com.zenvolia.fbb.view.picker.OptionsPicker.OptionsPickerBuilder;
import com.zenvolia.fbb.span.NoUnderlineSpan;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.Md5Utils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;
import com.tencent.bugly.crashreport.CrashReport;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 验证码登录
 */
public class VerificationCodeLoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.et_phone_number)
    ClearEditText mEtPhoneNumber;
    @BindView(R.id.tv_country_number)
    TextView mTvCountryNumber;
    @BindView(R.id.et_verification_code_password)
    ClearEditText mEtVerificationCodePassword;
    @BindView(R.id.cb_show_password)
    CheckBox mCbShowPassword;
    /**
     * Its countdown starts only inside the verify callbacks, after the server accepts the signed
     * code.
     */
    @BindView(R.id.cb_verification_code)
    CountdownButton mCbVerificationCode;
    @BindView(R.id.tv_switch_login_mode)
    TextView mTvSwitchLoginMode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.layout_agree)
    LinearLayout layoutAgree;
    /**
     * tv_login refuses to continue unless this box is checked. Change-phone mode pre-checks it and
     * hides its row in initListeners, so that mode is never blocked by it.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    private int loginMode = 1;   // 登录模式 1 验证码登录 2 密码登录 3修改手机号
    /**
     * Captured from the EditText at click time. The network steps read this field rather than the
     * live view, so edits made during a request do not change its parameters.
     */
    private String phone = "";
    /**
     * Holds the Md5Utils-signed code from encryptSmsCode, which is sent back to the verify
     * endpoint.
     */
    private String verifyCode = "";
    /**
     * Holds whatever the second field contained when login was tapped: the SMS code in code and
     * change-phone modes, the password in password mode.
     */
    private String password = "";
    /**
     * Assigned only through selectCountry, and stays unset if no country option ever matches.
     */
    private String areaCode;
    /**
     * Index into countryOptions, used to preselect the row when the picker opens.
     */
    private int countryIndex; // 当前选中的国家代码下标
    private List<Option> countryOptions = new ArrayList<>();  // 国家代码选项
    /**
     * Filled once in initViews. applyPhoneLengthRule scans it for the rule whose phone type equals
     * the chosen area code.
     */
    private List<TelRuleListBean> telRules = new ArrayList<>(); // 国家号码规则
    /**
     * Set only from the code-login response and returned to the caller as key_is_auto_register. It
     * stays false after a password login.
     */
    private boolean autoRegister = false;
    /**
     * Assigned in initListeners. Many branches compare it with UserCenterActivity's simple name to
     * pick change-phone behaviour.
     */
    private String fromClassName = "";
    @BindView(R.id.tv_show_hint)
    TextView mTvShowHint;
    /**
     * Written by the second agreement link. agreementUrl keeps its last non-empty value across
     * clicks, so the fallback URL is built only while no option has ever been found.
     */
    private List<Option> agreementOptions = new ArrayList<>();
    private String agreementUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onViewClicked handler to this activity; those
        // fields are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        // fromClassName is assigned only here, and initViews and the click handlers read it later.
        fromClassName = getIntent().getStringExtra("key_class_name");
        if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
            mToolbarTitle.setText(R.string.change_the_phone_number);
            mTvLogin.setText(R.string.confirm);
            // The agreement row is hidden and its box pre-checked because the login click requires
            // the box to be checked.
            layoutAgree.setVisibility(View.GONE);
            checkbox.setChecked(true);
        } else {
            mToolbarTitle.setText(R.string.verification_code_login);
            mTvLogin.setText(R.string.sign_in);
        }
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void initViews() {
        showLoading();

        tvAgree.setText(buildAgreementText());
        // LinkMovementMethod is what lets the clickable spans in the agreement text receive taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        // 国家区号及手机号码规则
        telRules.addAll(LocalDataUtils.getTelRuleList(this));

        if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
            // Mode 3 makes the loginMode == 1 test in the login click fail, so the change-phone
            // branch is reached instead.
            loginMode = 3;
        }
        // The mode switch is hidden, and the old-number hint shown, only in change-phone mode.
        mTvSwitchLoginMode.setVisibility(UserCenterActivity.class.getSimpleName().equals(fromClassName) ? View.GONE : View.VISIBLE);
        mTvShowHint.setVisibility(UserCenterActivity.class.getSimpleName().equals(fromClassName) ? View.VISIBLE : View.INVISIBLE);

        // Runs before the text watchers are attached below, so the number it fills in does not
        // update the login button's enabled state.
        initPhoneInfo();

        // 手机号码输入监听
        mEtPhoneNumber.addTextChangedListener(this);
        mEtPhoneNumber.setHint(getString(UserCenterActivity.class.getSimpleName().equals(fromClassName) ? R.string.input_new_phone_number : R.string.input_phone_number));
        // 验证码输入监听
        mEtVerificationCodePassword.addTextChangedListener(this);
        // 密码显示或隐藏
        mCbShowPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The guard ignores check changes while the box is hidden, for example the
            // setChecked(false) call in switchToPasswordMode that comes before the box is shown.
            if (mCbShowPassword.getVisibility() == View.VISIBLE) {
                if (isChecked) { // 显示密码
                    mEtVerificationCodePassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else { // 隐藏密码
                    mEtVerificationCodePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // Changing the input type moves the cursor, so for non-empty text it is put back
                // at the end.
                if (!TextUtils.isEmpty(mEtVerificationCodePassword.getText().toString())) {
                    mEtVerificationCodePassword.setSelection(mEtVerificationCodePassword.getText().length());
                }
            }
        });
    }

    /**
     * 构建用户协议及保密协议的文案
     *
     * @return {@link SpannableString}
     */
    private SpannableString buildAgreementText() {
        // Offsets 7 to 13 and 14 to 20 are fixed character positions in the read_agree string.
        // Rewording or translating that string shifts which characters become links.
        SpannableString agreementText = new SpannableString(getString(R.string.read_agree));
        // 为指定文本添加点击跳转用户协议事件
        agreementText.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View view) {
                // Takes the first clientUserAgreementUrlNew option when the list is non-empty,
                // otherwise the built-in default address, and opens it in WebViewActivity through
                // an Intent.
                List<Option> options = LocalDataUtils.getOptions(context, "clientUserAgreementUrlNew");
                String agreementUrl = "https://files.example/newUserAgreement.html";
                if (options.size() > 0) {
                    agreementUrl = options.get(0).getOptionValue();
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("key_webview_url", agreementUrl);
                intent.putExtra("key_webview_title", getString(R.string.title_user_agreement));
                startActivity(intent);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        agreementText.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View view) {
                // Unlike the first link, this writes to the activity fields, so a URL found once
                // is reused on later clicks even if the option list comes back empty.
                agreementOptions = LocalDataUtils.getOptions(context, "clientUserAgreementUrl");
                if (agreementOptions.size() > 0) {
                    agreementUrl = agreementOptions.get(0).getOptionValue();
                }
                if (TextUtils.isEmpty(agreementUrl)) {
                    // The fallback is share URL type 2 with the language type as a query; for
                    // example, type 1 gives the share URL followed by ?languageType=1.
                    int type = LanguageUtils.getLanguageType(context);
                    // FormatUtils.getShareUrl(2) 用户协议
                    agreementUrl = FormatUtils.getShareUrl(2) + "?languageType=" + type;
                }

                Bundle bundle = new Bundle();
                bundle.putString("key_webview_url", agreementUrl);
                bundle.putString("key_webview_title", getString(R.string.user_at_agreement));
                openActivity(WebViewActivity.class, bundle);
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The colour spans cover the same ranges as the click spans, so exactly the linked text is
        // tinted.
        agreementText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return agreementText;
    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCode() {
        Map<String, Object> params = new HashMap<>();
        // The area code and number are joined with no separator; for example, 86 and 12345678 give
        // 8612345678.
        params.put("tel", areaCode + phone);
        DialogSubscriber<SmsCodeBean.DataBean> observer = new DialogSubscriber<SmsCodeBean.DataBean>(loadingDialog) {
            @Override
            public void onSuccess(SmsCodeBean.DataBean data) {
                // The returned code is signed and kept in verifyCode, then sent to the verify
                // endpoint that matches the screen's mode.
                verifyCode = Md5Utils.sign(data.getCode());
                if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
                    verifySmsCodeByParam();
                } else {
                    verifySmsCode();
                }
            }
        };
        // Like every request in this class, it is bound to the activity lifecycle and registered
        // with addDisposable.
        ApiClient.getService().encryptSmsCode(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 校验手机号验证码
     */
    private void verifySmsCode() {
        // Sends the same parameters as verifySmsCodeByParam; the two differ only in endpoint,
        // which sendSmsCode picks.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("loginName", phone);
        params.put("code", verifyCode);
        params.put("unique", DeviceUtils.getImei());
        DialogSubscriber<EmptyBean> observer = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean data) {
                // The countdown starts only on this success path, so a failed send or verify does
                // not start it.
                mCbVerificationCode.startCountdown();
            }
        };
        ApiClient.getService().smsVerificationCode(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 修改手机号时校验手机号验证码
     */
    private void verifySmsCodeByParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("loginName", phone);
        params.put("code", verifyCode);
        params.put("unique", DeviceUtils.getImei());
        DialogSubscriber<EmptyBean> observer = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean data) {
                // Change-phone counterpart of verifySmsCode, which likewise starts the countdown
                // only on success.
                mCbVerificationCode.startCountdown();
            }
        };
        ApiClient.getService().smsVerificationCodeByParam(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 检查手机号是否存在
     */
    private void checkPhoneBound() {
        // Used only in change-phone mode, to ask checkUser whether the new number already belongs
        // to an account.
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("loginName", phone);
        HttpResultObserver<CheckUser> observer = new HttpResultObserver<CheckUser>() {
            @Override
            public void onSuccess(CheckUser data) {
                // An existing account ends the chain with a notice and closes the dialog opened by
                // the send-code click. Otherwise the code is requested and the dialog stays up.
                if (data.isIsExist()) {
                    loadingDialog.dismiss();
                    PopupHelper.showConfirmDialogWithWidth(
                            new MaterialDialog.Builder(VerificationCodeLoginActivity.this),
                            getString(R.string.phone_binding),
                            getString(R.string.confirm), "", false, null, null);
                } else {
                    sendSmsCode();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Dismisses the loading dialog opened by the send-code click, so a failed check
                // does not leave it showing.
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService().checkUser(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 初始化国家区号，手机号码等信息
     * 优先显示上次登录时选择的国家
     */
    private void initPhoneInfo() {
        // This local areaCode shadows the field. Both values come from preferences written by
        // onLoginSuccess or changePhoneNumber.
        String areaCode = (String) SpUtils.get((Context) this, "sign_in_phone_type", (Object) "");
        String phoneNum = (String) SpUtils.get((Context) this, "sign_in_name", (Object) "");
        countryOptions.clear();
        countryOptions.addAll(LocalDataUtils.getOptions(this, "phoneType"));
        // Rewrites each option's display text as name, plus sign, value (for example Name and 86
        // become Name+86) for the picker rows.
        for (Option option : countryOptions) {
            option.setOptionContent(option.getPickerViewText() + "+" + option.getOptionValue());
            option.setHkOptionContent(option.getPickerViewText() + "+" + option.getOptionValue());
        }
        // 手机号为空时显示默认区号
        if (!TextUtils.isEmpty(phoneNum)) {
            // With a stored number, a stored area code selects that country; without one, the
            // number's length decides.
            if (!TextUtils.isEmpty(areaCode)) { // 优先显示上次登录的国家号码
                mEtPhoneNumber.setText(phoneNum);
                mEtPhoneNumber.setSelection(phoneNum.length());
                // The loop does not stop at the first match, so if several options share the value
                // the last one is selected. If none match, no country is selected here.
                for (int i = 0; i < countryOptions.size(); i++) {
                    if (areaCode.equals(countryOptions.get(i).getOptionValue())) {
                        selectCountry(i);
                    }
                }
            } else {
                // A stored number of exactly 11 characters with no stored area code is treated as
                // an 86 number. Any other length falls back to the language default.
                if (phoneNum.length() == 11) {  // 填充为中国区号码
                    mEtPhoneNumber.setText(phoneNum);
                    mEtPhoneNumber.setSelection(phoneNum.length());
                    for (int i = 0; i < countryOptions.size(); i++) {
                        if ("86".equals(countryOptions.get(i).getOptionValue())) {
                            selectCountry(i);
                        }
                    }
                } else {  // 默认显示区号
                    selectDefaultCountry();
                }
            }
        } else { // 默认显示区号
            selectDefaultCountry();
        }

        // The stored number goes into the hint, and the field is emptied after selectCountry has
        // already set the area code and length filter.
        if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
            mTvShowHint.setText(String.format(getString(R.string.change_the_phone_number_hint), phoneNum));
            mEtPhoneNumber.setText("");
        }
    }

    /**
     * 显示默认区号
     */
    private void selectDefaultCountry() {
        // Language type 2 selects the option whose value is 852, and any other type selects 86. If
        // the list holds neither value, nothing is selected.
        int languageType = LanguageUtils.getLanguageType(this);
        for (int i = 0; i < countryOptions.size(); i++) {
            if (languageType == 2) { // 香港默认区号为 852
                if ("852".equals(countryOptions.get(i).getOptionValue())) {
                    selectCountry(i);
                }
                // 中国或其他语言默认区号为86
            } else {
                if ("86".equals(countryOptions.get(i).getOptionValue())) {
                    selectCountry(i);
                }
            }
        }
    }

    /**
     * 密码登录
     */
    private void loginByPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("loginName", phone);
        // userType is fixed at "2". The password is read from the second EditText, which holds the
        // same text that the login click stored in password.
        params.put("userType", "2");
        params.put("password", mEtVerificationCodePassword.getText().toString());
        HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                // Success does not dismiss the loading dialog, because the chain continues through
                // onLoginSuccess.
                onLoginSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService().login(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 更新用户设备信息
     */
    private void refreshUserInfo() {
        Map<String, String> maps = new HashMap<>();
        // Reports this device's details to bindUserEquipment, and is reached only when a push
        // registration ID exists.
        maps.put("userId", AccountUtils.getUserId(this));
        maps.put("isLogin", "true");
        maps.put("phoneType", "1");
        maps.put("appFrom", "1");
        // 用于消息推送的 CHANNEL ID
        String channelId = JPushInterface.getRegistrationID(this);
        maps.put("channelId", channelId);
        // 设备 ID
        String imei = DeviceUtils.getImei();
        maps.put("imei", imei);
        String appVersion = AppUtils.getCurrentVersionName(this);
        maps.put("appVersion", appVersion);
        String model = DeviceUtils.getPhoneModel();
        maps.put("phoneModel", model);
        String systemVersion = DeviceUtils.getSystemVersion();
        maps.put("systemVersion", systemVersion);
        // lbs.city is the stored city selection, or a fixed default id when none has been stored.
        maps.put("lbs.city", (String) SpUtils.get((Context) this, "select_city_id", (Object) "440400"));
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data) {
                // Success and failure both continue to fetchCustomerInfo, which is the step that
                // finishes the activity.
                fetchCustomerInfo();
            }

            @Override
            public void onError(Throwable e) {
                // Login already succeeded, so a failed device update still goes on.
                super.onError(e);
                fetchCustomerInfo();
            }
        };
        ApiClient.getService().bindUserEquipment(maps)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 获取用户的客户列表
     */
    private void fetchCustomerInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(this));
        params.put("isEncryptTel", false);
        DialogSubscriber<FindCustomerByUserId> observer = new DialogSubscriber<FindCustomerByUserId>(loadingDialog) {
            @Override
            public void onSuccess(FindCustomerByUserId data) {
                // The store is cleared before inserting, so it ends up holding exactly the fetched
                // list, or nothing when the list is null.
                CustomerListStore.deleteAll();
                if (data.getCustomerList() != null) {
                    CustomerListStore.insertAll(data.getCustomerList());
                }
                Intent intent = new Intent();
                intent.putExtra("key_is_auto_register", autoRegister);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error path returns the same RESULT_OK and auto-register flag as success,
                // because the login itself already succeeded; only the customer cache differs.
                Intent intent = new Intent();
                intent.putExtra("key_is_auto_register", autoRegister);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        ApiClient.getService().findCustomerByUserId(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 显示提示对话框，确认后切换到验证码登录
     *
     * @param content 提示文案
     */
    private void showTipDialog(String content) {
        // The dialog cannot be cancelled and its cancel button is hidden, so confirm is the only
        // way out, and confirm switches to code mode.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_confirm_view, false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        MaterialDialog dialog = builder.show();
        View popView = dialog.getCustomView();
        if (popView != null) {
            TextView contentView = popView.findViewById(R.id.tv_content);
            TextView cancelView = popView.findViewById(R.id.tv_cancel);
            cancelView.setVisibility(View.GONE);
            TextView confirmView = popView.findViewById(R.id.tv_confirm);
            contentView.setText(content);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchToCodeMode();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 登录成功
     *
     * @param data 登录返回数据
     */
    private void onLoginSuccess(AccountBean data) {
        // initPhoneInfo reads these two values to prefill the number and country on the next
        // visit.
        SpUtils.put(this, "sign_in_phone_type", areaCode);
        SpUtils.put(this, "sign_in_name", phone);
        AccountUtils.saveAccount(this, data);
        // 记录登录用户
        CrashReport.setUserId(AccountUtils.getUserId(this));
        // 刷新用户信息
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            refreshUserInfo();
        } else {
            fetchCustomerInfo();
        }
    }

    /**
     * 切换到密码登录模式
     */
    private void switchToPasswordMode() {
        // setChecked(false) runs while the show-password box is still hidden from code mode, so
        // its listener skips the change and the masked input type set here stays.
        loginMode = 2;
        mToolbarTitle.setText(R.string.password_sign_in);
        mEtVerificationCodePassword.setHint(R.string.input_password);
        mEtVerificationCodePassword.setText("");
        mEtVerificationCodePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCbVerificationCode.setVisibility(View.GONE);
        mTvSwitchLoginMode.setText(R.string.use_verification_code_login);
        mCbShowPassword.setChecked(false);
        mCbShowPassword.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到验证码登录模式
     */
    private void switchToCodeMode() {
        // The second field becomes numeric input for the code. Hiding the show-password box also
        // makes its listener ignore changes.
        loginMode = 1;
        mToolbarTitle.setText(R.string.verification_code_login);
        mEtVerificationCodePassword.setHint(R.string.input_v_code);
        mEtVerificationCodePassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtVerificationCodePassword.setText("");
        mCbVerificationCode.setVisibility(View.VISIBLE);
        mTvSwitchLoginMode.setText(R.string.use_password_sign_in);
        mCbShowPassword.setVisibility(View.GONE);
    }

    /**
     * 修改手机号码
     */
    private void changePhoneNumber() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("tel", phone);
        // validateCode is the SMS code typed into the second field, which the login click stored
        // in password.
        map.put("validateCode", password);
        HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                loadingDialog.dismiss();
                AccountUtils.saveAccount(VerificationCodeLoginActivity.this, data);
                // The number saved for the next visit comes from the server response, not from the
                // typed fields.
                SpUtils.put(VerificationCodeLoginActivity.this, "sign_in_phone_type", data.getUserInfo().getAreaCode());
                SpUtils.put(VerificationCodeLoginActivity.this, "sign_in_name", data.getUserInfo().getTel());
                ReplaceTelEvent event = new ReplaceTelEvent();
                // Posts a ReplaceTelEvent on the default EventBus so subscribers can react to the
                // new number.
                EventBus.getDefault().post(event);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(VerificationCodeLoginActivity.this);
                String title = String.format(getString(R.string.change_phone_number_success), phone);
                // The result is set and the activity finished only when the dialog's button is
                // pressed.
                PopupHelper.showConfirmDialogWithWidth(builder, title, getString(R.string.unknown), "", false, null, v -> {
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService().changeTel(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both fields. It reads both EditTexts directly rather than the
        // Editable passed in, and this local phone leaves the field of the same name unchanged.
        String phone = mEtPhoneNumber.getText().toString();
        String code = mEtVerificationCodePassword.getText().toString();
        // 设置登录按钮可用状态
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            mTvLogin.setEnabled(false);
        } else {
            mTvLogin.setEnabled(true);
        }
    }

    @OnClick({R.id.ll_country_number, R.id.cb_verification_code, R.id.tv_switch_login_mode, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_verification_code: // 发送短信验证码
                // Storing the number in the field first means every later step of the send-code
                // chain uses this value.
                phone = mEtPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(UserCenterActivity.class.getSimpleName().equals(fromClassName) ? getString(R.string.input_new_phone_number) : getString(R.string.input_phone_number));
                    return;
                }
                // 修改手机号时 不支持重复使用同一手机号
                if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
                    // The check is a plain string comparison with AccountUtils.getTel, and the
                    // area code is not part of it.
                    if (AccountUtils.getTel(this).equals(phone)) {
                        PopupHelper.showConfirmDialogWithWidth(new MaterialDialog.Builder(this), getString(R.string.same_number), getString(R.string.confirm), "", false, null, null);
                        return;
                    }
                }

                // The dialog opened here stays up across checkPhoneNum, checkPhoneBound and
                // sendSmsCode, and each path that stops early dismisses it.
                loadingDialog.show();
                Map<String, Object> params = new HashMap<>();
                params.put("countryNum", areaCode);
                params.put("phoneNum", phone);
                HttpResultObserver<CheckPhoneNum> observer = new HttpResultObserver<CheckPhoneNum>() {
                    @Override
                    public void onSuccess(CheckPhoneNum data) {
                        // A number rejected for the chosen country ends the chain. An accepted one
                        // goes through checkPhoneBound in change-phone mode, or straight to
                        // sendSmsCode otherwise.
                        if (!data.isIsPhone()) {
                            loadingDialog.dismiss();
                            // 手机号不符合规则
                            ToastUtils.showLongRes(R.string.input_valid_phone_number);
                        } else {
                            if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
                                checkPhoneBound();
                            } else {
                                sendSmsCode();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                };
                ApiClient.getService().checkPhoneNum(params)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(observer);
                addDisposable(observer);
                break;
            case R.id.ll_country_number: // 选择区号
                // The picker opens at the current countryIndex, and a pick goes through
                // selectCountry, which also reapplies the length rule.
                OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        selectCountry(options1);
                    }
                });
                optionsPickerBuilder.setSelectOptions(countryIndex);
                OptionsPicker pvOptions = optionsPickerBuilder.build();
                pvOptions.setPicker(countryOptions);
                pvOptions.show();
                break;
            case R.id.tv_switch_login_mode: // 切换登录模式
                // Modes 2 and 3 both lead to code mode here, but the switch control is hidden in
                // change-phone mode.
                if (loginMode == 1) {
                    switchToPasswordMode();
                } else {
                    switchToCodeMode();
                }
                break;
            case R.id.tv_login: // 登录操作
                phone = mEtPhoneNumber.getText().toString();
                password = mEtVerificationCodePassword.getText().toString();
                // The checks run in order (number, then code or password, then agreement box), and
                // each failure returns with a message before any dialog is shown.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(UserCenterActivity.class.getSimpleName().equals(fromClassName) ? getString(R.string.input_new_phone_number) : getString(R.string.input_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    // In change-phone mode the second field holds an SMS code, so the code prompt
                    // is shown even though loginMode is 3.
                    if (loginMode == 1 || UserCenterActivity.class.getSimpleName().equals(fromClassName)) {
                        ToastUtils.showLongRes(R.string.input_v_code);
                    } else {
                        ToastUtils.showLongRes(R.string.input_password);
                    }
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtils.showLongRes(R.string.please_read_agreement);
                    return;
                }
                loadingDialog.show();
                // Mode 1 logs in with the code, mode 3 changes the number, and mode 2 first asks
                // checkLoginStatus whether a password login is possible.
                if (loginMode == 1) { // 验证码登录
                    loginByVerificationCode();
                } else if (UserCenterActivity.class.getSimpleName().equals(fromClassName)) { // 修改手机号
                    changePhoneNumber();
                } else { // 密码登录
                    checkLoginStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否托管过密码，未托管密码则给与相应提示
     */
    private void checkLoginStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("loginName", phone);
        HttpResultObserver<LoginStatus> observer = new HttpResultObserver<LoginStatus>() {
            @Override
            public void onSuccess(LoginStatus data) {
                // Unregistered numbers and accounts without a password are steered to code login
                // through showTipDialog. Only a registered account with a password goes on to
                // loginByPassword, with the dialog still open.
                if (!data.isRegister()) {  // 未注册 用验证码登录
                    loadingDialog.dismiss();
                    showTipDialog(getString(R.string.current_phone_has_register_use_v_code_login));
                } else {
                    if (!data.isSetPassword()) {  // 未设置密码
                        loadingDialog.dismiss();
                        showTipDialog(getString(R.string.current_phone_has_not_set_password_use_v_code_login));
                    } else {
                        loginByPassword();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService().checkAgentLoginStatus(params).compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 验证码登录
     */
    private void loginByVerificationCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        // This endpoint takes the number under the key phone rather than loginName, and the
        // entered code as validateCode.
        params.put("phone", phone);
        params.put("validateCode", password);
        HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                // 自动注册标示
                autoRegister = data.isAutoRegister();
                // The flag is set before onLoginSuccess so that it reaches the result built in
                // fetchCustomerInfo.
                onLoginSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService().verificationCodeLogin(params)
                .compose(RxTransformers.applySchedulers()).compose(bindToLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void selectCountry(int options) {
        // This is the only place that sets countryIndex and areaCode. It shows the code with a
        // plus prefix (for example +852) and applies that country's length rule. The index must
        // lie within countryOptions.
        countryIndex = options;
        areaCode = countryOptions.get(countryIndex).getOptionValue();
        String text = "+" + areaCode;
        mTvCountryNumber.setText(text);
        applyPhoneLengthRule(areaCode);
    }

    /**
     * 不同区号适用不同的手机号码规则
     */
    private void applyPhoneLengthRule(String key) {
        // The first rule whose phone type equals the area code wins. If none matches, the filter
        // from an earlier country stays in place.
        for (int i = 0; i < telRules.size(); i++) {
            TelRuleListBean rule = telRules.get(i);
            if (rule.getPhoneType().equals(key)) {
                mEtPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rule.getTotalLength())});
                String phoneNumber = mEtPhoneNumber.getText().toString().trim();
                // The trimmed text is cut to the new maximum; for example, an 11-character number
                // under an 8-character rule keeps its first 8 characters. Once the watchers are
                // attached, this setText also refreshes the login button.
                int len = Math.min(phoneNumber.length(), rule.getTotalLength());
                mEtPhoneNumber.setText(phoneNumber.substring(0, len));
                break;
            }
        }
    }

}
