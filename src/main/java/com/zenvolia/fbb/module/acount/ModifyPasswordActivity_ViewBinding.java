/*
 * Connects ModifyPasswordActivity's annotated fields to views found in a source hierarchy and
 * sends clicks on save, forgot and verification code to onViewClicked; unbind undoes it. The
 * constructor looks up each id as required and casts it to the field's declared type. The three
 * clickable views are also kept here so unbind can detach their listeners. unbind can run once: it
 * clears target first, and a second call throws.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.CountdownButton;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind uses this to detect a repeated call.
   */
  private ModifyPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewSave;

  private View viewForgetOldPassword;

  private View viewVerificationCode;

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or of another type, and its message
    // names the field, so a layout mismatch shows up when binding.
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mLlOldPassword = Utils.findRequiredViewAsType(source, R.id.ll_old_password, "field 'mLlOldPassword'", LinearLayout.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    // The clickable views are found and cast in two steps because the same View also receives a
    // listener; the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", Button.class);
    viewSave = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on save does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_old_password, "field 'mTvForgetOldPassword' and method 'onViewClicked'");
    target.mTvForgetOldPassword = Utils.castView(view, R.id.tv_forget_old_password, "field 'mTvForgetOldPassword'", TextView.class);
    viewForgetOldPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ll_confirm_password, "field 'mLlConfirmPassword'", LinearLayout.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_verification_code, "field 'mCbVerificationCode' and method 'onViewClicked'");
    // The cast to CountdownButton is what lets onSuccess in sendVerificationCode call
    // startCountdown on this field.
    target.mCbVerificationCode = Utils.castView(view, R.id.cb_verification_code, "field 'mCbVerificationCode'", CountdownButton.class);
    viewVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'mLlVerificationCode'", LinearLayout.class);
    target.mCbShowOldPassword = Utils.findRequiredViewAsType(source, R.id.cb_show_old_password, "field 'mCbShowOldPassword'", CheckBox.class);
    target.mCbShowNewPassword = Utils.findRequiredViewAsType(source, R.id.cb_show_new_password, "field 'mCbShowNewPassword'", CheckBox.class);
    target.mCbShowConfirmPassword = Utils.findRequiredViewAsType(source, R.id.cb_show_confirm_password, "field 'mCbShowConfirmPassword'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Throws a clear error instead of failing on the nulled fields when unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no views after
    // unbind.
    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mEtOldPassword = null;
    target.mLlOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;
    target.mTvSave = null;
    target.mTvForgetOldPassword = null;
    target.mLlConfirmPassword = null;
    target.mEtVerificationCode = null;
    target.mCbVerificationCode = null;
    target.mLlVerificationCode = null;
    target.mCbShowOldPassword = null;
    target.mCbShowNewPassword = null;
    target.mCbShowConfirmPassword = null;

    // The anonymous listeners capture the final target parameter, so they are detached so the
    // views no longer hold the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewForgetOldPassword.setOnClickListener(null);
    viewForgetOldPassword = null;
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
  }
}
