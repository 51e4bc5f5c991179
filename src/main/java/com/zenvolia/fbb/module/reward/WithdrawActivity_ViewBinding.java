/*
 * Connects a WithdrawActivity to the views under a source view and sends clicks on the withdraw
 * button to the activity's onClick(); unbind() undoes both. The constructor looks up each view by
 * id and stores it in the activity's field, failing if a required view is missing or has the wrong
 * type. Call unbind() only once after construction; a second call throws.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Keeps the withdraw button so that unbind() can remove its click listener after the activity's
   * fields are cleared.
   */
  private View btnWithdrawView;

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CustomRoundAngleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // Looks the button up once, then uses it both as the btnWithdraw field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
    btnWithdrawView = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables, so a fast
    // double tap calls onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.btnWithdrawEnable = Utils.findRequiredViewAsType(source, R.id.btn_withdraw_enable, "field 'btnWithdrawEnable'", TextView.class);
    target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A null target means unbind() has already run, so a second call fails instead of clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonBack = null;
    target.toolbarTitle = null;
    target.tvBalance = null;
    target.ivHeadImg = null;
    target.tvNickname = null;
    target.etMoney = null;
    target.btnWithdraw = null;
    target.btnWithdrawEnable = null;
    target.tvFailureReason = null;
    target.tvLimit = null;
    target.tvRealName = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
