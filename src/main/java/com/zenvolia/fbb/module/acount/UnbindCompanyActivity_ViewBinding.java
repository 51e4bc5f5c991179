/*
 * Connects UnbindCompanyActivity's view fields to views in its layout and sends clicks on the
 * confirm button to onViewClicked. The constructor looks up each required id in the given root
 * view and assigns the typed view to the matching field. unbind clears those fields and the click
 * listener, and it may run only once.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class UnbindCompanyActivity_ViewBinding implements Unbinder {
  private UnbindCompanyActivity target;

  private View confirmView;

  public UnbindCompanyActivity_ViewBinding(final UnbindCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'mTvCompanyInfo'", TextView.class);
    // The confirm button is both a field and a click source, so it is also kept in confirmView,
    // which lets unbind detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener filters out rapid repeat taps before it forwards the click, so a
    // double tap does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'mTvStoreStatus'", TextView.class);
    target.mTvShowTab = Utils.findRequiredViewAsType(source, R.id.tv_show_tab, "field 'mTvShowTab'", TextView.class);
  }

  @Override
  public void unbind() {
    UnbindCompanyActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvCompanyInfo = null;
    target.mTvConfirm = null;
    target.mTvStoreStatus = null;
    target.mTvShowTab = null;

    // Removing the listener drops the reference the button holds to this binding and, through it,
    // to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
