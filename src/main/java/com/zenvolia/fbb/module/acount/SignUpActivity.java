/*
 * Registers a new account with a phone number, an SMS code and a password. The sign-up button and
 * the get-code button both first ask the server whether the phone number is valid and store the
 * answer in phoneValid. The get-code path then asks whether the user already exists and, if not,
 * starts the countdown and requests an SMS. The sign-up path runs the local checks and posts the
 * registration. On success the account is saved, the crash reporter gets the user id, the device
 * is bound when a push registration id exists, and the activity finishes with a result.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.PasswordRules;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.CheckUser;
import com.zenvolia.fbb.entity.remote.GetSmSVerificationCode;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class SignUpActivity extends BaseActivity {
    /**
     * 背景图
     */
    @BindView(R.id.iv_sign_in_background)
    ImageView mIvSignInBackground;
    /**
     * 工具栏
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Shows the sign-up string set in initToolbar.
     */
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * 手机号输入框
     */
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    /**
     * 输入验证码
     */
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    /**
     * 输入密码
     */
    @BindView(R.id.et_password)
    EditText mEtPassword;
    /**
     * 注册按钮
     */
    @BindView(R.id.btn_sign_up)
    Button mBtnSignUp;
    /**
     * 用户协议
     */
    @BindView(R.id.user_protocol)
    TextView mUserProtocol;
    /**
     * 获取验证码
     */
    @BindView(R.id.sms_verification_code)
    CountdownButton mSmsVerificationCode;

    /**
     * These start as empty strings rather than null, so register can call equals on them safely.
     */
    private String phoneNum = "";
    private String verificationCode = "";
    private String password = "";
    /**
     * Only the server's checkPhoneNum reply sets this. register and checkUserAndSendCode both
     * stop with a toast while it is false.
     */
    private boolean phoneValid = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initToolbar() {
        mToolbarTitle.setText(getResources().getString(R.string.sign_up));
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        // Shows the inherited loading indicator. Clicks are not wired here; they arrive through
        // the @OnClick method below.
        showLoading();
    }

    /**
     * One handler for four views, chosen by id; the background image's case does nothing, so a tap
     * on it is taken and ignored.
     */
    @OnClick({R.id.btn_sign_up, R.id.user_protocol, R.id.sms_verification_code, R.id.iv_sign_in_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                // Input is captured at click time. register runs later, only after the phone
                // check replies, and reads these captured values.
                phoneNum = mEtPhone.getText().toString();
                verificationCode = mEtVerificationCode.getText().toString();
                password = mEtPassword.getText().toString();

                Map<String, Object> params = new HashMap<>();
                // countryNum is fixed, so every check is sent with the same country number
                // whatever the user typed.
                params.put("countryNum", "86");
                params.put("phoneNum", phoneNum);

                // Local input checks are not made here. They happen in register, which is called
                // only from onSuccess of this phone check.
                ApiClient.getService().checkPhoneNum(params)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new HttpResultObserver<CheckPhoneNum>() {
                            @Override
                            public void onSuccess(CheckPhoneNum response) {
                                // register runs only from this callback, after phoneValid holds
                                // the server's fresh verdict.
                                phoneValid = response.isIsPhone();
                                register();
                            }
                        });

                break;
            case R.id.sms_verification_code:
                // Only the phone number is captured on this path; the code and password fields
                // keep what the last sign-up tap stored.
                phoneNum = mEtPhone.getText().toString();

                Map<String, Object> paramsCheckNum = new HashMap<>();
                paramsCheckNum.put("countryNum", "86");
                paramsCheckNum.put("phoneNum", phoneNum);
                ApiClient.getService().checkPhoneNum(paramsCheckNum)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new HttpResultObserver<CheckPhoneNum>() {
                            @Override
                            public void onSuccess(CheckPhoneNum response) {
                                // Same server check as sign-up, but the reply leads to the
                                // existence check and SMS request instead of registration.
                                phoneValid = response.isIsPhone();
                                checkUserAndSendCode();
                            }
                        });
                break;
            case R.id.user_protocol:
                Intent userProtocolIntent = new Intent(this, WebViewActivity.class);
                // Opens the in-app web view on a fixed agreement page passed under the
                // key_webview_url extra.
                userProtocolIntent.putExtra("key_webview_url", "http://www.housing-portal.example/admin/userAgreement.html");
                startActivity(userProtocolIntent);
                break;
            case R.id.iv_sign_in_background:
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: server phone verdict, non-empty code, non-empty password box, then
     * the PasswordRules rule. The first one that fails shows a toast and nothing is sent.
     */
    private void register() {
        if (!phoneValid) {
            ToastUtils.showShort(R.string.input_valid_phone_number);
        } else if (verificationCode.equals("")) {
            Toast.makeText(this, R.string.input_v_code, Toast.LENGTH_SHORT).show();
        } else if (mEtPassword.getText().toString().equals("")) {
            Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
        } else if (!PasswordRules.isLengthValid(password)) {
            Toast.makeText(this, R.string.password_length_not_match, Toast.LENGTH_SHORT).show();
        } else {
            // Sends the values captured at click time; loginName is the phone number and userType
            // is fixed.
            Map<String, String> params = new HashMap<>();
            params.put("loginName", phoneNum);
            params.put("userType", "2");
            params.put("validateCode", verificationCode);
            params.put("password", password);

            // addDisposable and bindToLifecycle both tie the request to this activity, so it is
            // dropped when the activity goes away.
            addDisposable(ApiClient.getService().register(params).compose(RxTransformers.applyLoadingDialog(loadingDialog))
                    .compose(bindToLifecycle()).subscribeWith(new DialogSubscriber<AccountBean>(loadingDialog) {
                        @Override
                        public void onSuccess(AccountBean accountBean) {
                            AccountUtils.saveAccount(SignUpActivity.this, accountBean);
                            AccountUtils.saveAccount(SignUpActivity.this, accountBean);
                            // The user id is read back from what saveAccount stored, so saving
                            // must come first.
                            CrashReport.setUserId(AccountUtils.getUserId(SignUpActivity.this));
                            // Device binding happens only when the push SDK already has a
                            // registration id; otherwise the activity finishes straight away.
                            if (StringUtils.isNotEmpty(JPushInterface.getRegistrationID(SignUpActivity.this))) {
                                Map<String, String> params1 = new HashMap<>();
                                params1.put("userId", AccountUtils.getUserId(SignUpActivity.this));
                                params1.put("isLogin", "true");
                                params1.put("phoneType", "1");
                                params1.put("channelId", JPushInterface.getRegistrationID(SignUpActivity.this));
                                params1.put("imei", DeviceUtils.getImei());
                                params1.put("appVersion", AppUtils.getAppVersion(SignUpActivity.this));
                                params1.put("phoneModel", DeviceUtils.getPhoneModel());
                                params1.put("systemVersion", DeviceUtils.getSystemVersion());
                                // The city comes from shared preferences under select_city_id,
                                // with a fixed default id when none is stored.
                                String city = (String) SpUtils.get(SignUpActivity.this, "select_city_id", "440400");
                                params1.put("lbs.city", city);
                                addDisposable(ApiClient.getService().bindUserEquipment(params1).compose(RxTransformers.applyLoadingDialog(loadingDialog))
                                        .compose(bindToLifecycle())
                                        .subscribeWith(new DialogSubscriber<EmptyBean>(loadingDialog) {
                                            @Override
                                            public void onSuccess(EmptyBean response) {
                                                // On this branch, finishing waits for the binding
                                                // reply.
                                                finishWithResult();
                                            }
                                        }));
                            } else {
                                finishWithResult();
                            }
                        }
                    }));

        }
    }

    /**
     * Shared exit for both branches: dismisses the loading dialog that the register requests used,
     * returns result code 14 with an empty intent, and closes.
     */
    private void finishWithResult() {
        loadingDialog.dismiss();
        setResult(14, new Intent());
        finish();
    }

    /**
     * Runs only from the phone-check reply. An invalid number stops with a toast; otherwise the
     * server is asked whether this login name already exists.
     */
    private void checkUserAndSendCode() {
        if (!phoneValid) {
            ToastUtils.showShort(R.string.input_valid_phone_number);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("loginName", phoneNum);
        params.put("userType", "2");

        addDisposable(ApiClient.getService().checkUser(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<CheckUser>() {
                    @Override
                    public void onSuccess(CheckUser response) {
                        // An existing account gets a toast, and neither the countdown nor the SMS
                        // request starts.
                        if (response.isIsExist()) {
                            ToastUtils.showLong(R.string.user_exist);
                        } else {
                            // The countdown begins as soon as the user is known to be new, before
                            // the SMS request is sent.
                            mSmsVerificationCode.startCountdown();

                            Map<String, String> params = new HashMap<>();
                            params.put("loginName", phoneNum);

                            addDisposable(ApiClient.getService().getSmsVerificationCode(params)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(bindToLifecycle())
                                    .subscribeWith(new HttpResultObserver<GetSmSVerificationCode>() {
                                        @Override
                                        public void onSuccess(GetSmSVerificationCode response) {
                                        }
                                    }));
                        }
                    }
                }));
    }
}
