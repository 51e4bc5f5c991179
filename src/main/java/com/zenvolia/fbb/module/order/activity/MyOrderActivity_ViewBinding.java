/*
 * Binds five views of the order screen into the MyOrderActivity fields by id and checked type, so
 * a missing id or a wrong widget type fails at construction. unbind clears those fields once.
 */
package com.zenvolia.fbb.module.order.activity;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpApplyHistory = Utils.findRequiredViewAsType(source, R.id.vp_apply_history, "field 'mVpApplyHistory'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        // unbind nulls target first, so a repeated call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are null from here on and must not be used after unbinding.
        target.mToolbarTitle = null;
        target.mIvToolbarMenu = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mVpApplyHistory = null;
    }
}
