/*
 * An account-deletion screen that is confirmed by an SMS code. Tapping get-code first requests an
 * encrypted code for the user's phone number and signs it with Md5Utils. The signed value, along
 * with the area code, login name and device IMEI, is then sent to request the SMS, and the
 * countdown starts once that succeeds. Submit needs a non-empty verification code and opens a
 * confirmation dialog, whose confirm button sends the entered code to unregister. On success the
 * account is cleared, a sign/bind event is posted, MainActivity is opened and this screen
 * finishes.
 */
package com.zenvolia.fbb.module.acount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.SmsCodeBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.Md5Utils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.CountdownButton;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号
 */
public class UnRegisterAccountActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;
    @BindView(R.id.tv_user_alert)
    TextView tvUserAlert;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_getCode)
    CountdownButton mSmsVerificationCode;

    /**
     * This holds the signed code produced by requestEncryptedCode and read by sendSmsCode. It
     * stays empty until the first encrypted-code request succeeds.
     */
    private String smsCode = "";

    private void requestEncryptedCode() {
        Map<String, Object> map = new HashMap<>();
        // The area code and the number are joined with no separator for this request, while
        // sendSmsCode sends them as separate fields.
        map.put("tel", AccountUtils.getAreaCode(context) + AccountUtils.getContactTel(context));
        Flowable observable = ApiClient.getService().encryptSmsCode(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<SmsCodeBean.DataBean> observer = new DialogSubscriber<SmsCodeBean.DataBean>(loadingDialog) {
            @Override
            public void onSuccess(SmsCodeBean.DataBean result) {
                // sendSmsCode is called only from here, so each SMS request carries the code
                // signed from the response just received.
                smsCode = Md5Utils.sign(result.getCode());
                sendSmsCode();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    private void sendSmsCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", AccountUtils.getAreaCode(context));
        map.put("loginName", AccountUtils.getContactTel(context));
        map.put("code", smsCode);
        map.put("unique", DeviceUtils.getImei());
        Flowable observable = ApiClient.getService().smsVerificationCode(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                // The countdown starts only after the server accepts the SMS request. If the
                // request fails, the button is left unchanged, so it can be tapped again.
                mSmsVerificationCode.startCountdown();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Asks for confirmation before unregistering. Only the confirm button calls unregister; the
     * cancel handler does nothing.
     */
    private void showUnregisterDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        PopupHelper.buildConfirmDialog(builder, getString(R.string.unregister_account_cannot_restore),
                getString(R.string.unregister_right_now), getString(R.string.cancel), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unregister();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    /**
     * The account is cleared before the event is posted and MainActivity is opened.
     */
    private void onUnregisterSuccess() {
        AccountUtils.clearAccount(context);
        Bundle bundle = new Bundle();
        // The event bundle carries the value 10088 under "key_check_user_status_code".
        bundle.putInt("key_check_user_status_code", 10088);
        postSignOrBindEvent(bundle);
        openActivity(MainActivity.class, null);
        finish();
    }

    private void unregister() {
        Map<String, Object> map = new HashMap<>();
        // The code is sent exactly as typed. It is not signed the way smsCode is.
        map.put("smsCode", etVerificationCode.getText().toString());
        Flowable observable = ApiClient.getService().unregister(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {
                ToastUtils.showLongRes(R.string.unregister_success);
                onUnregisterSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the inherited error handling runs first, and then loadingDialog is
                // dismissed.
                super.onError(throwable);
                loadingDialog.dismiss();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // A loading indicator is shown as soon as the views are initialised.
        showLoading();
    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.unregister_account);
        tvToolbarMenu.setText(R.string.submit);
        tvToolbarMenu.setVisibility(View.VISIBLE);
        // The alert text is formatted with the stored contact phone number, so the user can see
        // which number will receive the code.
        tvUserAlert.setText(getString(R.string.user_account_phone, AccountUtils.getContactTel(context)));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_unregister_layout;
    }

    @OnClick({R.id.tv_toolbar_menu, R.id.tv_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_menu:
                // An empty code only shows a toast built from two strings; the confirmation dialog
                // does not open.
                if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.please_input)
                            + getString(R.string.verification_code));
                } else {
                    showUnregisterDialog();
                }
                break;
            case R.id.tv_getCode:
                // Each tap starts the two-step chain again, first fetching a new encrypted code
                // and then requesting the SMS.
                requestEncryptedCode();
                break;
            default:
            // ignored
        }
    }
}
