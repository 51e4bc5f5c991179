/*
 * Binds the views of the repeat-customer screen. The constructor finds each required view by id
 * under source and assigns it to the matching activity field, and unbind sets all those fields
 * back to null. No click handlers are attached here, so unbind only clears fields.
 */
package com.zenvolia.fbb.module.customer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class RepeatCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the null check in unbind relies on this.
   */
  private RepeatCustomerActivity target;

  public RepeatCustomerActivity_ViewBinding(RepeatCustomerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, with the field
    // name in the message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvRepeatCustomer = Utils.findRequiredViewAsType(source, R.id.rv_repeat_customer, "field 'mRvRepeatCustomer'", RecyclerView.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mTvTipRepeatCustomer = Utils.findRequiredViewAsType(source, R.id.tv_tip_repeat_customer, "field 'mTvTipRepeatCustomer'", TextView.class);
  }

  @Override
  public void unbind() {
    RepeatCustomerActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws rather than repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mIvToolbarMenu = null;
    target.mToolbar = null;
    target.mRvRepeatCustomer = null;
    target.mIvTips = null;
    target.mTvTip = null;
    target.mRlTips = null;
    target.mTvTipRepeatCustomer = null;
  }
}
