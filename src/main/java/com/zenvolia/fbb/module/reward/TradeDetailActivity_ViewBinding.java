/*
 * ButterKnife binding for TradeDetailActivity: the constructor assigns every bound view to the
 * activity and attaches the link view's click to onClick, and unbind reverses both. The link view
 * is kept in its own field because unbind must still reach it after the activity's fields are set
 * to null.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  private TradeDetailActivity target;

  private View linkOrderView;

  public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The link view is fetched untyped first because it serves as both a field and a click target;
    // the description string names both for the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.tv_link_order, "field 'tvLinkOrder' and method 'onClick'");
    // castView then checks that it is a TextView before assigning the field.
    target.tvLinkOrder = Utils.castView(view, R.id.tv_link_order, "field 'tvLinkOrder'", TextView.class);
    linkOrderView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPayer = Utils.findRequiredViewAsType(source, R.id.tv_payer, "field 'tvPayer'", TextView.class);
    target.tvReceiveMan = Utils.findRequiredViewAsType(source, R.id.tv_receive_man, "field 'tvReceiveMan'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.layoutPayer = Utils.findRequiredViewAsType(source, R.id.layout_payer, "field 'layoutPayer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TradeDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonBack = null;
    target.toolbarTitle = null;
    target.tvMoney = null;
    target.tvLinkOrder = null;
    target.tvType = null;
    target.tvOrderNum = null;
    target.tvPayer = null;
    target.tvReceiveMan = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.layoutPayer = null;

    // The click listener holds a reference to target, so it is removed before the view reference
    // is dropped.
    linkOrderView.setOnClickListener(null);
    linkOrderView = null;
  }
}
