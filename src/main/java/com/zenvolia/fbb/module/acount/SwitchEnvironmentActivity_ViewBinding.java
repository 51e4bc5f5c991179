/*
 * Binds SwitchEnvironmentActivity's fields to views found by id in the source hierarchy. Clicks on
 * the toolbar menu text and on the "other" row go through debounced listeners to onViewClicked,
 * which tells them apart by view id. Those two views are kept in fields so unbind can detach their
 * listeners. The back icon is bound as a field only, with no listener here. unbind nulls all eight
 * fields and throws if it is called a second time.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SwitchEnvironmentActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views. unbind sets this to null, and that null is the sign that
     * bindings were already cleared.
     */
    private SwitchEnvironmentActivity target;

    /**
     * Views that carry click listeners; they are referenced here only so unbind can clear those
     * listeners.
     */
    private View menuView;
    private View otherView;

    public SwitchEnvironmentActivity_ViewBinding(final SwitchEnvironmentActivity target, View source) {
        this.target = target;

        View view;
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The description names both the field and the handler, so a missing view reports both in
        // the exception message.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mRbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
        // The row's LinearLayout gets the listener, so a tap anywhere on the row reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_other, "field 'mRlOther' and method 'onViewClicked'");
        target.mRlOther = Utils.castView(view, R.id.rl_other, "field 'mRlOther'", LinearLayout.class);
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtIPAddress = Utils.findRequiredViewAsType(source, R.id.et_ip_address, "field 'mEtIPAddress'", EditText.class);
        target.mEtPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mEtPort'", EditText.class);
    }

    @Override
    public void unbind() {
        SwitchEnvironmentActivity target = this.target;
        // The target is read and cleared first, which makes a second unbind fail immediately
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mRvList = null;
        target.mRbOther = null;
        target.mRlOther = null;
        target.mEtIPAddress = null;
        target.mEtPort = null;

        menuView.setOnClickListener(null);
        menuView = null;
        otherView.setOnClickListener(null);
        otherView = null;
    }
}
