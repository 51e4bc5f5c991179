/*
 * Wires a SignInActivity to its inflated view tree. The constructor finds the toolbar, the
 * background image and the two input boxes by id, casts each to its field type and stores it on
 * the target. Clicks on the sign-in button and on the forget-password text go to the target's
 * onViewClicked. unbind can undo this once: it clears the target's fields and both click
 * listeners.
 */
package com.zenvolia.fbb.module.acount;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a second unbind then finds null and throws.
   */
  private SignInActivity target;

  /**
   * Kept only so unbind can remove its click listener; the target has no field for this button.
   */
  private View viewBtnSignIn;

  private View viewTvForgetPassword;

  /**
   * source must contain every id looked up here: findRequiredView fails with the quoted
   * description when an id is missing, and castView fails when a view is not of the stated class.
   */
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_sign_in_background, "field 'mIvSignInBackground'");
    target.mIvSignInBackground = Utils.castView(view, R.id.iv_sign_in_background, "field 'mIvSignInBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onViewClicked'");
    viewBtnSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views forward to the one onViewClicked, which tells them apart by view
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Copying the field to a local first lets the field be cleared at once while the local still
    // reaches the target's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvSignInBackground = null;
    target.mEtPhone = null;
    target.mEtPassword = null;

    // Removing the listeners drops the anonymous classes that capture the target, so later taps no
    // longer reach the activity.
    viewBtnSignIn.setOnClickListener(null);
    viewBtnSignIn = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
  }
}
