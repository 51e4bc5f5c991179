/*
 * Looks up the toolbar title, toolbar menu and WebView of the contract preview screen by id,
 * stores them in the activity's fields, and nulls them on unbind.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ContractFilePreviewActivity_ViewBinding implements Unbinder {
  private ContractFilePreviewActivity target;

  public ContractFilePreviewActivity_ViewBinding(ContractFilePreviewActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    ContractFilePreviewActivity target = this.target;
    // Unbinding twice throws, because target is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mWebview = null;
  }
}
