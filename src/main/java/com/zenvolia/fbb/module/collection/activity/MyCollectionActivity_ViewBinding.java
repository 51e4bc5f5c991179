/*
 * Binds the four views MyCollectionActivity marks with @BindView: the constructor looks each one
 * up by id in the source view and stores it in the activity's field, and unbind nulls those fields
 * again. Unbinding works only once, because the target reference is cleared first and a second
 * call throws.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.google.android.material.tabs.TabLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
    private MyCollectionActivity target;

    public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type.
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mVpInformation'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mTabLayout = null;
        target.mVpInformation = null;
    }
}
