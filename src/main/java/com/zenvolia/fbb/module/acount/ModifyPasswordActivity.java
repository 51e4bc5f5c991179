/*
 * Lets the signed-in user set, change or reset the account password on one screen. initData asks
 * the server whether a password already exists and stores the answer in isPasswordSet, which
 * reveals the old-password row and the forgot link. Tapping save copies the four inputs into
 * fields and sends them to one of three submit methods, picked by forgetPasswordMode and then
 * isPasswordSet; each checks locally, posts a map through ApiClient and on success finishes with a
 * toast. The forgot link opens a dialog that switches to code mode and starts refreshUserInfo,
 * which fetches a code, signs it and passes it to sendVerificationCode, which starts the
 * countdown. afterTextChanged enables save only while the fields that the current mode needs are
 * non-empty.
 */
package com.zenvolia.fbb.module.acount;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CheckIsSetPassword;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.SmsCodeBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.Md5Utils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.PasswordRules;
import com.zenvolia.fbb.widget.customview.CountdownButton;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements TextWatcher {

    /**
     * These view fields are assigned by ModifyPasswordActivity_ViewBinding, and its unbind sets
     * each back to null, so they may be touched only while bound.
     */
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.ll_old_password)
    LinearLayout mLlOldPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.tv_save)
    Button mTvSave;
    @BindView(R.id.tv_forget_old_password)
    TextView mTvForgetOldPassword;
    @BindView(R.id.ll_confirm_password)
    LinearLayout mLlConfirmPassword;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.cb_verification_code)
    CountdownButton mCbVerificationCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout mLlVerificationCode;
    @BindView(R.id.cb_show_old_password)
    CheckBox mCbShowOldPassword;
    @BindView(R.id.cb_show_new_password)
    CheckBox mCbShowNewPassword;
    @BindView(R.id.cb_show_confirm_password)
    CheckBox mCbShowConfirmPassword;

    /**
     * Snapshots of the four inputs, taken on each save tap; the submit methods read these and not
     * the EditTexts, and they stay null until the first save.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String verificationCode;

    /**
     * Assigned only from the checkIsSetPassword response, so until that arrives any typing or save
     * tap takes the set-password path.
     */
    private boolean isPasswordSet = false;
    /**
     * 是否通过验证码设置密码
     */
    private boolean forgetPasswordMode = false;

    /**
     * Holds the Md5Utils.sign result for the last code returned by encryptSmsCode.
     * sendVerificationCode sends it as "code", so it must be assigned before that call.
     */
    private String validateCode = "";

    /**
     * 获取加密的短信验证码并发送
     */
    private void refreshUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // The area code and the number are joined into one string here, while sendVerificationCode
        // sends them as separate keys.
        map.put("tel", AccountUtils.getAreaCode(this) + AccountUtils.getTel(this));
        Flowable observable = ApiClient.getService().encryptSmsCode(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<SmsCodeBean.DataBean> subscriber = new DialogSubscriber<SmsCodeBean.DataBean>(loadingDialog) {
            @Override
            public void onSuccess(SmsCodeBean.DataBean valueBean) {
                // The returned code is passed through Md5Utils.sign before it is stored, and
                // sendVerificationCode is called only after that, so the send request always
                // carries the newest signature.
                validateCode = Md5Utils.sign(valueBean.getCode());
                sendVerificationCode();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Besides the signed code, the request carries the area code, the bare phone number and
        // the device IMEI from DeviceUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("code", validateCode);
        map.put("areaCode", AccountUtils.getAreaCode(this));
        map.put("loginName", AccountUtils.getTel(this));
        map.put("unique", DeviceUtils.getImei());

        Flowable observable = ApiClient.getService().smsVerificationCode(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                // The countdown starts only once the server accepts the send; on failure the
                // button stays ready to tap again.
                mCbVerificationCode.startCountdown();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * 提交修改密码
     */
    private void submitModifyPassword() {
        // Each failed check shows one toast and returns, so only the first problem is reported;
        // with both old and new empty, the user sees only input_old_password.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showLongRes(R.string.input_old_password);
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showLongRes(R.string.input_new_password);
            return;
        }

        if (!PasswordRules.isLengthValid(newPassword)) {
            ToastUtils.showLongRes(R.string.password_length_not_match);
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showLongRes(R.string.input_new_password_again);
            return;
        }

        // Match is checked before the old-versus-new rule; old "abc123" with new and confirm both
        // "abc123" passes this check and is then refused by the next one.
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showLongRes(R.string.two_password_differ);
            return;
        }
        if (oldPassword.equals(newPassword)) {
            ToastUtils.showLongRes(R.string.new_old_password_can_not_be_same);
            return;
        }

        // The passwords go into the map as typed; nothing here hashes them, unlike the SMS code.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(this));
        map.put("oldPwd", oldPassword);
        map.put("newPwd", newPassword);

        Flowable observable = ApiClient.getService().modifyPassword(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<AccountBean> subscriber = new DialogSubscriber<AccountBean>(loadingDialog) {
            @Override
            public void onSuccess(AccountBean accountBean) {
                finishWithSuccess();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * 忘记密码时提交修改密码
     */
    private void submitForgetPassword() {
        // Only the length is checked here, because the confirm row is hidden in this mode and
        // afterTextChanged keeps save disabled while the new password or the code is empty.
        if (!PasswordRules.isLengthValid(newPassword)) {
            ToastUtils.showLongRes(R.string.password_length_not_match);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("password", newPassword);
        // This is the code the user typed, not the signed validateCode used to request the SMS.
        map.put("validateCode", verificationCode);
        Flowable observable = ApiClient.getService().newForgetPassword(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                finishWithSuccess();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * 提交设置密码
     */
    private void submitSetPassword() {
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showLongRes(R.string.input_new_password);
            return;
        }

        if (!PasswordRules.isLengthValid(newPassword)) {
            ToastUtils.showLongRes(R.string.password_length_not_match);
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showLongRes(R.string.input_new_password_again);
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showLongRes(R.string.two_password_differ);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // confirmPassword is sent, and it equals newPassword once the check above has passed.
        map.put("password", confirmPassword);
        Flowable observable = ApiClient.getService().setPasswordWithNoPassword(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {

            @Override
            public void onSuccess(EmptyBean emptyBean) {
                finishWithSuccess();
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * 成功返回的处理方法
     */
    private void finishWithSuccess() {
        // All three submit paths end here, so setting, changing and resetting show the same
        // success toast.
        ToastUtils.showLongRes(R.string.set_password_success);
        finish();
    }

    /**
     * 弹出Dialog询问是否发送短信验证码
     */
    private void showConfirmDialog() {
        // The dialog is not cancelable and ignores outside touches, so only its cancel and send
        // buttons close it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_confirm_view, false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        final MaterialDialog dialog = builder.show();
        View customView = dialog.getCustomView();
        if (customView != null) {
            TextView tvContent = customView.findViewById(R.id.tv_content);
            TextView tvCancel = customView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = customView.findViewById(R.id.tv_confirm);
            // The stored phone number is put into the format string so the user sees where the
            // code will go.
            tvContent.setText(String.format(getString(R.string.send_v_code_tip_while_reset_password_plus),
                    AccountUtils.getTel(this)));

            tvConfirm.setText(getString(R.string.send));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入通过验证码设置密码模式
                    forgetPasswordMode = true;
                    // Hiding the old and confirm rows leaves only the new password and the code,
                    // the two values submitForgetPassword sends.
                    mLlOldPassword.setVisibility(View.GONE);
                    mLlConfirmPassword.setVisibility(View.GONE);
                    mLlVerificationCode.setVisibility(View.VISIBLE);

                    // 根据输入更新按钮状态
                    mTvSave.setEnabled(!(TextUtils.isEmpty(mEtNewPassword.getText().toString())
                            || TextUtils.isEmpty(mEtVerificationCode.getText().toString())));
                    dialog.dismiss();
                    // The dialog closes before the request starts, and refreshUserInfo then
                    // fetches and sends the SMS code.
                    refreshUserInfo();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViews() {
        showLoading();
        // One watcher serves all four fields, and afterTextChanged rereads every field whatever
        // field changed.
        mEtOldPassword.addTextChangedListener(this);
        mEtNewPassword.addTextChangedListener(this);
        mEtConfirmPassword.addTextChangedListener(this);
        mEtVerificationCode.addTextChangedListener(this);

        // Only the three password fields get a show or hide toggle; the code field keeps its
        // layout input type.
        bindPasswordToggle(mCbShowOldPassword, mEtOldPassword);
        bindPasswordToggle(mCbShowNewPassword, mEtNewPassword);
        bindPasswordToggle(mCbShowConfirmPassword, mEtConfirmPassword);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        // The password-state check is keyed by the stored WeChat code, not by the user id used in
        // modifyPassword.
        map.put("code", AccountUtils.getWechatCode(this));

        Flowable observable = ApiClient.getService().checkIsSetPassword(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle());
        DialogSubscriber<CheckIsSetPassword> subscriber = new DialogSubscriber<CheckIsSetPassword>(loadingDialog) {

            @Override
            public void onSuccess(CheckIsSetPassword checkIsSetPassword) {
                // When false, the old-password row and the forgot link are left as the layout sets
                // them; only this branch shows them.
                isPasswordSet = checkIsSetPassword.isIsSetPassword();
                if (isPasswordSet) {
                    mLlOldPassword.setVisibility(View.VISIBLE);
                    mEtOldPassword.requestFocus();
                    mTvForgetOldPassword.setVisibility(View.VISIBLE);
                }
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.title_modify_password);
    }

    /**
     * Reached through the listeners that ModifyPasswordActivity_ViewBinding attaches to these
     * three views.
     */
    @OnClick({R.id.tv_save, R.id.tv_forget_old_password, R.id.cb_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_verification_code:
                // Tapping resend repeats the whole chain: a new code is fetched and signed, and
                // the request is sent again.
                refreshUserInfo();
                break;
            case R.id.tv_forget_old_password:
                showConfirmDialog();
                break;
            case R.id.tv_save:
                // All four are read even when hidden; a hidden field keeps any text typed before
                // the mode switch.
                oldPassword = mEtOldPassword.getText().toString();
                newPassword = mEtNewPassword.getText().toString();
                confirmPassword = mEtConfirmPassword.getText().toString();
                verificationCode = mEtVerificationCode.getText().toString();
                // forgetPasswordMode is tested first, so after the dialog the reset path wins even
                // when isPasswordSet is true.
                if (forgetPasswordMode) {
                    submitForgetPassword();
                } else {
                    if (isPasswordSet) {
                        submitModifyPassword();
                    } else {
                        submitSetPassword();
                    }
                }
                break;
        }
    }

    private void bindPasswordToggle(CheckBox checkBox, final EditText editText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The visible state sets only the variation flag, while the hidden state joins
                    // TYPE_CLASS_TEXT with the password variation.
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type is followed by moving the cursor to the end of the text;
                // this is skipped when the field is empty.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }

    /**
     * Left empty; the button state needs only the final text, which afterTextChanged reads.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Required fields are code mode: new and code; change mode: old, new and confirm; set
        // mode: new and confirm. With a password set, old and new filled but confirm empty keeps
        // save disabled.
        if (forgetPasswordMode) {
            mTvSave.setEnabled(!(TextUtils.isEmpty(mEtNewPassword.getText().toString())
                    || TextUtils.isEmpty(mEtVerificationCode.getText().toString())));
        } else if (isPasswordSet) {
            mTvSave.setEnabled(!(TextUtils.isEmpty(mEtOldPassword.getText().toString())
                    || TextUtils.isEmpty(mEtNewPassword.getText().toString())
                    || TextUtils.isEmpty(mEtConfirmPassword.getText().toString())));
        } else {
            mTvSave.setEnabled(!(TextUtils.isEmpty(mEtNewPassword.getText().toString())
                    || TextUtils.isEmpty(mEtConfirmPassword.getText().toString())));
        }
    }
}
