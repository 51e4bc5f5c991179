/*
 * Wires a SignUpActivity to its inflated view tree. The constructor finds nine views by id, casts
 * each to its field type and stores it on the target. Four of them also forward clicks to the
 * target's onViewClicked: the background image, the sign-up button, the agreement text and the
 * get-code button. unbind reverses all of this once, clearing the nine fields and removing the
 * four listeners.
 */
package com.zenvolia.fbb.module.acount;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a second unbind then finds null and throws.
   */
  private SignUpActivity target;

  /**
   * One saved view for each clickable id, so unbind can remove exactly the listeners set here.
   */
  private View viewIvSignInBackground;

  private View viewBtnSignUp;

  private View viewUserProtocol;

  private View viewSmsVerificationCode;

  /**
   * source must contain every id below, and each view must be of the stated class, or
   * findRequiredView or castView fails with the quoted description.
   */
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so one lookup serves both, and the description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.iv_sign_in_background, "field 'mIvSignInBackground' and method 'onViewClicked'");
    target.mIvSignInBackground = Utils.castView(view, R.id.iv_sign_in_background, "field 'mIvSignInBackground'", ImageView.class);
    viewIvSignInBackground = view;
    // All four listeners call the same onViewClicked, which branches on the view id, so the ids
    // here must match that switch's cases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = Utils.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'mBtnSignUp'", Button.class);
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "field 'mUserProtocol' and method 'onViewClicked'");
    target.mUserProtocol = Utils.castView(view, R.id.user_protocol, "field 'mUserProtocol'", TextView.class);
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_verification_code, "field 'mSmsVerificationCode' and method 'onViewClicked'");
    target.mSmsVerificationCode = Utils.castView(view, R.id.sms_verification_code, "field 'mSmsVerificationCode'", CountdownButton.class);
    viewSmsVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before any view is touched.
    this.target = null;

    target.mIvSignInBackground = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEtPhone = null;
    target.mEtVerificationCode = null;
    target.mEtPassword = null;
    target.mBtnSignUp = null;
    target.mUserProtocol = null;
    target.mSmsVerificationCode = null;

    // Removing the listeners drops their captured target, so a tap after unbind cannot reach the
    // activity.
    viewIvSignInBackground.setOnClickListener(null);
    viewIvSignInBackground = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewSmsVerificationCode.setOnClickListener(null);
    viewSmsVerificationCode = null;
  }
}
