/*
 * Wires the verification-code login screen's views to fields of VerificationCodeLoginActivity and
 * routes clicks on four views to its shared onViewClicked(View). These are the code-request
 * button, the login button, the login-mode switch and the country-number row. The constructor
 * finds each view by id under the source view, casting it to the field's type, and keeps the
 * clickable views so unbind can detach their listeners. unbind clears all fourteen fields and the
 * four listeners, and throws if called again.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.CountdownButton;

public class VerificationCodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private VerificationCodeLoginActivity target;

  /**
   * These four fields exist only to remove click listeners in unbind; each listener captures the
   * activity.
   */
  private View viewVerificationCode;

  private View viewLogin;

  private View viewSwitchLoginMode;

  private View viewCountryNumber;

  public VerificationCodeLoginActivity_ViewBinding(final VerificationCodeLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    target.mTvCountryNumber = Utils.findRequiredViewAsType(source, R.id.tv_country_number, "field 'mTvCountryNumber'", TextView.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", ClearEditText.class);
    // The code or password input uses the same ClearEditText type as the phone field.
    target.mEtVerificationCodePassword = Utils.findRequiredViewAsType(source, R.id.et_verification_code_password, "field 'mEtVerificationCodePassword'", ClearEditText.class);
    // The code-request view is cast to CountdownButton, so the layout must declare that type under
    // this id or the cast fails with an error naming mCbVerificationCode.
    view = Utils.findRequiredView(source, R.id.cb_verification_code, "field 'mCbVerificationCode' and method 'onViewClicked'");
    target.mCbVerificationCode = Utils.castView(view, R.id.cb_verification_code, "field 'mCbVerificationCode'", CountdownButton.class);
    viewVerificationCode = view;
    // Clicks pass through the Butter Knife debouncing listener, so a fast double tap on the code
    // button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_login_mode, "field 'mTvSwitchLoginMode' and method 'onViewClicked'");
    target.mTvSwitchLoginMode = Utils.castView(view, R.id.tv_switch_login_mode, "field 'mTvSwitchLoginMode'", TextView.class);
    viewSwitchLoginMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The show-password box, hint, agreement checkbox and agreement layout are bound as fields
    // only; any reaction to them is not set up here.
    target.mCbShowPassword = Utils.findRequiredViewAsType(source, R.id.cb_show_password, "field 'mCbShowPassword'", CheckBox.class);
    target.mTvShowHint = Utils.findRequiredViewAsType(source, R.id.tv_show_hint, "field 'mTvShowHint'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layoutAgree'", LinearLayout.class);
    // The country-number row has no field in the activity; it exists here only to route clicks.
    view = Utils.findRequiredView(source, R.id.ll_country_number, "method 'onViewClicked'");
    viewCountryNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeLoginActivity target = this.target;
    // Fails fast on a second call, before any of the null view* fields below would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the activity no longer references the layout.
    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mTvCountryNumber = null;
    target.mEtPhoneNumber = null;
    target.mEtVerificationCodePassword = null;
    target.mCbVerificationCode = null;
    target.mTvLogin = null;
    target.mTvSwitchLoginMode = null;
    target.mCbShowPassword = null;
    target.mTvShowHint = null;
    target.checkbox = null;
    target.tvAgree = null;
    target.layoutAgree = null;

    // Listeners are removed one by one, then each field is cleared.
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewSwitchLoginMode.setOnClickListener(null);
    viewSwitchLoginMode = null;
    viewCountryNumber.setOnClickListener(null);
    viewCountryNumber = null;
  }
}
