/*
 * Attaches SelectContactActivity's back icon, toolbar title, contact list, index letter view and
 * side bar to the views with matching ids under the given root. Each view must exist and have the
 * declared type. unbind drops the activity reference and nulls all five fields, and calling it
 * again throws IllegalStateException.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.contract.view.SideBar;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the view is missing or of another
    // type, so a layout change to these ids shows up when the views are bound.
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'mRvContact'", RecyclerView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", TextView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mRvContact = null;
    target.mIndex = null;
    target.mSidebar = null;
  }
}
