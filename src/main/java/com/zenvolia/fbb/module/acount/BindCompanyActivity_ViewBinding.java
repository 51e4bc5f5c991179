/*
 * Connects BindCompanyActivity's layout views to its fields and click handler. The constructor
 * finds four views with their expected types and gives the save view two roles, Button field and
 * click target, while the company-link view is only a click target. Both clicks go through
 * DebouncingOnClickListener to onViewClicked, which drops a click that comes before the previous
 * one is handled. unbind nulls the fields, removes both click listeners and throws if called a
 * second time.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class BindCompanyActivity_ViewBinding implements Unbinder {
  private BindCompanyActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View submitView;
  private View companyView;

  public BindCompanyActivity_ViewBinding(final BindCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtAgentCompanyNumber = Utils.findRequiredViewAsType(source, R.id.et_agent_company_number, "field 'mEtAgentCompanyNumber'", EditText.class);
    // Found untyped first because the same view is both cast to the Button field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_company, "method 'onViewClicked'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mEtRealName = null;
    target.mEtAgentCompanyNumber = null;
    target.mTvSave = null;

    // Removing the listeners stops later clicks from calling onViewClicked on an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
