/*
 * Connects NewLoginActivity's annotated fields and click handler to the views of its layout and
 * releases them again. The constructor looks up each view by id, casts it, and wires the WeChat
 * and verification-code views to onViewClicked; unbind reverses this once.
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

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View wechatLoginView;

  private View verificationCodeLoginView;

  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change breaks binding at once rather than later.
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'mTvWechatLogin' and method 'onViewClicked'");
    target.mTvWechatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'mTvWechatLogin'", TextView.class);
    wechatLoginView = view;
    // Debounced so rapid repeat taps do not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verification_code_login, "field 'mTvVerificationCodeLogin' and method 'onViewClicked'");
    target.mTvVerificationCodeLogin = Utils.castView(view, R.id.tv_verification_code_login, "field 'mTvVerificationCodeLogin'", TextView.class);
    verificationCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.layoutAgree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layoutAgree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mTvWechatLogin = null;
    target.mTvVerificationCodeLogin = null;
    target.checkbox = null;
    target.tvAgree = null;
    target.layoutAgree = null;

    // Listeners are cleared so the views no longer hold references back to the activity.
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    verificationCodeLoginView.setOnClickListener(null);
    verificationCodeLoginView = null;
  }
}
