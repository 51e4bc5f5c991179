/*
 * Connects WalletActivity's annotated fields to views found under the given root view, and routes
 * clicks on the menu, withdraw, bind and help views to its onClick. The constructor looks up each
 * view by id and fails if a view is absent or of the wrong type. It keeps the four clickable views
 * so that unbind can detach their listeners later. unbind clears every field and listener and may
 * be called only once; a second call throws IllegalStateException.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WalletActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewToolbarMenu;

  private View viewWithdraw;

  private View viewBindWechat;

  private View viewQuestion;

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so
    // that an error for a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'tvToolbarMenu' and method 'onClick'");
    target.tvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'", TextView.class);
    viewToolbarMenu = view;
    // DebouncingOnClickListener filters rapid repeated clicks across these views before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_wechat, "field 'tvBindWechat' and method 'onClick'");
    target.tvBindWechat = Utils.castView(view, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
    viewBindWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonBack = null;
    target.toolbarTitle = null;
    target.tvToolbarMenu = null;
    target.tvMoney = null;
    target.btnWithdraw = null;
    target.tvBindWechat = null;
    target.tvQuestion = null;

    // The listeners are removed so the views no longer reach the activity after unbinding.
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewBindWechat.setOnClickListener(null);
    viewBindWechat = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
  }
}
