/*
 * Binds five views of the application records screen into the MyApplyActivity fields by id and
 * checked type, failing at construction on any id missing from the layout. unbind clears those
 * fields again and may be called only once per binding.
 */
package com.zenvolia.fbb.module.order.activity;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class MyApplyActivity_ViewBinding implements Unbinder {
    private MyApplyActivity target;

    public MyApplyActivity_ViewBinding(MyApplyActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", VectorCompatTextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpApplyHistory = Utils.findRequiredViewAsType(source, R.id.vp_apply_history, "field 'mVpApplyHistory'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyApplyActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so code must not touch them once the
        // activity is unbound.
        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mVpApplyHistory = null;
    }
}
