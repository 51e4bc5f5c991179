/*
 * Connects SelectBuildingActivity to its layout. The constructor looks up each view by id and
 * stores it in the matching field of the activity. It also attaches click handlers to the counter
 * and the confirm button, and both handlers call onViewClicked. unbind reverses this once,
 * clearing the fields and listeners, and a second call throws.
 */
package com.zenvolia.fbb.module.order.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SelectBuildingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null then, which is how a repeated unbind is detected.
   */
  private SelectBuildingActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewSelectedCount;

  private View viewBtnConfirm;

  public SelectBuildingActivity_ViewBinding(final SelectBuildingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvAddBuilding = Utils.findRequiredViewAsType(source, R.id.rv_add_building, "field 'mRvAddBuilding'", RecyclerView.class);
    // Looked up as a plain View first so that the same reference can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.selected_count, "field 'mSelectedCount' and method 'onViewClicked'");
    target.mSelectedCount = Utils.castView(view, R.id.selected_count, "field 'mSelectedCount'", TextView.class);
    viewSelectedCount = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap on confirm gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectBuildingActivity target = this.target;
    // Calling unbind a second time fails at once instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mIvToolbarMenu = null;
    target.mToolbar = null;
    target.mRvAddBuilding = null;
    target.mSelectedCount = null;
    target.mBtnConfirm = null;
    target.mSwipeRefreshLayout = null;
    target.mIvTips = null;
    target.mTvTip = null;
    target.mRlTips = null;

    // Detaching the listeners stops the views from keeping handlers that refer to the activity.
    viewSelectedCount.setOnClickListener(null);
    viewSelectedCount = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
