/*
 * Connects MineFragment's layout to its view fields and its click handler. The constructor looks
 * up each required view in source and assigns eight fields. It also sends clicks on six views to
 * target.onViewClicked through debouncing listeners. Those clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind clears everything and may run once;
 * a second call throws IllegalStateException.
 */
package com.zenvolia.fbb.module.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.SquareLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的界面
 */

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each lookup fails if its id is missing from the layout, and the quoted description names the
   * field or method for that failure message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'mTvUserMobile'", TextView.class);
    target.mRvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRvSetting'", RecyclerView.class);
    // ll_my_wallet, ll_my_reward and ll_shop are both fields and click targets, so the found view
    // is cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "field 'llMyWallet' and method 'onViewClicked'");
    target.llMyWallet = Utils.castView(view, R.id.ll_my_wallet, "field 'llMyWallet'", LinearLayout.class);
    viewMyWallet = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a quick double tap
    // opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_reward, "field 'llMyReward' and method 'onViewClicked'");
    target.llMyReward = Utils.castView(view, R.id.ll_my_reward, "field 'llMyReward'", LinearLayout.class);
    viewMyReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", SquareLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layoutShop'", LinearLayout.class);
    // ll_user_info, ll_my_house and ll_house_loan_calculator have no field and are looked up only
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_house, "method 'onViewClicked'");
    viewMyHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_loan_calculator, "method 'onViewClicked'");
    viewHouseLoanCalculator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared before the views, so a repeated unbind stops here instead of touching the
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserMobile = null;
    target.mRvSetting = null;
    target.llMyWallet = null;
    target.llMyReward = null;
    target.llShop = null;
    target.layoutShop = null;

    // Removing the listeners keeps views that outlive the binding from calling back into the
    // fragment.
    viewMyWallet.setOnClickListener(null);
    viewMyWallet = null;
    viewMyReward.setOnClickListener(null);
    viewMyReward = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewMyHouse.setOnClickListener(null);
    viewMyHouse = null;
    viewHouseLoanCalculator.setOnClickListener(null);
    viewHouseLoanCalculator = null;
  }

  /**
   * The six clickable views are held here between construction and unbind only so their listeners
   * can be removed.
   */
  private View viewMyWallet;

  private View viewMyReward;

  private View viewShop;

  private View viewUserInfo;

  private View viewMyHouse;

  private View viewHouseLoanCalculator;
}
