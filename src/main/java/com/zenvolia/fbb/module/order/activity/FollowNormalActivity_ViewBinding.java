/*
 * Connects FollowNormalActivity's annotated fields and click handler to the views inside a given
 * source view, and undoes that in unbind. The constructor fills the title, menu and remark fields.
 * It attaches a debouncing click listener to the menu view that forwards to onViewClicked, and
 * keeps that view so unbind can detach the listener.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class FollowNormalActivity_ViewBinding implements Unbinder {

    private FollowNormalActivity target;

    private View toolbarMenuView;

    public FollowNormalActivity_ViewBinding(final FollowNormalActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // One lookup serves both the field and the click listener, so the description names both;
        // it appears in the error raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        toolbarMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        FollowNormalActivity target = this.target;
        // Unbinding works only once: target is cleared below, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mEtRemark = null;

        toolbarMenuView.setOnClickListener(null);
        toolbarMenuView = null;
    }
}
