/*
 * Looks up the toolbar, back icon, tab layout and pager by id in the given root view and stores
 * them in the activity's fields; unbind clears them. Each lookup must succeed, with the quoted
 * field name used to describe a missing or wrongly typed view.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.google.android.material.tabs.TabLayout;

public class RewardRecordActivity_ViewBinding implements Unbinder {
  private RewardRecordActivity target;

  public RewardRecordActivity_ViewBinding(RewardRecordActivity target, View source) {
    this.target = target;

    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'vpInformation'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RewardRecordActivity target = this.target;
    // A second unbind throws, because the first sets target to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonBack = null;
    target.toolbarTitle = null;
    target.tabLayout = null;
    target.vpInformation = null;
  }
}
