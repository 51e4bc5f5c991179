/*
 * Binds the building file screen's back icon, toolbar title, toolbar menu text and list from an
 * inflated view into the activity's fields, and clears them again on unbind.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class BuildingFileActivity_ViewBinding implements Unbinder {
  private BuildingFileActivity target;

  public BuildingFileActivity_ViewBinding(BuildingFileActivity target, View source) {
    this.target = target;

    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuildingFileActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail with
    // IllegalStateException instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mRvList = null;
  }
}
