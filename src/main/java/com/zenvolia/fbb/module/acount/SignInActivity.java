/*
 * Signs the user in with a phone number and password. initView pre-fills the last successful phone
 * number. The sign-in button validates that both fields are non-empty, then posts a login request.
 * On success, it stores the phone number and account, tags crash reports with the user id, and,
 * when a JPush registration id exists, binds the device to the user before finishing. The loading
 * dialog is shown before the request and closed by finishSignIn or by the login error handler. A
 * toolbar item opens SignUpActivity, and a sign-up result code of 14 sends the user on to
 * BindCompanyActivity.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class SignInActivity extends BaseActivity {
    @BindView(R.id.iv_sign_in_background)
    ImageView mIvSignInBackground;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Kept in a field so the success callback saves exactly the number that was submitted.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    protected void initTitle() {
    }

    @Override
    public void initToolbar() {
        mToolbar.inflateMenu(R.menu.menu_toolbar_activity_sign_in);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_sign_up:
                        Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
                        // Request code 16 is passed, but onActivityResult switches on resultCode
                        // only, so any returned result of 14 takes the bind-company path.
                        startActivityForResult(intent, 16);
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        showLoading();
        GlideApp.with(this).load(R.drawable.bg_login).into(mIvSignInBackground);// 加载背景图
        // Defaults to an empty string when no sign-in has been saved yet, which leaves the field
        // empty.
        String signUpName = (String) SpUtils.get(this, "sign_in_name", "");// 获取登录用户号码
        mEtPhone.setText(signUpName);// 设置输入框中的数据
        if (signUpName != null && !signUpName.equals("")) {
            // Puts the cursor after the pre-filled number.
            mEtPhone.setSelection(signUpName.length());// 设置光标离开并跳至输入框的最后
        }
    }

    protected void loadFirstPage() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 14:
                // 注册成功时，跳转绑定企业页面
                Intent intent = new Intent(this, BindCompanyActivity.class);
                // Tells BindCompanyActivity that it was opened right after sign-up.
                intent.putExtra("key_from_sign_up_activity", true);
                startActivity(intent);
                // Finishing removes the sign-in screen, so going back from BindCompanyActivity
                // does not return here.
                finish();
                break;
        }
    }

    @OnClick({R.id.btn_sign_in, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in:

                phone = mEtPhone.getText().toString();
                String password = mEtPassword.getText().toString();

                // Only the empty string is rejected; a value of spaces passes to the server.
                if (phone.equals("")) {
                    mEtPhone.setAnimation(AnimationUtils.loadAnimation(SignInActivity.this, R.anim.shake));
                    mEtPhone.startAnimation(mEtPhone.getAnimation());// 对输入框加入动画
                    ToastUtils.showToast(R.string.input_phone_number);// 弹出土司提示语
                } else if (password.equals("")) {
                    mEtPassword.startAnimation(AnimationUtils.loadAnimation(SignInActivity.this, R.anim.shake));// 对输入框加入动画
                    ToastUtils.showToast(R.string.input_password);// 弹出土司提示语
                } else {
                    // Shown here and dismissed either by finishSignIn or by the login onError
                    // handler below.
                    loadingDialog.show();

                    final Map<String, String> map = new HashMap<>();
                    map.put("loginName", phone);
                    map.put("userType", "2");
                    map.put("password", password);

                    addDisposable(ApiClient.getService().login(map)
                            .compose(RxTransformers.applySchedulers())
                            .compose(bindLifecycle())
                            .subscribeWith(new HttpResultObserver<AccountBean>() {
                                @Override
                                public void onSuccess(AccountBean accountBean) {
                                    // The phone number is saved only after a successful login, so
                                    // a failed attempt does not replace the pre-filled value.
                                    SpUtils.put(SignInActivity.this, "sign_in_name", phone);
                                    AccountUtils.saveAccount(SignInActivity.this, accountBean);
                                    AccountUtils.saveAccount(SignInActivity.this, accountBean);
                                    //腾讯bugly监控设置用户id
                                    CrashReport.setUserId(AccountUtils.getUserId(SignInActivity.this));

                                    // With no JPush registration id, device binding is skipped and
                                    // the screen closes at once.
                                    if (StringUtils.isNotEmpty(JPushInterface.getRegistrationID(SignInActivity.this))) {
                                        final Map<String, String> map = new HashMap<>();
                                        map.put("userId", AccountUtils.getUserId(SignInActivity.this));
                                        map.put("isLogin", "true");
                                        map.put("phoneType", "1");
                                        map.put("channelId", JPushInterface.getRegistrationID(SignInActivity.this));
                                        map.put("imei", DeviceUtils.getImei());
                                        map.put("appVersion", AppUtils.getVersionName(SignInActivity.this));
                                        map.put("phoneModel", DeviceUtils.getPhoneModel());
                                        map.put("systemVersion", DeviceUtils.getSystemVersion());
                                        // Falls back to a fixed default city id when no city has
                                        // been selected.
                                        map.put("lbs.city", (String) SpUtils.get(SignInActivity.this, "select_city_id", "440400"));
                                        // The dialog is also handed to this request's transformer
                                        // and subscriber.
                                        addDisposable(ApiClient.getService().bindUserEquipment(map)
                                                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                                                .compose(bindLifecycle())
                                                .subscribeWith(new DialogSubscriber<EmptyBean>(loadingDialog) {
                                                    @Override
                                                    public void onSuccess(EmptyBean bindUserEquipment) {
                                                        // finishSignIn runs here on success and also when
                                                        // device binding fails, since login already succeeded.
                                                        finishSignIn();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // A failed device binding still finishes sign-in,
                                                        // because the account is already saved.
                                                        super.onError(e);
                                                        finishSignIn();
                                                    }
                                                }));
                                    } else {
                                        finishSignIn();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only the dialog is closed, so the user stays on this screen
                                    // and can retry.
                                    super.onError(e);
                                    loadingDialog.dismiss();
                                }
                            }));
                }
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(SignInActivity.this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * Every successful path ends here: the dialog is dismissed and then the activity finishes.
     */
    private void finishSignIn() {
        loadingDialog.dismiss();
        finish();
    }
}
