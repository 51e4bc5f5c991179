/*
 * Connects UpLoadWeChatCodeActivity's fields to views in its layout. Clicks on the toolbar menu
 * and on the QR code row both go to onViewClicked, which tells them apart by view id. The
 * constructor resolves each required id in the root view and casts it to the field's type. unbind
 * may run only once; it nulls those fields and removes both click listeners.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

public class UpLoadWeChatCodeActivity_ViewBinding implements Unbinder {
  private UpLoadWeChatCodeActivity target;

  private View toolbarMenuView;

  private View wxCodeView;

  public UpLoadWeChatCodeActivity_ViewBinding(final UpLoadWeChatCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The toolbar menu is kept in toolbarMenuView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
    target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWxCode = Utils.findRequiredViewAsType(source, R.id.tv_wx_code, "field 'mTvWxCode'", VectorCompatTextView.class);
    // The row is the second click source. onViewClicked sends this row to image selection, while
    // the menu goes to saving.
    view = Utils.findRequiredView(source, R.id.ll_wx_code, "field 'mLlWxCode' and method 'onViewClicked'");
    target.mLlWxCode = Utils.castView(view, R.id.ll_wx_code, "field 'mLlWxCode'", LinearLayout.class);
    wxCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", CustomRoundAngleImageView.class);
    // The divider field is typed as a plain View, so findRequiredView is enough and no cast is
    // needed.
    target.mRecyclerviewDivider = Utils.findRequiredView(source, R.id.recyclerview_divider, "field 'mRecyclerviewDivider'");
  }

  @Override
  public void unbind() {
    UpLoadWeChatCodeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mTvWxCode = null;
    target.mLlWxCode = null;
    target.mIvPicture = null;
    target.mRecyclerviewDivider = null;

    // Both listeners are cleared, so the views no longer keep a reference to this binding or to
    // the activity.
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    wxCodeView.setOnClickListener(null);
    wxCodeView = null;
  }
}
