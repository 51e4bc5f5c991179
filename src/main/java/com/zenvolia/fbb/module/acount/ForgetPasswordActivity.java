/*
 * Runs the forgot-password screen, where the user picks a dialling code, asks for an SMS code and
 * sets a new password. Asking for a code chains three requests: checkUser confirms the account
 * exists, encryptSmsCode fetches a code, and sendSmsCode posts that code, signed by Md5Utils.sign,
 * with the device IMEI. Confirming first asks the server through checkPhoneNum whether the number
 * is valid, and only its success callback runs the local field checks and the forgetPassword
 * request. The fields phone, countryCode, smsCode and isPhoneValid carry values between these
 * callbacks.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.CheckUser;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.SmsCodeBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.view.picker.OptionsPicker;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.Md5Utils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.PasswordRules;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_sign_in_background)
    ImageView mIvSignInBackground;
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.sms_verification_code)
    CountdownButton mSmsVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_country_number)
    TextView mTvCountryNumber;
    /**
     * Index of the selected country in countryOptions, passed back to the picker so it reopens on
     * the current choice.
     */
    private int pickerPosition;
    /**
     * Bare dialling code without the "+" sign, sent as countryNum or areaCode; set only by
     * selectCountry or the picker callback.
     */
    private String countryCode;
    /**
     * Written only by the checkPhoneNum callback and read by submitNewPassword, so it is false
     * until the server has answered once.
     */
    private boolean isPhoneValid = false;
    private String verificationCode = "";
    private String password = "";
    private String phone = "";
    private List<Option> countryOptions = new ArrayList<>();
    /**
     * Holds the signed server code between requestSmsCode and sendSmsCode.
     */
    private String smsCode = "";

    /**
     * Second step of the SMS chain, run only after checkUser has reported that the account exists;
     * it reuses the phone read at that click.
     */
    private void requestSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        Flowable observable = ApiClient.getService()
                .encryptSmsCode(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        // The observer gets the same loadingDialog as the transformer, so the dialog shown for
        // this request is tied to its result.
        DialogSubscriber<SmsCodeBean.DataBean> observer = new DialogSubscriber<SmsCodeBean.DataBean>(loadingDialog) {
            @Override
            public void onSuccess(SmsCodeBean.DataBean dataBean) {
                // The code must be stored before sendSmsCode runs, because sendSmsCode reads
                // smsCode from the field rather than from a parameter.
                smsCode = Md5Utils.sign(dataBean.getCode());
                sendSmsCode();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Third step of the SMS chain; nothing happens on success because the countdown was already
     * started before the chain began.
     */
    private void sendSmsCode() {

        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", countryCode);
        params.put("loginName", phone);
        params.put("code", smsCode);
        params.put("unique", DeviceUtils.getImei());
        Flowable observable = ApiClient.getService()
                .smsVerificationCode(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * One handler serves all three clickable views and branches on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.btn_confirm, R.id.ll_country_number, R.id.sms_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The phone is re-read on every confirm, so the reset uses the current text rather
                // than the number from an earlier SMS request.
                phone = mEtPhone.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put("countryNum", countryCode); // 手机号国家区号
                map.put("phoneNum", phone); // 手机号
                // The local checks in submitNewPassword run only inside this success callback, so
                // no message appears until the server answers.
                ApiClient.getService().checkPhoneNum(map)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindLifecycle())
                        .subscribe(new HttpResultObserver<CheckPhoneNum>() {
                            @Override
                            public void onSuccess(CheckPhoneNum checkPhoneNum) {
                                isPhoneValid = checkPhoneNum.isIsPhone();
                                submitNewPassword();
                            }
                        });
                break;
            case R.id.ll_country_number:
                OptionsPicker.OptionsPickerBuilder pickerBuilder = new OptionsPicker.OptionsPickerBuilder(this,
                        new OptionsPicker.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Does the same as selectCountry, keeping pickerPosition and the
                                // "+code" label in step with the chosen option.
                                pickerPosition = options1;
                                Option option = countryOptions.get(options1);
                                countryCode = option.getOptionValue();
                                String areaCode = "+" + countryCode;
                                mTvCountryNumber.setText(areaCode);
                            }
                        });
                // Opens the picker on the current selection, which initViews set to the default
                // country.
                pickerBuilder.setSelectOptions(pickerPosition);
                OptionsPicker pvOptions = pickerBuilder.build();
                pvOptions.setPicker(countryOptions);
                pvOptions.show();
                break;
            case R.id.sms_verification_code:
                phone = mEtPhone.getText().toString();
                // An empty number stops here with a message, and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLongRes(R.string.input_phone_number);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("countryNum", countryCode); // 手机号国家区号
                    params.put("loginName", phone);
                    // The same user type "2" is also sent with the forgetPassword request.
                    params.put("userType", "2");
                    Flowable observable = ApiClient.getService().checkUser(params)
                            .compose(RxTransformers.applySchedulers())
                            .compose(bindLifecycle());
                    HttpResultObserver<CheckUser> observer = new HttpResultObserver<CheckUser>() {
                        @Override
                        public void onSuccess(CheckUser user) {
                            boolean isPhoneExist = user.isIsExist();
                            if (!isPhoneExist) {
                                ToastUtils.showLongRes(R.string.user_not_exist);
                            } else {
                                // The countdown starts as soon as the account is confirmed, before
                                // the code request has answered.
                                mSmsVerificationCode.startCountdown();
                                //获取短信验证码
                                requestSmsCode();
                            }
                        }
                    };
                    observable.subscribe(observer);
                    addDisposable(observer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen option and shows its code with a plus sign; for example, an option value
     * of "852" shows "+852".
     */
    private void selectCountry(int index) {
        Option option = countryOptions.get(index);
        pickerPosition = index;
        countryCode = option.getOptionValue();
        String tvCountryCode = "+" + countryCode;
        mTvCountryNumber.setText(tvCountryCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        int languageType = LanguageUtils.getLanguageType(this);
        countryOptions.clear();
        // The list is cleared before loading, so each call rebuilds it from the "phoneType"
        // options instead of appending to the old ones.
        countryOptions.addAll(LocalDataUtils.getOptions(this, "phoneType"));
        for (Option option : countryOptions) {
            // Appends the code to each picker label; for example, a value of "86" makes the label
            // end in "+86".
            option.setOptionContent(option.getPickerViewText() + "+" + option.getOptionValue());
        }
        // Language type 2 preselects "852" and any other type preselects "86". There is no break,
        // so if several options match, the last one wins; if none match, countryCode stays unset
        // and the label is unchanged.
        for (int i = 0; i < countryOptions.size(); i++) {
            Option option = countryOptions.get(i);
            if (languageType == 2) {
                if ("852".equals(option.getOptionValue())) {
                    selectCountry(i);
                }
            } else {
                if ("86".equals(option.getOptionValue())) {
                    selectCountry(i);
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.title_forget_password);
    }

    @Override
    protected void initData() {
    }

    /**
     * Checks run in a fixed order: phone validity, then the code, then whether the password is
     * empty, then password length, and only the first failure is shown.
     */
    private void submitNewPassword() {
        verificationCode = mEtVerificationCode.getText().toString();
        password = mEtPassword.getText().toString();
        if (!isPhoneValid) {
            ToastUtils.showLongRes(R.string.input_valid_phone_number);
        } else if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showLongRes(R.string.input_v_code);
        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.showLongRes(R.string.input_password);
        } else {
            // 密码长度验证
            if (!PasswordRules.isLengthValid(password)) {
                ToastUtils.showLongRes(R.string.password_length_not_match);
                // The early return keeps a password of the wrong length from reaching the request
                // below.
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("loginName", phone);
            params.put("userType", "2");
            params.put("validateCode", verificationCode);
            params.put("password", password);
            Flowable observable = ApiClient.getService().forgetPassword(params)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());
            HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
                @Override
                public void onSuccess(AccountBean accountBean) {
                    // Shows a dialog on success, and the screen closes only when the user confirms
                    // it.
                    showSuccessDialog(ForgetPasswordActivity.this, getResources().getString(R.string.modify_password_success));
                }
            };
            observable.subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out, and pressing it finishes
     * the activity.
     */
    private void showSuccessDialog(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.btn_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }
}
