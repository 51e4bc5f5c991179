/*
 * Connects BindPhoneNumberActivity's annotated fields to views in the given layout and routes
 * clicks on the country row, code button and submit button to its onViewClicked. The constructor
 * looks up each required view by ID, casts it to the field type and keeps the clickable views.
 * unbind clears the activity's fields and click listeners, and may be called only once.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;

/**
 * Keeps the target and the three clickable views so that unbind can detach their listeners.
 */
public class BindPhoneNumberActivity_ViewBinding implements Unbinder {

    private BindPhoneNumberActivity target;
    /**
     * Held only so that unbind can remove this view's click listener.
     */
    private View viewVerificationCode;
    private View viewCountryNumber;
    private View viewLogin;

    /**
     * Every lookup is required; a missing ID or a view of the wrong type fails here, and the
     * description string names the affected field.
     */
    public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        target.mTvCountryNumber = Utils.findRequiredViewAsType(source, R.id.tv_country_number, "field 'mTvCountryNumber'", TextView.class);
        // This view is both a field and a click source, so it is looked up first and then cast,
        // and the raw view is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.ll_country_number, "field 'mLlCountryNumber' and method 'onViewClicked'");
        target.mLlCountryNumber = Utils.castView(view, R.id.ll_country_number, "field 'mLlCountryNumber'", LinearLayout.class);
        viewCountryNumber = view;
        // The debouncing listener routes the click to onViewClicked, which decides the action by
        // view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", ClearEditText.class);
        target.mEtVerificationCodePassword = Utils.findRequiredViewAsType(source, R.id.et_verification_code_password, "field 'mEtVerificationCodePassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.cb_verification_code, "field 'mCbVerificationCode' and method 'onViewClicked'");
        target.mCbVerificationCode = Utils.castView(view, R.id.cb_verification_code, "field 'mCbVerificationCode'", CountdownButton.class);
        viewVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneNumberActivity target = this.target;
        // A second call fails, because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mTvCountryNumber = null;
        target.mLlCountryNumber = null;
        target.mEtPhoneNumber = null;
        target.mEtVerificationCodePassword = null;
        target.mCbVerificationCode = null;
        target.mTvLogin = null;

        // The listeners are removed so that the views no longer reference the activity after
        // unbinding.
        viewCountryNumber.setOnClickListener(null);
        viewCountryNumber = null;
        viewVerificationCode.setOnClickListener(null);
        viewVerificationCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
