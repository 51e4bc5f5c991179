/*
 * Binds UnRegisterAccountActivity's five fields to views found by id under the source view. Clicks
 * on the toolbar submit text and the get-code countdown button both go through debounced listeners
 * to the activity's onClick, which tells them apart by view id. Those two views are kept in fields
 * so unbind can detach the listeners. unbind nulls every bound field and throws if it runs twice.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.CountdownButton;

public class UnRegisterAccountActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets this to null, which serves as the marker that the bindings
     * were already released.
     */
    private UnRegisterAccountActivity target;

    /**
     * Views holding click listeners, kept only so unbind can clear them.
     */
    private View menuView;
    private View getCodeView;

    public UnRegisterAccountActivity_ViewBinding(final UnRegisterAccountActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'tvToolbarMenu' and method 'onClick'");
        target.tvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'", TextView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUserAlert = Utils.findRequiredViewAsType(source, R.id.tv_user_alert, "field 'tvUserAlert'", TextView.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // The view is cast to CountdownButton, so the activity can start its countdown after the
        // SMS request succeeds. A view of another type fails the cast at bind time.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mSmsVerificationCode' and method 'onClick'");
        target.mSmsVerificationCode = Utils.castView(view, R.id.tv_getCode, "field 'mSmsVerificationCode'", CountdownButton.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UnRegisterAccountActivity target = this.target;
        // Clearing the target before touching any view makes a repeated unbind throw at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvToolbarMenu = null;
        target.tvUserAlert = null;
        target.etVerificationCode = null;
        target.mSmsVerificationCode = null;

        // Detaching the listeners stops the views from calling onClick on an activity whose fields
        // are already null.
        menuView.setOnClickListener(null);
        menuView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
