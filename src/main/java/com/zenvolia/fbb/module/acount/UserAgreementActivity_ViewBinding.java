/*
 * Binds a UserAgreementActivity to its view tree. It finds five views by id, casts each one and
 * stores it in the target's fields. No click listeners are set, so unbind only clears those fields
 * and its own target reference.
 */
package com.zenvolia.fbb.module.acount;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a second unbind then finds null and throws.
   */
  private UserAgreementActivity target;

  /**
   * Each lookup fails with the quoted field name when the id is missing from source or the view is
   * not of the stated class.
   */
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'");
    target.mIvToolbarMenu = Utils.castView(view, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'mUserAgreement'");
    target.mUserAgreement = Utils.castView(view, R.id.user_agreement, "field 'mUserAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_user_agreement, "field 'mActivityUserAgreement'");
    target.mActivityUserAgreement = Utils.castView(view, R.id.activity_user_agreement, "field 'mActivityUserAgreement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even this first call marks the binding as
    // spent.
    this.target = null;

    target.mToolbarTitle = null;
    target.mIvToolbarMenu = null;
    target.mToolbar = null;
    target.mUserAgreement = null;
    target.mActivityUserAgreement = null;
  }
}
