/*
 * Looks up the four views of SimpleReportActivity's layout by id and assigns them to its fields,
 * then sets those fields to null on unbind. Each lookup fails at once if its view is missing or
 * has another type, and a second unbind throws because the target is already cleared.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SimpleReportActivity_ViewBinding implements Unbinder {
  private SimpleReportActivity target;

  public SimpleReportActivity_ViewBinding(SimpleReportActivity target, View source) {
    this.target = target;

    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SimpleReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
