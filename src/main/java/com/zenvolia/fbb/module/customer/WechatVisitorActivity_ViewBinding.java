/*
 * Connects the activity's annotated view fields to views found under a source view, and routes
 * clicks on the toolbar menu view to onViewClicked through a DebouncingOnClickListener. The
 * constructor does all lookups, and a required lookup fails if its id is missing or the view has
 * the wrong type. unbind undoes this once: it nulls the fields and detaches the click listener.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;

public class WechatVisitorActivity_ViewBinding implements Unbinder {
  private WechatVisitorActivity target;

  private View menuView;

  public WechatVisitorActivity_ViewBinding(WechatVisitorActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The menu view is kept in menuView so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
    target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", VectorCompatTextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'", DropDownLayout.class);
  }

  @Override
  public void unbind() {
    WechatVisitorActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mTvTotalCount = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
    target.mDropDownLayout = null;

    // Removing the listener drops the anonymous click handler, which captures target.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
