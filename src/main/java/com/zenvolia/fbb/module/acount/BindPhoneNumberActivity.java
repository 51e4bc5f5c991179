/*
 * Attaches a phone number to the current account. The user picks a country code, requests an SMS
 * code, types the code they receive and submits. A code request first asks the server whether the
 * number is valid, then fetches a code, signs it and sends it back for verification before the
 * countdown starts. Submitting posts the typed code with the area code and number. If the reply is
 * flagged as already bound, a message is shown; otherwise the account is saved, the device is
 * registered when a push ID exists, customers are reloaded, and the activity finishes with
 * RESULT_OK. The fields areaCode, phoneNumber and autoRegister carry state between these
 * asynchronous steps.
 */
package com.zenvolia.fbb.module.acount;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.view.picker.OptionsPicker;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CheckPhoneNum;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindCustomerByUserId;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.SmsCodeBean;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.Md5Utils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;
import com.tencent.bugly.crashreport.CrashReport;

import com.afollestad.materialdialogs.MaterialDialog;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher of both input fields, so that the submit button follows whether both
 * fields hold text.
 */
public class BindPhoneNumberActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.tv_country_number)
    TextView mTvCountryNumber;
    @BindView(R.id.ll_country_number)
    LinearLayout mLlCountryNumber;
    @BindView(R.id.et_phone_number)
    ClearEditText mEtPhoneNumber;
    @BindView(R.id.et_verification_code_password)
    ClearEditText mEtVerificationCodePassword;
    @BindView(R.id.cb_verification_code)
    CountdownButton mCbVerificationCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Index into countryOptions of the selected country; the country picker also opens at this
     * row.
     */
    private int countryIndex = 0;
    /**
     * Replaced in initViews by the intent extra, which is null when the caller supplied none; the
     * value is forwarded in the bind request body.
     */
    private String relatedUserId = "";
    private String areaCode = "";
    private String phoneNumber = "";
    /**
     * Holds the signed code obtained in requestSmsCode, not what the user typed; the typed code
     * goes into validateCode and is what the bind request sends.
     */
    private String verificationCode = "";
    private String validateCode = "";
    /**
     * Filled from local data with labels that already include "+code"; selectCountry indexes into
     * this list.
     */
    private List<Option> countryOptions = new ArrayList<>();
    /**
     * Per-country length rules, matched by phone type against the selected area code in
     * applyPhoneLengthRule.
     */
    private List<TelRuleListBean> telRules = new ArrayList<>();
    /**
     * Set from the bind reply just before onLoginSuccess, then returned to the caller as the
     * "key_is_auto_register" result extra.
     */
    private boolean autoRegister = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_number;
    }

    @Override
    protected void initViews() {
        showLoading();
        // The rules must be loaded before loadCountryOptions, because preselecting a country
        // applies its length rule from telRules.
        telRules.clear();
        telRules.addAll(LocalDataUtils.getTelRuleList(this));
        loadCountryOptions();
        relatedUserId = getIntent().getStringExtra("relatedUserId");
        // The watchers are attached after the country preselection, so the initial trimming of the
        // phone field does not run afterTextChanged.
        mEtPhoneNumber.addTextChangedListener(this);
        mEtVerificationCodePassword.addTextChangedListener(this);
        showTipDialog(getString(R.string.tip_bing_phone_number));
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.bing_phone_number);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This local shadows the field of the same name; the fields are only updated when a button
        // is clicked.
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String verificationCodePassword = mEtVerificationCodePassword.getText().toString();
        // The submit button is enabled only while both fields are non-empty. For example,
        // "13800000000" with an empty code field leaves it disabled.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verificationCodePassword)) {
            mTvLogin.setEnabled(true);
        } else {
            mTvLogin.setEnabled(false);
        }
    }

    @OnClick({R.id.cb_verification_code, R.id.ll_country_number, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_verification_code:
                phoneNumber = mEtPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showLongRes(R.string.input_phone_number);
                    return;
                }
                // On the valid-number path this dialog stays up and is handed to requestSmsCode's
                // subscriber. It is dismissed here only for an invalid number or an error.
                loadingDialog.show();
                Map<String, Object> checkPhoneMap = new HashMap<>();
                checkPhoneMap.put("countryNum", areaCode);
                checkPhoneMap.put("phoneNum", phoneNumber);
                HttpResultObserver<CheckPhoneNum> checkPhoneObserver = new HttpResultObserver<CheckPhoneNum>() {
                    @Override
                    public void onSuccess(CheckPhoneNum checkPhoneNum) {
                        // A false isIsPhone stops the flow with a toast, and no SMS code is
                        // requested.
                        if (checkPhoneNum.isIsPhone()) {
                            requestSmsCode();
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showLongRes(R.string.input_valid_phone_number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                };
                ApiClient.getService().checkPhoneNum(checkPhoneMap)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(checkPhoneObserver);
                // Registering the observer lets the base activity dispose of the pending request
                // together with the screen.
                addDisposable(checkPhoneObserver);
                break;
            case R.id.ll_country_number:
                OptionsPicker.OptionsPickerBuilder optionsPickerBuilder = new OptionsPicker.OptionsPickerBuilder(this, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the first picker column is used; its index selects the country and
                        // updates areaCode and the length rule.
                        selectCountry(options1);
                    }
                });
                // Opens the picker at the currently selected country.
                optionsPickerBuilder.setSelectOptions(countryIndex);

                OptionsPicker optionsPicker = optionsPickerBuilder.build();
                optionsPicker.setPicker(countryOptions);
                optionsPicker.show();
                break;
            case R.id.tv_login:
                // Both values are read again at click time and checked, even though the button is
                // normally enabled only when both fields have text.
                phoneNumber = mEtPhoneNumber.getText().toString();
                validateCode = mEtVerificationCodePassword.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showLongRes(R.string.input_phone_number);
                    return;
                }
                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtils.showLongRes(R.string.input_v_code);
                    return;
                }
                refreshUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bind request from the fields set at click time. The JSON body carries the area
     * code, phone, typed code, a fixed bind type and relatedUserId, and the token and language are
     * sent as a separate map.
     */
    private void refreshUserInfo() {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("areaCode", areaCode);
            jsonBody.put("phone", phoneNumber);
            jsonBody.put("validateCode", validateCode);
            jsonBody.put("bindType", "agent");
            jsonBody.put("relatedUserId", relatedUserId);
            // The body is posted as raw UTF-8 JSON rather than form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody.toString());
            loadingDialog.show();
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("tokenId", AccountUtils.getTokenId(this));
            map.put("languageType", LanguageUtils.getLanguageType(this));
            HttpResultObserver<AccountBean> bindPhoneObserver = new HttpResultObserver<AccountBean>() {
                @Override
                public void onSuccess(AccountBean accountBean) {
                    // A true isBindPhone is treated as a refusal: the server's message, wrapped by
                    // FormatUtils.wrapAfterComma, is shown in a dialog and no account data is
                    // saved.
                    if (accountBean.isBindPhone()) {
                        loadingDialog.dismiss();
                        showConfirmDialog(FormatUtils.wrapAfterComma(accountBean.getErrMessage()));
                    } else {
                        // Stored before onLoginSuccess so the result extra set in
                        // loadCustomerAndFinish reflects this reply.
                        autoRegister = accountBean.isAutoRegister();
                        onLoginSuccess(accountBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                }
            };
            ApiClient.getService().bindPhone(map, body)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(bindPhoneObserver);
            addDisposable(bindPhoneObserver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this device and its push registration ID for the user. It is called only when that
     * ID is non-empty.
     */
    private void bindDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(this));
        map.put("isLogin", "true");
        map.put("phoneType", "1");
        map.put("appFrom", "1");
        map.put("channelId", JPushInterface.getRegistrationID(this));
        map.put("imei", DeviceUtils.getImei());
        map.put("appVersion", AppUtils.getCurrentVersionName(this));
        map.put("phoneModel", DeviceUtils.getPhoneModel());
        map.put("systemVersion", DeviceUtils.getSystemVersion());
        // Uses the stored selected city ID, or the given default when none has been stored.
        map.put("lbs.city", (String) SpUtils.get(this, "select_city_id", "440400"));
        HttpResultObserver<EmptyBean> bindEquipmentObserver = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean registerBean) {
                // Success and failure both continue to loadCustomerAndFinish, so a failed device
                // registration does not stop the screen from finishing.
                loadCustomerAndFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadCustomerAndFinish();
            }
        };
        ApiClient.getService().bindUserEquipment(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(bindEquipmentObserver);
        addDisposable(bindEquipmentObserver);
    }

    private void requestSmsCode() {
        Map<String, Object> map = new HashMap<>();
        // The area code and number are joined with no separator; for example, "86" and
        // "13800000000" give "8613800000000".
        map.put("tel", areaCode + phoneNumber);
        DialogSubscriber<SmsCodeBean.DataBean> smsCodeSubscriber = new DialogSubscriber<SmsCodeBean.DataBean>(loadingDialog) {
            @Override
            public void onSuccess(SmsCodeBean.DataBean dataBean) {
                // The code from the reply is signed with Md5Utils before it is sent back for
                // verification.
                verificationCode = Md5Utils.sign(dataBean.getCode());
                verifySmsCode();
            }
        };
        ApiClient.getService().encryptSmsCode(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(smsCodeSubscriber);
        addDisposable(smsCodeSubscriber);
    }

    /**
     * Sends the signed code with the area code, number and device IMEI. The countdown on the code
     * button starts only once the server accepts them.
     */
    private void verifySmsCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("loginName", phoneNumber);
        map.put("code", verificationCode);
        map.put("unique", DeviceUtils.getImei());
        DialogSubscriber<EmptyBean> verifySubscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                mCbVerificationCode.startCountdown();
            }
        };
        ApiClient.getService().smsVerificationCode(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(verifySubscriber);
        addDisposable(verifySubscriber);
    }

    /**
     * Builds the country picker list from local "phoneType" options and preselects a country based
     * on the language type.
     */
    private void loadCountryOptions() {
        int code = LanguageUtils.getLanguageType(this);
        countryOptions.clear();
        countryOptions.addAll(LocalDataUtils.getOptions(this, "phoneType"));
        for (Option option : countryOptions) {
            // Each label gets "+" and its value appended; picker text "X" with value "86" becomes
            // "X+86".
            option.setOptionContent(option.getPickerViewText() + "+" + option.getOptionValue());
        }
        // Preselect +852 for language type 2, otherwise +86
        for (int i = 0; i < countryOptions.size(); i++) {
            if (code == 2) {
                if ("852".equals(countryOptions.get(i).getOptionValue())) {
                    selectCountry(i);
                }
            } else {
                if ("86".equals(countryOptions.get(i).getOptionValue())) {
                    selectCountry(i);
                }
            }
        }
    }

    /**
     * Final step of a successful bind. It reloads this user's customers with plain phone numbers
     * into the local store, then returns RESULT_OK with the auto-register flag and finishes.
     */
    private void loadCustomerAndFinish() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(this));
        map.put("isEncryptTel", false);
        DialogSubscriber<FindCustomerByUserId> customerSubscriber = new DialogSubscriber<FindCustomerByUserId>(loadingDialog) {
            @Override
            public void onSuccess(FindCustomerByUserId result) {
                // The store is emptied first so old entries do not survive; a null list from the
                // server leaves it empty.
                CustomerListStore.deleteAll();
                if (result.getCustomerList() != null) {
                    CustomerListStore.insertAll(result.getCustomerList());
                }
                Intent intent = new Intent();
                intent.putExtra("key_is_auto_register", autoRegister);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // A failed customer load still returns RESULT_OK and finishes, because the phone
                // is already bound at this point.
                super.onError(e);
                Intent intent = new Intent();
                intent.putExtra("key_is_auto_register", autoRegister);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        ApiClient.getService().findCustomerByUserId(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(customerSubscriber);
        addDisposable(customerSubscriber);
    }

    /**
     * Shows a non-cancellable dialog with a single confirm button for the refusal message from the
     * bind request.
     */
    private void showConfirmDialog(String content) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_confirm_view, false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        final MaterialDialog dialog = builder.show();
        View layout = dialog.getCustomView();
        if (layout != null) {
            TextView tvContent = layout.findViewById(R.id.tv_content);
            TextView tvCancel = layout.findViewById(R.id.tv_cancel);
            tvCancel.setVisibility(View.GONE);
            TextView tvConfirm = layout.findViewById(R.id.tv_confirm);
            tvContent.setText(content);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the typed code and resets the countdown button, so the user can
                    // request a new code and try again.
                    mEtVerificationCodePassword.setText("");
                    mCbVerificationCode.resetButton();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The index must be valid in countryOptions. The label shows "+" with the code; for example,
     * "852" gives "+852".
     */
    private void selectCountry(int index) {
        countryIndex = index;
        areaCode = countryOptions.get(countryIndex).getOptionValue();
        String number = "+" + areaCode;
        mTvCountryNumber.setText(number);
        applyPhoneLengthRule(areaCode);
    }

    // Limits the phone input to the length allowed for the given country code and trims the current text
    private void applyPhoneLengthRule(String phoneType) {
        // Only the first rule whose phoneType equals the code applies. If none matches, the
        // current filter and text are left unchanged.
        for (int i = 0; i < telRules.size(); i++) {
            TelRuleListBean telRuleListBean = telRules.get(i);
            if (telRuleListBean.getPhoneType().equals(phoneType)) {
                mEtPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(telRuleListBean.getTotalLength())});
                String phoneNumberText = mEtPhoneNumber.getText().toString().trim();
                // Existing text is trimmed and cut to the new limit; for example, with totalLength
                // 11, "123456789012" becomes "12345678901".
                mEtPhoneNumber.setText(phoneNumberText.substring(0, Math.min(phoneNumberText.length(), telRuleListBean.getTotalLength())));
                break;
            }
        }
    }

    /**
     * Non-cancellable notice shown when the screen opens; its one button reads "go on" and only
     * closes the dialog.
     */
    private void showTipDialog(String content) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_confirm_view, false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        final MaterialDialog dialog = builder.show();
        View layout = dialog.getCustomView();
        if (layout != null) {
            TextView tvContent = layout.findViewById(R.id.tv_content);
            TextView tvCancel = layout.findViewById(R.id.tv_cancel);
            tvCancel.setVisibility(View.GONE);
            TextView tvConfirm = layout.findViewById(R.id.tv_confirm);
            tvConfirm.setText(R.string.go_on);
            tvContent.setText(content);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Saves the sign-in name and account before anything else, so that getUserId returns the new
     * user for the crash report and for the requests that follow.
     */
    private void onLoginSuccess(AccountBean accountBean) {
        SpUtils.put(this, "sign_in_name", phoneNumber);
        AccountUtils.saveAccount(this, accountBean);
        CrashReport.setUserId(AccountUtils.getUserId(this));
        // Without a push registration ID, device binding is skipped and the flow goes straight to
        // loading customers.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            bindDevice();
        } else {
            loadCustomerAndFinish();
        }
    }
}
