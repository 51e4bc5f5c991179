/*
 * Wires the five annotated view fields of NewTodoListActivity to views found in the given source
 * view, and clears them again on unbind. The constructor fills every field. unbind works only
 * once, because it nulls the stored target first, so a second call throws IllegalStateException.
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

public class NewTodoListActivity_ViewBinding implements Unbinder {
    private NewTodoListActivity target;

    public NewTodoListActivity_ViewBinding(NewTodoListActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from source or the
        // view is not of the given class.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpTodoList = Utils.findRequiredViewAsType(source, R.id.vp_todo_list, "field 'mVpTodoList'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewTodoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mIvToolbarMenu = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mVpTodoList = null;
    }
}
