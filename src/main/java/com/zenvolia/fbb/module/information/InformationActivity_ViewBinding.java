/*
 * Links InformationActivity's back icon, toolbar title, tab layout and pager fields to views in
 * the given root by id, and sets them back to null on unbind. If a view is missing or of another
 * type, its lookup throws an exception naming the field.
 */
package com.zenvolia.fbb.module.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.google.android.material.tabs.TabLayout;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mVpInformation'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, so a second call throws before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTabLayout = null;
    target.mVpInformation = null;
  }
}
