/*
 * Wires the user-center screen's views to fields of UserCenterActivity and sends clicks on eleven
 * views to its single onViewClicked(View) handler, which must tell them apart by the view it
 * receives. The constructor finds each view by id under the source view, casting it when the
 * activity keeps a field for it. Each clickable view is also kept in a private field of this class
 * so that unbind can remove its listener. unbind is meant to run once, after construction: it
 * clears the activity's fields and every listener, and a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, so a null value also means the bindings are
   * already cleared.
   */
  private UserCenterActivity target;

  /**
   * Each view* field keeps a clickable view only so unbind can detach its listener; the anonymous
   * listeners capture the activity, so detaching them releases that reference.
   */
  private View viewSignOut;

  private View viewWxCode;

  private View viewBind;

  private View viewUnregister;

  private View viewAuth;

  private View viewCompanyName;

  private View viewSetAvatar;

  private View viewUserName;

  private View viewUserSex;

  private View viewUserSignature;

  private View viewUserPhone;

  /**
   * Butter Knife's findRequiredView throws if an id is missing under source; the description
   * string (field and/or method name) is used in that error message.
   */
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is looked up once, then used both for
    // the field cast and for the listener.
    View view;
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    // The message names both the field and the handler because this one view fills mBtnSignOut and
    // also triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'mBtnSignOut' and method 'onViewClicked'");
    target.mBtnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'mBtnSignOut'", TextView.class);
    viewSignOut = view;
    // The Butter Knife debouncing listener drops rapid repeat clicks, so a double tap on sign out
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_code, "field 'mLlWxCode' and method 'onViewClicked'");
    target.mLlWxCode = Utils.castView(view, R.id.ll_wx_code, "field 'mLlWxCode'", LinearLayout.class);
    viewWxCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields, with no listener, need no cleanup in unbind beyond nulling the
    // field.
    target.mIvWxCode = Utils.findRequiredViewAsType(source, R.id.iv_wx_code, "field 'mIvWxCode'", CustomRoundAngleImageView.class);
    target.mTvWxCode = Utils.findRequiredViewAsType(source, R.id.tv_wx_code, "field 'mTvWxCode'", VectorCompatTextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", VectorCompatTextView.class);
    target.tvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bind, "field 'layoutBind' and method 'onViewClicked'");
    target.layoutBind = Utils.castView(view, R.id.layout_bind, "field 'layoutBind'", LinearLayout.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unregister, "field 'layoutUnregister' and method 'onViewClicked'");
    target.layoutUnregister = Utils.castView(view, R.id.layout_unregister, "field 'layoutUnregister'", LinearLayout.class);
    viewUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_auth, "field 'layoutAuth' and method 'onViewClicked'");
    target.layoutAuth = Utils.castView(view, R.id.layout_auth, "field 'layoutAuth'", LinearLayout.class);
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_name, "field 'llCompanyName' and method 'onViewClicked'");
    target.llCompanyName = Utils.castView(view, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    viewCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivNameArrow = Utils.findRequiredViewAsType(source, R.id.iv_name_arrow, "field 'ivNameArrow'", ImageView.class);
    // Avatar, name, sex, signature and phone rows only trigger clicks and have no activity field;
    // they are reachable only through their view* fields.
    view = Utils.findRequiredView(source, R.id.ll_set_avatar, "method 'onViewClicked'");
    viewSetAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onViewClicked'");
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_sex, "method 'onViewClicked'");
    viewUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_signature, "method 'onViewClicked'");
    viewUserSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_phone, "method 'onViewClicked'");
    viewUserPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null view* fields below and
    // throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any repeated call is caught by the guard above.
    this.target = null;

    // Nulls every view field in the activity, so the activity holds no references to the released
    // layout.
    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvSex = null;
    target.mTvIntroduce = null;
    target.mTvCompanyName = null;
    target.mTvCity = null;
    target.mBtnSignOut = null;
    target.mLlWxCode = null;
    target.mIvWxCode = null;
    target.mTvWxCode = null;
    target.mTvUserPhone = null;
    target.tvBindWechat = null;
    target.layoutBind = null;
    target.layoutUnregister = null;
    target.tvAuthStatus = null;
    target.layoutAuth = null;
    target.llCompanyName = null;
    target.ivArrow = null;
    target.ivNameArrow = null;

    // Each listener is removed before its field is nulled; the view itself may outlive this
    // binding and would otherwise keep the activity reachable.
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
    viewWxCode.setOnClickListener(null);
    viewWxCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewUnregister.setOnClickListener(null);
    viewUnregister = null;
    viewAuth.setOnClickListener(null);
    viewAuth = null;
    viewCompanyName.setOnClickListener(null);
    viewCompanyName = null;
    viewSetAvatar.setOnClickListener(null);
    viewSetAvatar = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserSex.setOnClickListener(null);
    viewUserSex = null;
    viewUserSignature.setOnClickListener(null);
    viewUserSignature = null;
    viewUserPhone.setOnClickListener(null);
    viewUserPhone = null;
  }
}
