/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up every view the activity
 * uses, stores each one in the matching activity field, and sends clicks on the SMS button, the
 * confirm button and the country row to onViewClicked. unbind reverses this by clearing the fields
 * and removing the listeners, and it may run only once.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;

/**
 * @description 忘记密码 ViewBinding
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call be detected.
     */
    private ForgetPasswordActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View viewSmsVerificationCode;
    private View viewBtnConfirm;
    private View viewLlCountryNumber;

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the layout lacks the id, so
        // a layout change that drops a view surfaces here.
        target.mIvSignInBackground = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_background, "field 'mIvSignInBackground'", ImageView.class);
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        // The SMS button is both a field and a click source, so it is found as a plain View first,
        // then cast and wired.
        view = Utils.findRequiredView(source, R.id.sms_verification_code, "field 'mSmsVerificationCode' and method 'onViewClicked'");
        target.mSmsVerificationCode = Utils.castView(view, R.id.sms_verification_code, "field 'mSmsVerificationCode'", CountdownButton.class);
        viewSmsVerificationCode = view;
        // The debouncing listener drops rapid repeat clicks, which keeps double taps from starting
        // the request chain twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvCountryNumber = Utils.findRequiredViewAsType(source, R.id.tv_country_number, "field 'mTvCountryNumber'", TextView.class);
        // The country row is wired for clicks only and has no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_country_number, "method 'onViewClicked'");
        viewLlCountryNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSignInBackground = null;
        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mEtPhone = null;
        target.mEtVerificationCode = null;
        target.mSmsVerificationCode = null;
        target.mEtPassword = null;
        target.mBtnConfirm = null;
        target.mTvCountryNumber = null;

        // Removing the listeners stops clicks after unbind from reaching the activity.
        viewSmsVerificationCode.setOnClickListener(null);
        viewSmsVerificationCode = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewLlCountryNumber.setOnClickListener(null);
        viewLlCountryNumber = null;
    }
}
